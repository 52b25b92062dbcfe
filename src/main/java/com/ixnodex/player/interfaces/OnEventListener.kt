/*
 * Host callbacks for clicks, video completion, content reports and user blocks, plus a player-gone
 * query.
 */
package com.ixnodex.player.interfaces

import android.view.View

interface OnEventListener {
    fun onClickEvent(contentsNo: String, view: View?)
    fun onVideoComplete()
    fun onReportContent(contentNo: String?)
    fun onReportBlockUser(creatorId: String?, type: String?)
    fun isPlayerGone(): Boolean
}
