package ixnodex.osd.common.vto.callback

/**
 * UI 변경을 위한 Callback
 */
interface VtoUiListener {
    // 3dVto 무대의 줌 영역을 표시하거나 숨길 때 전달한다.
    fun onDrawOverlayView(show:Boolean, position:Float)
}
