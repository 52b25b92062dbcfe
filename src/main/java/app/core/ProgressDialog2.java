/*
 * A title-less loading dialog with a transparent background and a light dim; it can only be made
 * through its Builder, which passes cancelability and a cancel listener to the dialog.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.ixnodex.R;

/** Loading spinner shown while a request runs; made by its Builder. */
public class ProgressDialog2 extends Dialog {

    private ProgressDialog2(Context context) {
        super(context);
        // The title feature must be requested before setContentView, so this call has to stay
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // A dim of 0.2 darkens the screen behind the dialog only slightly.
        getWindow().setDimAmount(0.2f);
        setContentView(R.layout.tak_loading_progressbar);
    }

    public static class Builder {

        private final Context context;
        /**
         * Defaults: the dialog can be cancelled, for example with the back key, and has no cancel
         * listener until one is set.
         */
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener onCancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public ProgressDialog2 build() {
            // Each call to build creates a new dialog, so one builder can produce several dialogs.
            ProgressDialog2 dialog = new ProgressDialog2(context);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(onCancelListener);
            return dialog;
        }
    }
}
