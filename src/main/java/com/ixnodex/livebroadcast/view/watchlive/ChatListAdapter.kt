/*
 * Shows chat messages in a RecyclerView through data binding, ordered by msgSeqno with the highest
 * number first. Each new message is appended, the whole list is re-sorted and every row is
 * redrawn. Each holder then binds the item found at its adapter position.
 */
package com.ixnodex.livebroadcast.view.watchlive

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixnodex.R
import com.ixnodex.databinding.ItemChatRecyclerViewBinding
import com.ixnodex.livebroadcast.BaseRecyclerViewAdapter
import com.ixnodex.livebroadcast.BindingViewHolder
import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody

/**
 * 채팅 Recycler Adapter
 */
class ChatListAdapter(itemList: MutableList<ChatPayloadBody>) : BaseRecyclerViewAdapter<ChatPayloadBody>(itemList) {

    /**
     * 신규아이템 정렬 등록.
     * @param item 체팅아이템
     */
    fun addItemsAndSort(item : ChatPayloadBody) {
        itemList.add(item)
        // A new sorted list replaces itemList, so adding a message with msgSeqno 12 to [10, 8]
        // puts it first, giving [12, 10, 8].
        itemList = itemList.sortedByDescending { it.msgSeqno }.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Bind 뷰홀더 오버라이딩.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return ProdListViewHolder(view)
    }

    /**
     * 레이아웃ID 값 리턴.
     */
    override fun getLayoutId(position: Int, obj: ChatPayloadBody): Int {
        return R.layout.item_chat_recycler_view
    }

    /**
     * Bind 뷰홀더 이너클래스.
     */
    inner class ProdListViewHolder(view: View) : BindingViewHolder<ItemChatRecyclerViewBinding>(view), Binder<ChatPayloadBody> {
        /**
         * 데이터 바인딩 작업.
         */
        override fun bind(data: ChatPayloadBody, position: Int) {
            binding.vo = itemList[position]
        }
    }
}
