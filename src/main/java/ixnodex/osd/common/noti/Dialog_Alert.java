package ixnodex.osd.common.noti;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ixnodex.osd.common.R;

/**
 * Screen shown when the phone permission was refused: it tells the user the service needs it and
 * closes on OK. The caller finishes itself on the result.
 */
public class Dialog_Alert extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.ec_comm_dialog_fail_permission_phone))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ec_comm_dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
