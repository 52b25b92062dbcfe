package ixnodex.osd.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import app.core.UiHelper;
import ixnodex.common.setting.DebugLog;

/**
 * The loading spinner shown while a request runs: one at a time for the whole app, so a second
 * show() while it is up does nothing, and dismiss() closes it.
 */
public class OProgressDialogManager {

    private static OProgressDialogManager instance;

    private Dialog progressDialog;

    public static synchronized OProgressDialogManager getInstance() {
        if (instance == null) {
            instance = new OProgressDialogManager();
        }
        return instance;
    }

    // Back closes the spinner.
    public void show(Context context) {
        show(context, true);
    }

    // Stays up until dismiss().
    public void showNoCancel(Context context) {
        show(context, false);
    }

    private void show(Context context, boolean cancelable) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = UiHelper.createLoadingDialog(context, cancelable);
        progressDialog.show();
    }

    public void dismiss(Context context) {
        if (progressDialog == null) {
            return;
        }
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The screen that showed it is already gone.
            DebugLog.e("OProgressDialogManager dismiss : " + e.getMessage());
        }
        progressDialog = null;
    }
}
