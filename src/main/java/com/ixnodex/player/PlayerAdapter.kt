/*
 * Shows a finite list of content numbers as an endless pager. The item count is Int.MAX_VALUE, the
 * pager starts in the middle, and each adapter position wraps onto the data by modulo. setData
 * supplies the content numbers and setShortForm the matching contents, which must be set before
 * any page is created. playVod forwards to whichever PlayerViewFragment is resumed.
 */
package com.ixnodex.player

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.player.interfaces.OnEventListener
import com.ixnodex.player.vo.ShortFormContents

class PlayerAdapter(activity: FragmentActivity, eventListener: OnEventListener?): FragmentStateAdapter(activity) {
    private val playerActivity = activity
    private val contentsNoList = ArrayList<String>()
    private lateinit var shortFormContents: ShortFormContents
    private val eventListener = eventListener

    private fun getContentNumber(position: Int): String {
        return if (position >= 0 && position < getDataCount()) {
            contentsNoList[position]
        } else {
            ""
        }
    }

    fun getFirstPosition(): Int {
        // Starting in the middle of the Int.MAX_VALUE range leaves room to swipe far in both
        // directions. With 3 items, 1073741823 % 3 is 0, so the first page shows index 0.
        return Int.MAX_VALUE / 2
    }

    private fun getDataCount(): Int {
        return contentsNoList.size
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    override fun createFragment(position: Int): Fragment {
        val dataSize = getDataCount()
        // Wraps the pager position into the data range. For example, position 1073741824 with 3
        // items gives index 1, and with no data the index falls back to 0.
        val pos = if (dataSize > 0) position % dataSize else 0

        val contentsNo = getContentNumber(pos)
        // pos indexes both contentsNoList and shortFormContents.contents, so both lists must be at
        // least that long, and the lateinit shortFormContents must already be set.
        val frag = PlayerViewFragment.create(contentsNo, position, shortFormContents.contents[pos], eventListener)
        frag.setActivity(playerActivity as PlayerActivity)
        Logger.v("SHORT_FORM", "Creation :::::::::::: $pos ($position)")
        return frag
    }

    fun playVod() {
        // The pager keeps only the visible page's fragment resumed.
        playerActivity.supportFragmentManager.fragments.filterIsInstance<PlayerViewFragment>()
            .firstOrNull { it.isResumed }?.playVod()
    }

     fun setData(list: ArrayList<String>) {
        contentsNoList.clear()
        contentsNoList.addAll(list)
    }

    fun setShortForm(shortFormContents: ShortFormContents) {
        this.shortFormContents = shortFormContents
    }
}
