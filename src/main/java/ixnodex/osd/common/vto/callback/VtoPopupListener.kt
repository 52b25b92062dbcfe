package ixnodex.osd.common.vto.callback

/**
 * 메시지창의 버튼을 클릭했을 때 전달해주는 인터페이스
 */
interface VtoPopupListener {
    fun onClick()
}
