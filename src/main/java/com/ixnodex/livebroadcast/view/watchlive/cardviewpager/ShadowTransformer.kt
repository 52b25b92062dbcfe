/*
 * Sets card elevations from the ViewPager's scroll callbacks, registering itself as the
 * page-change listener in init; transformPage, onPageSelected and onPageScrollStateChanged do
 * nothing.
 */
package com.ixnodex.livebroadcast.view.watchlive.cardviewpager

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Raises the card being scrolled to from the base elevation towards MAX_ELEVATION_FACTOR times
 * it, and lowers the card being left.
 */
class ShadowTransformer(private val viewPager: ViewPager, private val adapter: ICardPagerAdapter) :
    ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    init {
        viewPager.addOnPageChangeListener(this)
    }

    override fun transformPage(page: View, position: Float) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val base = adapter.getBaseElevation()
        // If MAX_ELEVATION_FACTOR were 8 with base 4, extra is 28; at positionOffset 0.25 the card
        // at position gets 4+28*0.75=25 and the next card 4+28*0.25=11.
        val extra = base * (ICardPagerAdapter.MAX_ELEVATION_FACTOR - 1)
        if (position < adapter.getCount()) {
            adapter.getCardViewAt(position).cardElevation = base + extra * (1 - positionOffset)
        }
        // This bound check skips the card past the last page when the last page itself is
        // scrolled.
        if (position + 1 < adapter.getCount()) {
            adapter.getCardViewAt(position + 1).cardElevation = base + extra * positionOffset
        }
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
