package ixnodex.osd.common.vto.callback

import java.util.ArrayList

import ixnodex.osd.common.vto.vo.VtoColorItem

/**
 * VTO 에서 Item 을 호출하기 위한 Callback
 */
interface VtoItemsListener {
    // 데이터를 조회해서 전달한다.
    fun onReceiveItems(category: String, items: ArrayList<VtoColorItem>?)
}
