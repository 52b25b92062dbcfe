package ixnodex.osd.common.vto.callback

/**
 * 메시지창을 취소(Back, 바깥 영역 터치)했을 때 전달해주는 인터페이스
 */
interface VtoCancelListener {
    fun onCancel()
}
