/*
 * Callbacks for a dialog's positive and negative button clicks, each receiving the dialog.
 */
package app.core;

import android.content.DialogInterface;

public interface DialogButtonListener {

    void onClickPositiveButton(DialogInterface dialog);

    void onClickNegativeButton(DialogInterface dialog);

}
