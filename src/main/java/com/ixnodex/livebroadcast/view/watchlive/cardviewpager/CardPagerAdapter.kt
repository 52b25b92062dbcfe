/*
 * Feeds a ViewPager with product cards. Each page inflates the item_card_view binding, binds one
 * ProdInfo and wires its buttons to an optional click listener. mData holds the products, and
 * mViews holds each position's live CardView, or null while that page is not instantiated, so the
 * two lists grow together. The first inflated card's elevation becomes the base that sets every
 * card's maximum elevation.
 */
package com.ixnodex.livebroadcast.view.watchlive.cardviewpager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import com.ixnodex.R
import com.ixnodex.databinding.ItemCardViewBinding
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo
import java.util.ArrayList

class CardPagerAdapter constructor(val context: Context) : PagerAdapter(),
    ICardPagerAdapter {
    private val mData: MutableList<ProdInfo> = ArrayList()
    /**
     * Indexed like mData; instantiateItem fills a slot and destroyItem clears it back to null.
     */
    private val mViews: MutableList<CardView?>

    private var baseElevation: Float = 0.toFloat()
    var onCardItemClickListener : OnCardItemClickListener? = null

    init {
        mViews = ArrayList()
    }

    override fun getBaseElevation(): Float {
        return baseElevation
    }

    fun addCardItems(items: List<ProdInfo>) {
        for (i in 0..items.size) {
            mViews.add(null)
        }
        mData.addAll(items)
    }

    fun addCardItem(item : ProdInfo){
        mViews.add(null)
        mData.add(item)
    }

    fun changeLiveOn(){
        notifyDataSetChanged()
    }

    override fun getCardViewAt(position: Int): CardView {
        return mViews[position] ?: binding.cardView
    }

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, which is how
     * changeLiveOn refreshes the cards.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Holds only the most recently inflated page, so bind must run right after inflation in
     * instantiateItem.
     */
    lateinit var binding: ItemCardViewBinding
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        binding  =  DataBindingUtil.inflate(inflater, R.layout.item_card_view, container, false)
        container.addView(binding.root)
        bind(mData.get(position))

        // Captured once from the first card; with a base of 4, every card gets a maximum elevation
        // of 8.
        if (baseElevation == 0.toFloat()) {
            baseElevation = binding.cardView.cardElevation
        }

        binding.cardView.maxCardElevation = baseElevation * ICardPagerAdapter.MAX_ELEVATION_FACTOR
        mViews[position] = binding.cardView
        // Click handlers are attached only if a listener is set before the page is created, and
        // pages built earlier keep none. Tapping the product image sends the same cart callback as
        // the cart button.
        onCardItemClickListener?.let { listener->

            // 관심상품 버튼
            binding.btnInterestItem.visibility = if(mData[position].prodDetailURL.orEmpty().isNotEmpty()) View.VISIBLE else View.GONE
            binding.btnInterestItem.setOnClickListener { view ->
                listener.interestItemBtnClicked(view, mData[position])
            }

            binding.btnGoCart.setOnClickListener { view ->
                listener.goCartBtnClicked(view, mData[position])
            }

            binding.layoutProdImage.setOnClickListener { view ->
                listener.goCartBtnClicked(view, mData[position])
            }

        }

        return binding.root


    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        mViews[position] = null
    }

    private fun bind(item: ProdInfo) {
        binding.vo = item
    }

    interface OnCardItemClickListener{
        fun interestItemBtnClicked(view: View,  vo : ProdInfo )
        fun goCartBtnClicked(view: View, vo : ProdInfo )
    }
}
