/*
 * Collects content entries, each pairing a sort number with a content id.
 */
package com.ixnodex.player.vo

import java.util.ArrayList

/**
 *  숏폼 콘텐츠 리스트
 **/
class RequestShortFormList() {
    var contentList: ArrayList<Content>? = ArrayList()

    fun addContents(content : Content){
        // No-op when contentList is null.
        contentList?.add(content)
    }

    class Content(){
        var sortNo: Int = 0
        var contentId: String = ""
    }
}
