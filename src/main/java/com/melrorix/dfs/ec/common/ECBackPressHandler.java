/*
 * Keeps a rotating list of promotions and the time of the last back press, and handle chooses
 * between the promotion dialog and the press-twice exit on every call. Promotions come from
 * setPromoURI for a downloaded image and from addPromotionLocalImage for a bundled resource. The
 * dialog images from setPromotionResource and the fallback link from setPromoURL are read only
 * when a dialog is built, so they need to be set before handle opens one.
 */
package com.melrorix.dfs.ec.common;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 더 돌아갈 페이지가 없을 때의 뒤로가기: 프로모션 이미지가 있으면 종료 확인 다이얼로그(FinishConfirmDialog)를 띄우고,
 * 없으면 한 번 더 누르면 종료된다는 메시지를 보인 뒤 2초 안에 다시 누르면 화면을 닫는다.
 * 다이얼로그에서 확인은 화면을 닫고, 취소는 다이얼로그만 닫으며, 이미지는 리스너에 넘긴다.
 */
public class ECBackPressHandler {

    /**
     * For example, presses at 1000 ms and 2500 ms close the screen because 1500 is less than 2000.
     * Presses at 1000 ms and 3200 ms only reset the timestamp and show the message again.
     */
    private static final long EXIT_INTERVAL_MS = 2000;

    public interface BackPressEventListener {
        void onClickBackPressDialog(Dialog dialog, int fromWhat);
    }

    /**
     * The adders set one image source each: a bundled image has a null Uri, and a downloaded image
     * has imageRes 0.
     */
    private static class Promotion {
        final int imageRes;
        final Uri imageUri;
        final String link;

        Promotion(int imageRes, Uri imageUri, String link) {
            this.imageRes = imageRes;
            this.imageUri = imageUri;
            this.link = link;
        }
    }

    private final Activity activity;
    private final String title;
    private final String message;
    private final String dialogMessage;
    private final String yes;
    private final String no;
    private final int icon;

    private BackPressEventListener listener;
    private int textRes;
    private int confirmRes;
    private int cancelRes;
    private final List<Promotion> promotions = new ArrayList<>();
    private int nextPromotion;
    /**
     * Starts as "", so a promotion without a link gets an empty link unless setPromoURL was
     * called.
     */
    private String promoUrl = "";
    /**
     * Starts at 0, so the first press always shows the message, because now minus 0 is far above
     * the interval.
     */
    private long lastBackPressed;
    private FinishConfirmDialog dialog;

    public ECBackPressHandler(Activity activity, String title, String message, String dialogMessage, String yes, String no, int icon) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.dialogMessage = dialogMessage;
        this.yes = yes;
        this.no = no;
        this.icon = icon;
    }

    public void setListener(BackPressEventListener listener) {
        this.listener = listener;
    }

    /** 다이얼로그의 문구/확인/취소 이미지 */
    public void setPromotionResource(int textRes, int confirmRes, int cancelRes) {
        this.textRes = textRes;
        this.confirmRes = confirmRes;
        this.cancelRes = cancelRes;
    }

    /** 내려받은 프로모션 이미지와 그 링크 */
    public void setPromoURI(Uri imageUri, String link) {
        promotions.add(new Promotion(0, imageUri, link));
    }

    /** 앱에 든 프로모션 이미지와 그 링크 */
    public void addPromotionLocalImage(int imageRes, String link) {
        promotions.add(new Promotion(imageRes, null, link));
    }

    /** 링크가 없는 이미지를 눌렀을 때 열 주소 */
    public void setPromoURL(String url) {
        this.promoUrl = url;
    }

    /** 뒤로가기: url 은 지금 페이지의 경로 */
    public void handle(ECWebView webView, String url) {
        Logger.d("ECBackPressHandler", "back on " + url);
        // Presses while the activity is missing or already finishing do nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (promotions.isEmpty()) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressed < EXIT_INTERVAL_MS) {
                activity.finish();
            } else {
                lastBackPressed = now;
                android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // A press while the dialog is showing is ignored, so dialogs do not stack and the rotation
        // does not advance.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // 프로모션 이미지는 차례로 돌아가며 보인다
        Promotion promotion = promotions.get(nextPromotion % promotions.size());
        nextPromotion++;
        String link = promotion.link == null || promotion.link.isEmpty() ? promoUrl : promotion.link;
        dialog = new FinishConfirmDialog(activity, title, dialogMessage, textRes, confirmRes, cancelRes,
                promotion.imageRes, promotion.imageUri, link, (d, which) -> {
                    d.dismiss();
                    if (which == FinishConfirmDialog.dialog_result_ok) {
                        activity.finish();
                    } else if (which == FinishConfirmDialog.dialog_result_image && listener != null) {
                        listener.onClickBackPressDialog(d, which);
                    }
                });
        dialog.show();
    }
}
