/*
 * A positive-button handler for a dialog: it logs the click and dismisses the dialog, and a null
 * dialog is skipped.
 */
package com.ixnodex.livebroadcast.view.watchlive

import android.content.DialogInterface

import com.melrorix.dfs.ec.common.util.Logger

internal class FinishAlertPositiveClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        Logger.d("LIVE_TV", "positive click")
        dialog?.dismiss()
    }

}
