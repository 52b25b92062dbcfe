/*
 * ViewHolder base that attaches a data binding to the item view on construction; the !! throws if
 * the view has no binding.
 */
package com.ixnodex.livebroadcast

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder<T : ViewDataBinding>(view: View) : RecyclerView.ViewHolder(view) {
    val binding = DataBindingUtil.bind<T>(view)!!
}
