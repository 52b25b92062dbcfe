package com.ixnodex.livebroadcast.utils

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

/**
 * Loads the image at url into the view. A null or empty url clears the view.
 */
@BindingAdapter("loadUrlImage")
fun loadUrlImage(view: ImageView, url: String?) {
    if (url.isNullOrEmpty()) {
        view.setImageDrawable(null)
        return
    }
    Glide.with(view.context)
        .load(url)
        .into(view)
}

fun ImageView.loadImageUrlPath(url: String) = loadUrlImage(this, url)

/**
 * true shows the view, false or null hides it but keeps its space.
 */
@BindingAdapter("viewVisibleNInVisible")
fun viewVisibleNInVisible(view: View, visible: Boolean?) {
    view.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
}

/**
 * Only "Y" shows the view; anything else hides it but keeps its space.
 */
@BindingAdapter("viewVisibleNInVisible")
fun viewVisibleNInVisible(view: View, showYn: String?) = viewVisibleNInVisible(view, showYn == "Y")
