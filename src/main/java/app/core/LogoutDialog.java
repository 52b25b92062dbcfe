/*
 * A confirmation dialog with cancel and OK views from an inflated layout. Both views route clicks
 * to onClick. Cancel only dismisses the dialog, while OK dismisses it and then calls the
 * registered listener.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixnodex.R;

/**
 * Logout Dialog
 */
public class LogoutDialog extends AlertDialog implements View.OnClickListener {

    private OnLogoutClickListener logoutListener;

    public LogoutDialog(@NonNull Context context) {
        super(context);

        View v = LayoutInflater.from(context).inflate(R.layout.lalatrip_dialog_logout, null, false);
        setView(v);

        v.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        v.findViewById(R.id.tv_dialog_ok).setOnClickListener(this);
    }

    public void setOnLogoutClickListener(@NonNull OnLogoutClickListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    @Override
    public void onClick(View view) {
        // Without a listener, every click is ignored, including cancel, so the dialog stays open.
        if (logoutListener == null) return;

        int id = view.getId();
        if (id == R.id.tv_dialog_cancel) {
            dismiss();
        } else if (id == R.id.tv_dialog_ok) {
            // Dismissing first means onClickOk runs after the dialog has closed.
            dismiss();
            logoutListener.onClickOk();
        }
    }

    public interface OnLogoutClickListener {
        /**
         * Click Ok
         */
        void onClickOk();
    }
}
