/*
 * Binds product entries into a RecyclerView and lets selectOneItem mark a single product as shown
 * through prodShowYn "Y". The selection refreshes only the rows whose flag changes. The holder
 * hides the play-time layout for live broadcasts. When onPlayBtnClickListener is set before
 * binding, the holder forwards taps on that layout with the row's product.
 */
package com.ixnodex.livebroadcast.view.watchlive

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixnodex.R
import com.ixnodex.databinding.ItemProdRecyclerViewBinding
import com.ixnodex.livebroadcast.BaseRecyclerViewAdapter
import com.ixnodex.livebroadcast.BindingViewHolder
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo

/**
 * 제품정보 Recycler Adapter
 */
class ProdListAdapter(itemList: MutableList<ProdInfo>, val isLive : Boolean = true, val isLiveVod : Boolean) : BaseRecyclerViewAdapter<ProdInfo>(itemList) {

    // 아이템 클릭 리스너
    var onPlayBtnClickListener: ProdListAdapter.OnPlayBtnClickListener? = null

    /**
     * Bind 뷰홀더 오버라이딩.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return ProdListViewHolder(view)
    }

    /**
     * 단일 아이템 선택처리.
     */
    fun selectOneItem(position : Int) {
        var i : Int = 0
        // Rows already "N" that are not the target are skipped. For example, flags [Y, N, N] with
        // position 2 set row 0 to "N" and row 2 to "Y", and only those two rows are notified.
        itemList.map{ product ->
            if(product.prodShowYn != "N" || i == position) {
                if(!((i == position) && (product.prodShowYn == "Y"))){
                    product.prodShowYn =  if(i == position) "Y" else "N"
                    notifyItemChanged(i)
                }
            }
            i++
        }
    }

    /**
     * 레이아웃ID 값 리턴.
     */
    override fun getLayoutId(position: Int, obj: ProdInfo): Int {
        return R.layout.item_prod_recycler_view
    }

    interface OnPlayBtnClickListener  {
        fun onPlayBtnClicked(view: View, vo : ProdInfo)
    }

    /**
     * Bind 뷰홀더 이너클래스.
     */
    inner class ProdListViewHolder(view: View) : BindingViewHolder<ItemProdRecyclerViewBinding>(view), Binder<ProdInfo> {
        /**
         * 데이터 바인딩 작업.
         */
        override fun bind(data: ProdInfo, position: Int) {
            binding.vo = data

            binding.layoutVideoNowPlayTime.visibility = if (isLive) View.GONE else View.VISIBLE

            // The click handler is attached only if a listener exists at the moment the row is
            // bound.
            onPlayBtnClickListener?.let { listener->
                binding.layoutVideoNowPlayTime.setOnClickListener {
                    listener.onPlayBtnClicked(it, data)
                }
            }
        }
    }
}
