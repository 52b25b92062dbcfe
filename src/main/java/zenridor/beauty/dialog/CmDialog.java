/*
 * Static wrappers around Toast, AlertDialog and a plain Dialog, so a screen can show a message, a
 * confirmation, a pick list or a spinner in one call. Every method except showLoading returns
 * silently when the context is null. Alerts are shown immediately and not returned. showLoading
 * returns its dialog, and the caller must keep it to dismiss it later.
 */
package zenridor.beauty.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * BF 공통 토스트 / 알림 / 확인 / 목록 / 로딩 대화상자.
 */
public class CmDialog {

    public static void showToast(Context context, int msgRes) {
        if (context == null) return;
        // Toast looks up the string from the resource id itself.
        Toast.makeText(context, msgRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        if (context == null) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // 메시지 리소스의 서식 인자를 채워서
    public static void showToast(Context context, int msgRes, String fmtArg) {
        if (context == null) return;
        // getString fills the resource's format placeholders; for example, a "%s saved" resource
        // with "Photo" shows "Photo saved".
        showToast(context, context.getString(msgRes, fmtArg));
    }

    public static void showAlert(Context context, int msgRes) {
        if (context == null) return;
        // The OK button has no listener, so it only closes the alert.
        new AlertDialog.Builder(context)
                .setMessage(msgRes)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showDialogOK(Context context, int msgRes, DialogInterface.OnClickListener okListener) {
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setMessage(msgRes)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, okListener)
                .show();
    }

    // 확인 / 취소. 취소는 닫기만 한다
    public static void showDialog(Context context, int msgRes, DialogInterface.OnClickListener okListener) {
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setMessage(msgRes)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showDialog(Context context, int msgRes, int btnRes,
                                  DialogInterface.OnClickListener posListener,
                                  DialogInterface.OnClickListener negListener) {
        if (context == null) return;
        // Resolves the message text, then delegates to the String overload below.
        showDialog(context, context.getString(msgRes), btnRes, posListener, negListener);
    }

    public static void showDialog(Context context, String msg, int btnRes,
                                  DialogInterface.OnClickListener posListener,
                                  DialogInterface.OnClickListener negListener) {
        if (context == null) return;
        // The positive label comes from btnRes. If negListener is null, cancel only dismisses.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(btnRes, posListener)
                .setNegativeButton(android.R.string.cancel, negListener)
                .show();
    }

    public static void showListDialog(Context context, int titleRes, final ArrayList<DialogListItem> items,
                                      final OnListClickListener listener) {
        if (context == null) return;
        // Titles are copied in list order, so the tapped index maps back to the same
        // DialogListItem.
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) {
            titles[i] = items.get(i).getTitle();
        }
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setItems(titles, (dialog, which) -> {
                    // which is the tapped row index. The AlertDialog closes itself after an item
                    // tap.
                    if (listener != null) listener.onClick(dialog, which, items.get(which));
                })
                .show();
    }

    // 투명 배경의 진행 표시. cancelable 이면 뒤로가기로 닫힌다
    public static Dialog showLoading(Context context, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // The content is just an indeterminate ProgressBar with no text.
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(cancelable);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the spinner visible over the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        // Returned so the caller can dismiss it; BfnRetrofitMap and BfnRetrofitParam keep it in
        // their dialog field.
        return dialog;
    }
}
