package ixnodex.osd.common.vto.callback

import ixnodex.osd.common.vto.vo.VtoColorItem

/**
 * 아이템을 클릭했을 때 전달해주는 인터페이스
 */
interface VtoListener {
    // 아이템을 클릭했을 때 전달한다.
    fun onItemClick(item: VtoColorItem, position: Int)
}
