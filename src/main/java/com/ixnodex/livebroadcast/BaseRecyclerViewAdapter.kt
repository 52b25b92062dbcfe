/*
 * Generic RecyclerView adapter that keeps its items in a mutable list and uses each item's layout
 * resource id as the view type, so onCreateViewHolder can inflate directly from viewType.
 * Subclasses supply getLayoutId and getViewHolder, and the holder they return must implement
 * Binder<T>, because onBindViewHolder casts to it unchecked. Every mutator changes itemList first
 * and then notifies the view.
 */
package com.ixnodex.livebroadcast

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<T>(
    var itemList: MutableList<T> = mutableListOf() //어댑터가 가지고 있는 아이템 리스트
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var onClickListener: OnItemClickListener? = null

    fun addAllItemsInFirst(items: List<T>) {
        itemList.addAll(0, items)
        notifyDataSetChanged()
    } //첫번째 인덱스부터 끝까지 아이템 리스트 추가

    fun addAllItemsInLast(items: List<T>) {
        itemList.addAll(items)
        notifyDataSetChanged()
    }

    fun addItems(item: T) {
        itemList.add(item)
        notifyDataSetChanged()
    }

    fun changeOneItem(position: Int, item: T) {
        itemList[position] = item
        notifyItemChanged(position)
    }

    fun clearItems() {
        itemList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    protected abstract fun getLayoutId(position: Int, obj: T): Int

    /**
     * The layout id doubles as the view type: if getLayoutId returns R.layout.x for an item,
     * onCreateViewHolder later inflates R.layout.x for it.
     */
    override fun getItemViewType(position: Int): Int {
        return getLayoutId(position, itemList[position])
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Binder<T>).bind(itemList[position], position)

        // The listener captures the position passed to this bind, so it reports that index, not
        // the holder's current adapter position.
        holder.itemView.setOnClickListener {
            onClickListener?.onItemClicked(holder.itemView, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return getViewHolder(view, viewType)
    }

    abstract fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder

    interface Binder<T> {
        fun bind(data: T, position: Int)
    }

    interface OnItemClickListener {
        fun onItemClicked(view: View, position: Int)
    }

    /**
     * Replaces the list reference itself, so later add and clear calls mutate the caller's list
     * object.
     */
    fun setItems(listItems: MutableList<T>) {
        itemList = listItems
        notifyDataSetChanged()
    }
}
