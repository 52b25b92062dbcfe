/*
 * Contract exposing each page's CardView and a base elevation; MAX_ELEVATION_FACTOR scales that
 * base.
 */
package com.ixnodex.livebroadcast.view.watchlive.cardviewpager

import androidx.cardview.widget.CardView

interface ICardPagerAdapter {
    fun getBaseElevation(): Float
    fun getCardViewAt(position: Int): CardView
    fun getCount(): Int

    companion object {
        const val MAX_ELEVATION_FACTOR = 2
    }
}
