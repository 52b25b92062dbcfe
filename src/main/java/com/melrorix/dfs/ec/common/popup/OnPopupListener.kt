/*
 * Popup callback: onSelect receives a link, onHide a today-close flag.
 */
package com.melrorix.dfs.ec.common.popup

/**
 * 팝업 Listener 정의
 */
interface OnPopupListener {
    fun onSelect(linkUrl: String?)
    fun onHide(todayClose: Boolean)
}
