/*
 * Builds the app's alert dialogs and shows them at once through AlertDialog.Builder.show(). The
 * fail* methods only pick a message resource and hand it to fnAlertDialog, so a change there
 * restyles all of them. fnConfirmDialog uses the same title and icon with two caller-supplied
 * buttons, and confirmAdverAgreeDialog goes through DialogSimple instead. The context has to be
 * one that can host a window, and CommonUtil.isValidContext can check that first.
 */
package com.melrorix.dfs.ec.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixnodex.R;

import ixnodex.osd.common.ui.dialog.DataBaseDialog;
import ixnodex.osd.common.ui.dialog.DialogSimple;

/**
 * The app's common alerts: the title is the app name, the icon is the caller's, and the one-button
 * alerts close on their OK button.
 */
public class ECCommDialog {

    private static final String TAG = "ECCommDialog";

    /**
     * Each fail* method differs only in its string resource, which is read from the caller's
     * context.
     */
    public static void failNetwrokDialog(Context context, int iconRes) {
        fnAlertDialog(context, iconRes, context.getString(R.string.ec_comm_dialog_fail_network));
    }

    public static void failAPIDialog(Context context, int iconRes) {
        fnAlertDialog(context, iconRes, context.getString(R.string.ec_comm_dialog_fail_api));
    }

    public static void failCameraPermissionkDialog(Context context, int iconRes) {
        fnAlertDialog(context, iconRes, context.getString(R.string.ec_comm_dialog_fail_permission_camera));
    }

    public static void failLocationPermissionkDialog(Context context, int iconRes) {
        fnAlertDialog(context, iconRes, context.getString(R.string.ec_comm_dialog_fail_permission_location));
    }

    public static void failMikePermissionkDialog(Context context, int iconRes) {
        fnAlertDialog(context, iconRes, context.getString(R.string.ec_comm_dialog_fail_permission_mike));
    }

    public static void failPhonePermissionkDialog(Context context, int iconRes) {
        fnAlertDialog(context, iconRes, context.getString(R.string.ec_comm_dialog_fail_permission_phone));
    }

    public static void failStoragePermissionkDialog(Context context, int iconRes) {
        fnAlertDialog(context, iconRes, context.getString(R.string.ec_comm_dialog_fail_permission_storage));
    }

    /**
     * Logs the message at debug level, then shows the dialog. Nothing is returned, so the caller
     * cannot dismiss the dialog itself.
     */
    public static void fnAlertDialog(Context context, int iconRes, String message) {
        Logger.d(TAG, "fnAlertDialog : " + message);
        // The null OK listener relies on AlertDialog's own dismiss on button click.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setIcon(iconRes)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.ec_comm_dialog_ok), null)
                .show();
    }

    // The listeners close the dialog themselves.
    public static void fnConfirmDialog(Context context, int iconRes, String message,
                                       String positiveText, DialogInterface.OnClickListener positiveListener,
                                       String negativeText, DialogInterface.OnClickListener negativeListener) {
        // Listeners go to the buttons unchanged, so a null one gives that button no action beyond
        // the dialog's own.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setIcon(iconRes)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * Asks for the advertising (push) consent. The agree listener closes the dialog with
     * DialogSimple.dismiss(context); cancel only closes it.
     */
    public static void confirmAdverAgreeDialog(final Context context, String message, DialogInterface.OnClickListener agreeListener) {
        DataBaseDialog data = new DataBaseDialog(context.getString(R.string.app_name), message,
                context.getString(R.string.ec_comm_dialog_agree), context.getString(R.string.ec_comm_dialog_cancel), true, null);
        // The cast requires an Activity; any other Context throws ClassCastException here.
        DialogSimple.requestDialog((Activity) context, data, agreeListener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing goes through DialogSimple with the same context the dialog was requested
                // with, which is why context is final for the anonymous listener.
                DialogSimple.dismiss(context);
            }
        });
    }
}
