/*
 * Builds an exit-confirmation dialog in code, stacking a promotional image, a message and a row of
 * cancel and confirm image buttons in one vertical layout. Each of the three clickable views
 * reports to the one listener with the dialog itself and a result code. Nothing here dismisses the
 * dialog, so the listener decides what happens after a click. For an image click, the listener can
 * read the link through getActionUrl on the dialog it receives.
 */
package com.melrorix.dfs.ec.common;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 앱 종료 확인 다이얼로그: 프로모션 이미지 하나, 메시지, 확인/취소 버튼. 이미지를 누르면 그 이미지의 링크(getActionUrl)를
 * dialog_result_image 로, 확인은 dialog_result_ok 로, 취소는 dialog_result_cancel 로 알린다.
 */
public class FinishConfirmDialog extends Dialog {

    /**
     * Result codes passed as which to OnResultListener: 1 for confirm, 2 for cancel, 3 for an
     * image tap.
     */
    public static final int dialog_result_ok = 1;
    public static final int dialog_result_cancel = 2;
    public static final int dialog_result_image = 3;

    public interface OnResultListener {
        void onResult(FinishConfirmDialog dialog, int which);
    }

    private final String actionUrl;

    /**
     * @param imageRes  프로모션 이미지 리소스 (0 이면 imageUri 를 쓴다)
     * @param imageUri  내려받은 프로모션 이미지 파일
     * @param actionUrl 이미지를 눌렀을 때 열 링크
     */
    public FinishConfirmDialog(Activity activity, String title, String message, int textRes, int confirmRes, int cancelRes,
                               int imageRes, Uri imageUri, String actionUrl, OnResultListener listener) {
        super(activity);
        this.actionUrl = actionUrl;
        setTitle(title);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        ImageView image = new ImageView(activity);
        // A non-zero imageRes wins over imageUri. If imageRes is 0 and imageUri is null, the image
        // view stays empty but is still clickable.
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        } else if (imageUri != null) {
            image.setImageURI(imageUri);
        }
        // The listener must not be null, because every click handler here calls it directly.
        image.setOnClickListener(v -> listener.onResult(this, dialog_result_image));
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(activity);
        text.setText(message);
        // textRes is a background drawable for the message, not a text resource; 0 keeps the
        // default background.
        if (textRes != 0) {
            text.setBackgroundResource(textRes);
        }
        root.addView(text);

        LinearLayout buttons = new LinearLayout(activity);
        ImageView confirm = new ImageView(activity);
        ImageView cancel = new ImageView(activity);
        if (confirmRes != 0) {
            confirm.setImageResource(confirmRes);
        }
        if (cancelRes != 0) {
            cancel.setImageResource(cancelRes);
        }
        confirm.setOnClickListener(v -> listener.onResult(this, dialog_result_ok));
        cancel.setOnClickListener(v -> listener.onResult(this, dialog_result_cancel));
        // Cancel is added first so it sits on the left. Both buttons get width 0 and weight 1, so
        // they split the row equally.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        setContentView(root);
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
