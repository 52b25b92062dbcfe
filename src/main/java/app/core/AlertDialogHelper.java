/*
 * Builds and shows dialogs whose windows have no title bar and take 80% of the screen width, using
 * either a two-button alert layout or a one-button confirm layout. Each show method checks the
 * context and, when the title or button texts are null, hands off to a simpler variant. It then
 * inflates the layout, sizes the window through setupDialogWindow, fills title and content, makes
 * the dialog non-cancelable, shows it and wires the buttons. A button tap does one of three
 * things: it calls one of two listener fields shared by every dialog from this instance, it
 * finishes the owning Activity and cancels, or it only cancels. Listener setters may run before or
 * after a show call, because clicks read the fields when tapped.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.util.CommonUtil;
import com.ixnodex.R;

/**
 * Keep one instance for dialogs that should share listeners; separate instances hold separate
 * listener pairs.
 */
public class AlertDialogHelper {
    /**
     * Read at click time by both buttons of every two-button alert; while null, both buttons do
     * nothing, and only the back key closes the non-cancelable dialog.
     */
    private DialogButtonListener dualButtonListener   = null;
    /**
     * Read at click time by the single button of both showConfirmWithTitle and the content-only
     * showConfirm; while null, that button does nothing and only the back key closes the dialog.
     */
    private ConfirmButtonListener confirmListener = null;

    // Walks the string from its end, XOR-ing characters alternately with 0x7D and 0x36.
    public static String xorString(String s) {

        // Output has the input's length; an empty input gives an empty string, and a null input
        // throws NullPointerException at s.length().
        char[] n = new char[s.length()];
        int i = s.length() - 1;
        while (i >= 0) {
            // The last character always takes 0x7D, so a character's key depends on its distance
            // from the end: for a length-3 string, indices 2 and 0 use 0x7D and index 1 uses 0x36.
            n[i] = (char) (s.charAt(i) ^ 0x7D);
            // Odd lengths end here after index 0 took 0x7D; even lengths end through the while
            // test after index 0 took 0x36.
            if (--i < 0) break;
            n[i] = (char) (s.charAt(i) ^ 0x36);
            i--;
        }
        // XOR with the same key undoes itself and the key pattern depends only on length, so
        // applying xorString to its own result gives back the input.
        return new String(n);
    }

    private static void setupDialogWindow(Dialog dlg) {
        WindowManager.LayoutParams layout = dlg.getWindow().getAttributes();
        // Multiplying before dividing truncates once: a 1080-pixel-wide screen gives 1080 * 80 /
        // 100 = 864 pixels.
        layout.width = DisplayUtil.getScreenWidth(dlg.getContext()) * 80 / 100;
        // Height follows the inflated content.
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(layout);
        dlg.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back cancels explicitly, which is why it still closes dialogs that callers later
                // mark non-cancelable; no listener field is called on this path.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                }
                // Returning true for every key, not only back, marks each key event handled, so
                // the dialog's default key handling never runs.
                return true;
            }
        });
    }

    /**
     * Two-button alert without title. If okButton or cancelButton is null, it switches to
     * showDualAlert, which keeps the layout's own labels. An empty string selects the string
     * resource label, and any other text is shown as given. Both buttons report to
     * dualButtonListener.
     */
    public void showDualAlertWithButtons(final Context context, String contentText, String okButton, String cancelButton) {
        // Nothing is shown when CommonUtil.isValidContext rejects the context; every show method
        // starts with this same check.
        if (!CommonUtil.isValidContext(context)) {
            return;
        }

        if (okButton == null || cancelButton == null) {
            showDualAlert(context, contentText);
            return;
        }

        final Dialog dlg = new Dialog(context);
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.tp_dialog_alert);
        setupDialogWindow(dlg);

        LinearLayout layoutTitle = (LinearLayout) dlg.findViewById(R.id.layout_tp_alert_title);
        TextView textTitle = (TextView) dlg.findViewById(R.id.text_tp_alert_title);
        TextView textContent = (TextView) dlg.findViewById(R.id.text_tp_alert_content);
        Button buttonConfirm = (Button) dlg.findViewById(R.id.btn_tp_alert_confirm);
        Button buttonCancel = (Button) dlg.findViewById(R.id.btn_tp_alert_cancel);

        // This variant has no title, so the title row is hidden and its text cleared.
        layoutTitle.setVisibility(View.GONE);
        textTitle.setText("");
        textContent.setText(contentText);
        // Outside touches and default back handling no longer close the dialog; the key listener
        // from setupDialogWindow still cancels it on back.
        dlg.setCancelable(false);
        dlg.show();

        // Null cannot reach here because of the earlier check, so only the empty string maps to
        // R.string.tp_ok.
        if ("".equals(okButton)) {
            buttonConfirm.setText(context.getString(R.string.tp_ok));
        } else {
            buttonConfirm.setText(okButton);
        }

        if ("".equals(cancelButton)) {
            // The cancel label is read from the zenridor.beauty resource class, not from the
            // imported R used for the layout and ids.
            buttonCancel.setText(context.getString(zenridor.beauty.R.string.tp_cancel));
        } else {
            buttonCancel.setText(cancelButton);
        }
        buttonConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field is read when tapped, so a listener set after show still applies; the
                // dialog is passed along so the listener can close it, as nothing here does.
                if (dualButtonListener != null) {
                    dualButtonListener.onClickPositiveButton(dlg);
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same click-time lookup, reporting the negative button.
                if (dualButtonListener != null) {
                    dualButtonListener.onClickNegativeButton(dlg);
                }
            }
        });
    }

    /**
     * Routes on nulls. A null title goes to showDualAlertWithButtons, which may fall back further
     * to showDualAlert. A non-null title with either button text null goes to
     * showDualAlertWithTitle and keeps the layout labels. Only with all three non-null is the
     * dialog built here.
     */
    public void showDualAlertWithTitleAndButtons(final Context context, String titleText,
                                                 String contentText, String BtnText, String BtnCancelText) {
        if (!CommonUtil.isValidContext(context)) {
            return;
        }

        if (titleText == null) {
            showDualAlertWithButtons(context, contentText, BtnText, BtnCancelText);
            return;
        }

        if (BtnText == null || BtnCancelText == null) {
            showDualAlertWithTitle(context, titleText, contentText);
            return;
        }

        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.tp_dialog_alert);
        setupDialogWindow(dlg);

        LinearLayout layoutTitle = (LinearLayout) dlg.findViewById(R.id.layout_tp_alert_title);
        TextView textTitle = (TextView) dlg.findViewById(R.id.text_tp_alert_title);
        TextView textContent = (TextView) dlg.findViewById(R.id.text_tp_alert_content);
        Button buttonConfirm = (Button) dlg.findViewById(R.id.btn_tp_alert_confirm);
        Button buttonCancel = (Button) dlg.findViewById(R.id.btn_tp_alert_cancel);

        // An empty title hides the title row, which looks like the null-title path but without
        // handing off.
        if ("".equals(titleText)) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
            textTitle.setText(titleText);
        }
        textContent.setText(contentText);
        dlg.setCancelable(false);
        dlg.show();

        // As in showDualAlertWithButtons, an empty string picks the resource label.
        if ("".equals(BtnText)) {
            buttonConfirm.setText(context.getString(R.string.tp_ok));
        } else {
            buttonConfirm.setText(BtnText);
        }

        if ("".equals(BtnCancelText)) {
            buttonCancel.setText(context.getString(zenridor.beauty.R.string.tp_cancel));
        } else {
            buttonCancel.setText(BtnCancelText);
        }

        buttonConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dualButtonListener != null) {
                    dualButtonListener.onClickPositiveButton(dlg);
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dualButtonListener != null) {
                    dualButtonListener.onClickNegativeButton(dlg);
                }
            }
        });
    }

    /**
     * Two-button alert with a title, leaving the button texts the layout defines; a null title
     * falls back to showDualAlert.
     */
    public void showDualAlertWithTitle(final Context context, String titleText, String contentText) {
        if (!CommonUtil.isValidContext(context)) {
            return;
        }

        if (titleText == null) {
            showDualAlert(context, contentText);
            return;
        }

        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.tp_dialog_alert);
        setupDialogWindow(dlg);

        LinearLayout layoutTitle = (LinearLayout) dlg.findViewById(R.id.layout_tp_alert_title);
        TextView textTitle = (TextView) dlg.findViewById(R.id.text_tp_alert_title);
        TextView textContent = (TextView) dlg.findViewById(R.id.text_tp_alert_content);
        Button buttonConfirm = (Button) dlg.findViewById(R.id.btn_tp_alert_confirm);
        Button buttonCancel = (Button) dlg.findViewById(R.id.btn_tp_alert_cancel);

        // Empty title hides the row; any other non-null title is shown.
        if ("".equals(titleText)) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
            textTitle.setText(titleText);
        }
        textContent.setText(contentText);
        dlg.setCancelable(false);
        dlg.show();

        // Button texts are never set in this method, so the layout's labels appear.
        buttonConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dualButtonListener != null) {
                    dualButtonListener.onClickPositiveButton(dlg);
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dualButtonListener != null) {
                    dualButtonListener.onClickNegativeButton(dlg);
                }
            }
        });
    }

    /**
     * Base two-button alert: no title, layout labels, both buttons forwarded to
     * dualButtonListener; the other two-button variants end here when their title or labels are
     * null.
     */
    public void showDualAlert(final Context context, String contentText) {
        if (!CommonUtil.isValidContext(context)) {
            return;
        }

        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.tp_dialog_alert);
        setupDialogWindow(dlg);

        LinearLayout layoutTitle = (LinearLayout) dlg.findViewById(R.id.layout_tp_alert_title);
        TextView textTitle = (TextView) dlg.findViewById(R.id.text_tp_alert_title);
        TextView textContent = (TextView) dlg.findViewById(R.id.text_tp_alert_content);
        Button buttonConfirm = (Button) dlg.findViewById(R.id.btn_tp_alert_confirm);
        Button buttonCancel = (Button) dlg.findViewById(R.id.btn_tp_alert_cancel);

        layoutTitle.setVisibility(View.GONE);
        textTitle.setText("");
        textContent.setText(contentText);
        dlg.setCancelable(false);
        dlg.show();

        buttonConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dualButtonListener != null) {
                    dualButtonListener.onClickPositiveButton(dlg);
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dualButtonListener != null) {
                    dualButtonListener.onClickNegativeButton(dlg);
                }
            }
        });
    }

    /**
     * Two-button alert that ignores the listener fields. Confirm finishes the owning Activity and
     * closes the dialog, while cancel only closes the dialog. A null title hands off to
     * showAlertExit.
     */
    public void showAlertExitWithTitle(final Context context, String titleText, String contentText) {
        if (!CommonUtil.isValidContext(context)) {
            return;
        }

        if (titleText == null) {
            showAlertExit(context, contentText);
            return;
        }

        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.tp_dialog_alert);
        setupDialogWindow(dlg);

        // Precondition: context must be an Activity, or this cast throws ClassCastException after
        // the dialog is created and sized but before it is shown.
        final Activity activity = (Activity) context;
        LinearLayout layoutTitle = (LinearLayout) dlg.findViewById(R.id.layout_tp_alert_title);
        TextView textTitle = (TextView) dlg.findViewById(R.id.text_tp_alert_title);
        TextView textContent = (TextView) dlg.findViewById(R.id.text_tp_alert_content);
        Button buttonConfirm = (Button) dlg.findViewById(R.id.btn_tp_alert_confirm);
        Button buttonCancel = (Button) dlg.findViewById(R.id.btn_tp_alert_cancel);

        if ("".equals(titleText)) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
            textTitle.setText(titleText);
        }
        textContent.setText(contentText);
        dlg.setCancelable(false);
        dlg.show();

        buttonConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes the Activity captured above, then cancels the dialog.
                finishAndCancel(activity, dlg);
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves the Activity running.
                cancelDialog(dlg);
            }
        });
    }

    /**
     * Untitled showAlertExit, with the same requirement that context is an Activity.
     */
    public void showAlertExit(final Context context, String contentText) {
        if (!CommonUtil.isValidContext(context)) {
            return;
        }

        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.tp_dialog_alert);
        setupDialogWindow(dlg);

        final Activity activity = (Activity) context;
        LinearLayout layoutTitle = (LinearLayout) dlg.findViewById(R.id.layout_tp_alert_title);
        TextView textTitle = (TextView) dlg.findViewById(R.id.text_tp_alert_title);
        TextView textContent = (TextView) dlg.findViewById(R.id.text_tp_alert_content);
        Button buttonConfirm = (Button) dlg.findViewById(R.id.btn_tp_alert_confirm);
        Button buttonCancel = (Button) dlg.findViewById(R.id.btn_tp_alert_cancel);

        layoutTitle.setVisibility(View.GONE);
        textTitle.setText("");
        textContent.setText(contentText);
        dlg.setCancelable(false);
        dlg.show();

        buttonConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishAndCancel(activity, dlg);
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelDialog(dlg);
            }
        });
    }

    /**
     * One-button variant on the confirm layout. Its only button finishes the Activity and closes
     * the dialog, so the back key is the only way in this class to close it and keep the screen. A
     * null title hands off to showConfirmExit.
     */
    public void showConfirmExitWithTitle(final Context context, String titleText, String contentText) {
        if (!CommonUtil.isValidContext(context)) {
            return;
        }

        if (titleText == null) {
            showConfirmExit(context, contentText);
            return;
        }

        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The confirm layout has its own view ids; the alert ids used above do not apply to it.
        dlg.setContentView(R.layout.tp_dialog_confirm);
        setupDialogWindow(dlg);

        final Activity activity = (Activity) context;
        LinearLayout layoutTitle = (LinearLayout) dlg.findViewById(R.id.layout_tp_confirm_title);
        TextView textTitle = (TextView) dlg.findViewById(R.id.text_tp_confirm_title);
        TextView textContent = (TextView) dlg.findViewById(R.id.text_tp_confirm_content);
        Button buttonConfirm = (Button) dlg.findViewById(R.id.btn_tp_confirm_confirm);

        if ("".equals(titleText)) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
            textTitle.setText(titleText);
        }
        textContent.setText(contentText);
        dlg.setCancelable(false);
        dlg.show();

        buttonConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishAndCancel(activity, dlg);
            }
        });
    }

    /**
     * Untitled showConfirmExit; context must be an Activity, as in showAlertExit.
     */
    public void showConfirmExit(final Context context, String contentText) {
        if (!CommonUtil.isValidContext(context)) {
            return;
        }

        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.tp_dialog_confirm);
        setupDialogWindow(dlg);

        final Activity activity = (Activity) context;
        LinearLayout layoutTitle = (LinearLayout) dlg.findViewById(R.id.layout_tp_confirm_title);
        TextView textTitle = (TextView) dlg.findViewById(R.id.text_tp_confirm_title);
        TextView textContent = (TextView) dlg.findViewById(R.id.text_tp_confirm_content);
        Button buttonConfirm = (Button) dlg.findViewById(R.id.btn_tp_confirm_confirm);

        layoutTitle.setVisibility(View.GONE);
        textTitle.setText("");
        textContent.setText(contentText);
        dlg.setCancelable(false);
        dlg.show();

        buttonConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishAndCancel(activity, dlg);
            }
        });
    }

    /**
     * One-button dialog whose button calls confirmListener; a null title hands off to the
     * content-only showConfirm.
     */
    public void showConfirmWithTitle(final Context context, String titleText, String contentText) {
        if (!CommonUtil.isValidContext(context)) {
            return;
        }

        if (titleText == null) {
            showConfirm(context, contentText);
            return;
        }

        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.tp_dialog_confirm);
        setupDialogWindow(dlg);

        LinearLayout layoutTitle = (LinearLayout) dlg.findViewById(R.id.layout_tp_confirm_title);
        TextView textTitle = (TextView) dlg.findViewById(R.id.text_tp_confirm_title);
        TextView textContent = (TextView) dlg.findViewById(R.id.text_tp_confirm_content);
        Button buttonConfirm = (Button) dlg.findViewById(R.id.btn_tp_confirm_confirm);

        if ("".equals(titleText)) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
            textTitle.setText(titleText);
        }
        textContent.setText(contentText);
        dlg.setCancelable(false);
        dlg.show();

        buttonConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read at tap time; the dialog stays open unless the listener closes it.
                if (confirmListener != null) {
                    confirmListener.onClickConfirmButton(dlg);
                }
            }
        });
    }

    /**
     * Untitled one-button dialog reporting to confirmListener; showMessage and showConfirmAlert
     * call this overload.
     */
    public void showConfirm(final Context context, String contentText) {
        if (!CommonUtil.isValidContext(context)) {
            return;
        }

        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.tp_dialog_confirm);
        setupDialogWindow(dlg);

        LinearLayout layoutTitle = (LinearLayout) dlg.findViewById(R.id.layout_tp_confirm_title);
        TextView textTitle = (TextView) dlg.findViewById(R.id.text_tp_confirm_title);
        TextView textContent = (TextView) dlg.findViewById(R.id.text_tp_confirm_content);
        Button buttonConfirm = (Button) dlg.findViewById(R.id.btn_tp_confirm_confirm);

        layoutTitle.setVisibility(View.GONE);
        textTitle.setText("");
        textContent.setText(contentText);
        dlg.setCancelable(false);
        dlg.show();

        buttonConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClickConfirmButton(dlg);
                }
            }
        });
    }

    /**
     * One-button notice that closes itself on tap without any listener; a null title hands off to
     * showNotice.
     */
    public void showNoticeWithTitle(final Context context, String titleText, String contentText) {
        if (!CommonUtil.isValidContext(context)) {
            return;
        }

        if (titleText == null) {
            showNotice(context, contentText);
            return;
        }

        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.tp_dialog_confirm);
        setupDialogWindow(dlg);

        LinearLayout layoutTitle = (LinearLayout) dlg.findViewById(R.id.layout_tp_confirm_title);
        TextView textTitle = (TextView) dlg.findViewById(R.id.text_tp_confirm_title);
        TextView textContent = (TextView) dlg.findViewById(R.id.text_tp_confirm_content);
        Button buttonConfirm = (Button) dlg.findViewById(R.id.btn_tp_confirm_confirm);

        if ("".equals(titleText)) {
            layoutTitle.setVisibility(View.GONE);
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
            textTitle.setText(titleText);
        }
        textContent.setText(contentText);
        dlg.setCancelable(false);
        dlg.show();

        buttonConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In Android, cancel also dismisses the dialog and would first run a cancel
                // listener, though none is set here.
                dlg.cancel();
            }
        });
    }

    /**
     * Untitled notice; showAlert calls this.
     */
    public void showNotice(final Context context, String contentText) {
        if (!CommonUtil.isValidContext(context)) {
            return;
        }

        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.tp_dialog_confirm);
        setupDialogWindow(dlg);

        LinearLayout layoutTitle = (LinearLayout) dlg.findViewById(R.id.layout_tp_confirm_title);
        TextView textTitle = (TextView) dlg.findViewById(R.id.text_tp_confirm_title);
        TextView textContent = (TextView) dlg.findViewById(R.id.text_tp_confirm_content);
        Button buttonConfirm = (Button) dlg.findViewById(R.id.btn_tp_confirm_confirm);

        layoutTitle.setVisibility(View.GONE);
        textTitle.setText("");
        textContent.setText(contentText);
        dlg.setCancelable(false);
        dlg.show();

        buttonConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * The name the posting screens use for showNotice: the button closes the dialog, no listener.
     */
    public void showAlert(final Context context, String contentText) {
        showNotice(context, contentText);
    }

    /**
     * The names the posting screens use for showConfirm: the confirm listener closes the dialog.
     */
    public void showMessage(final Context context, String contentText) {
        showConfirm(context, contentText);
    }

    /**
     * Same behaviour as showMessage: both forward to the content-only showConfirm.
     */
    public void showConfirmAlert(final Context context, String contentText) {
        showConfirm(context, contentText);
    }

    /**
     * The names the posting screens use for showDualAlertWithButtons: the dual listener closes
     * the dialog.
     */
    public void showConfirm(final Context context, String contentText, String okButton, String cancelButton) {
        showDualAlertWithButtons(context, contentText, okButton, cancelButton);
    }

    /**
     * Same behaviour as the four-argument showConfirm above, including the null-label fallback to
     * showDualAlert.
     */
    public void showSelect(final Context context, String contentText, String okButton, String cancelButton) {
        showDualAlertWithButtons(context, contentText, okButton, cancelButton);
    }

    /**
     * Used by the exit alerts' cancel button: closes the dialog and keeps the Activity.
     */
    private void cancelDialog(DialogInterface dialog) {
        dialog.cancel();
    }

    /**
     * The finish happens only when CommonUtil.isValidContext accepts the activity, but the dialog
     * is cancelled either way.
     */
    private void finishAndCancel(Activity activity, DialogInterface dialog) {
        if (CommonUtil.isValidContext(activity)) {
            activity.finish();
        }
        dialog.cancel();
    }

    /**
     * Replaces the previous listener for every one-button confirm dialog from this instance,
     * including ones already showing, since their clicks read this field.
     */
    public void setConfirmListener(ConfirmButtonListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Likewise replaces the listener for all two-button alerts from this instance, shown or not
     * yet shown.
     */
    public void setDualButtonListener(DialogButtonListener listener) {
        this.dualButtonListener = listener;
    }

    // Other names of the two setters above, used by the posting screens.
    public void setOnConfirmListener(ConfirmButtonListener listener) {
        setConfirmListener(listener);
    }

    public void setConfirmButtonListener(ConfirmButtonListener listener) {
        setConfirmListener(listener);
    }

    public void setButtonListener(DialogButtonListener listener) {
        setDualButtonListener(listener);
    }


}
