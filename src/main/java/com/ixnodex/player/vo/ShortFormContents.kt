/*
 * Serializable list of content entries with sort numbers and ids.
 */
package com.ixnodex.player.vo

import java.io.Serializable
import java.util.ArrayList

/**
 * 숏폼 콘텐츠 리스트
 **/
class ShortFormContents() : Serializable {
    var contents:ArrayList<Content> = ArrayList()

    fun addContents(content : Content){ contents.add(content) }

    /**
     * Inner, so creating a Content needs an outer instance.
     */
    inner class Content() : Serializable {
        var sortNo: Int = 0
        var contentId: String = ""
    }
}
