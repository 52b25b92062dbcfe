/*
 * Callback for a dialog's confirm button; it receives the dialog that was clicked.
 */
package app.core;

import android.content.DialogInterface;

public interface ConfirmButtonListener {
  void onClickConfirmButton(DialogInterface dialog);
}
