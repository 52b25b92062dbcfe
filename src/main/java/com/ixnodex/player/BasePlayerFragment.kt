/*
 * Base for one short-form page. In onCreate it copies the page position, the content item and the
 * content number from the fragment arguments, and builds a Glide request manager from the context.
 * The lifecycle callbacks only log, tagged with the position so pages can be told apart.
 * Subclasses read the state through the protected getters and change views through setTextValue
 * and setVisibility.
 */
package com.ixnodex.player

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.player.vo.ShortFormContents
import com.ixnodex.player.vo.ShortFormData

abstract class BasePlayerFragment : Fragment() {
  private var imageLoader: RequestManager? = null

  protected var viewRoot: View? = null

  /**
   * Stays -1 until onCreate reads POSITION, and also when that argument is missing, so logs then
   * show (-1).
   */
  protected var position: Int = -1

  protected val shortFormData: ShortFormData = ShortFormData()
  protected var shortFormContent: ShortFormContents.Content? = null

  companion object {
    const val TAG = "SHORT_FORM"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      position = it.getInt("POSITION", -1)
      // Arguments must carry a ShortFormContents.Content under CONTENT_LIST, because the non-null
      // cast throws on a missing or other-typed value.
      shortFormContent = it.getSerializable("CONTENT_LIST") as ShortFormContents.Content
      // A missing CONTENT_NUMBER leaves contentsNo as an empty string, not null.
      shortFormData.contentsNo = it.getString("CONTENT_NUMBER", "")
    }

    // imageLoader stays null when no context is attached at this point.
    context?.let {
      imageLoader = Glide.with(it)
    }

    Logger.e(TAG, "($position) CardFragment OnCreate")
  }

  override fun onDestroy() {
    super.onDestroy()
    Logger.e(TAG, "($position) CardFragment OnDestroy")
  }

  override fun onPause() {
    super.onPause()
    Logger.e(TAG, "($position) CardFragment OnPause")
  }

  override fun onResume() {
    super.onResume()
    Logger.e(TAG, "($position) CardFragment OnResume")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Logger.e(TAG, "($position) CardFragment OnViewCreated")
  }

  // Members the page fragments call (PlayerApiFragment, PlayerViewFragment).
  protected fun getPagePosition(): Int = position

  protected fun getLiveInfo(): ShortFormData = shortFormData

  protected fun getContentItem(): ShortFormContents.Content? = shortFormContent

  protected fun setRootView(view: View) {
    viewRoot = view
  }

  // The image shown while the page's video loads.
  protected abstract fun getImgLoadingView(): ImageView

  /**
   * post queues the change on the view's UI thread, so callers off the main thread can use it; a
   * null view does nothing.
   */
  protected fun setTextValue(textView: TextView?, label: String?) {
    textView?.post {
      textView.text = label
    }
  }

  protected fun setVisibility(view: View?, visibility: Int) {
    view?.post {
      view.visibility = visibility
    }
  }
}
