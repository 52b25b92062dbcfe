package ixnodex.osd.common.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * One simple alert at a time: requestDialog replaces the one showing, and the callers' listeners
 * close it with dismiss(Activity) of the screen that asked for it.
 */
public class DialogSimple {

    private static AlertDialog dialog;
    private static Context owner;

    public static void requestDialog(Activity activity, DataBaseDialog data,
                                     DialogInterface.OnClickListener submitListener,
                                     DialogInterface.OnClickListener cancelListener) {
        dismiss(owner);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(data.title)
                .setMessage(data.message)
                .setCancelable(data.isCancel)
                .setPositiveButton(data.submit, submitListener);
        if (!TextUtils.isEmpty(data.cancel)) {
            builder.setNegativeButton(data.cancel, cancelListener);
        }
        dialog = builder.create();
        owner = activity;
        dialog.show();
    }

    // Closes the dialog only when the given screen showed it.
    public static void dismiss(Context context) {
        if (dialog == null || context != owner) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        owner = null;
    }
}
