package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import zenridor.beauty.R;

public class PushReceiveDialog extends Dialog {

	public ImageView refuseButton;
	public ImageView approveButton;

	public PushReceiveDialog(Context mContext, View.OnClickListener okBtnOnClickListener) {
		super(mContext, R.style.CustomDialogTheme);
		setContentView(com.ixnodex.R.layout.dialog_push_receive);
		setCancelable(false);

		// refuse button
		refuseButton = findViewById(com.ixnodex.R.id.push_receive_refuse);

		// approve button
		approveButton = findViewById(com.ixnodex.R.id.push_receive_approve);

		refuseButton.setClickable(true);
		approveButton.setClickable(true);

		refuseButton.setOnClickListener(okBtnOnClickListener);
		approveButton.setOnClickListener(okBtnOnClickListener);
	}
}
