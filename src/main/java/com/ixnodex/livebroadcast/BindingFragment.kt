/*
 * Base fragment that inflates its layout through data binding and keeps the binding for
 * subclasses, plus null-tolerant helpers for setting a view's background color and visibility.
 */
package com.ixnodex.livebroadcast

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingFragment<T : ViewDataBinding> : BindingBioFragment() {
    protected lateinit var binding: T

    @LayoutRes
    abstract fun getLayoutResId(): Int

    // binding throws UninitializedPropertyAccessException if read before onCreateView has set it.
    protected fun setBackgroundColorFromString(view: View?, colorValue: String) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and the
        // catch leaves the background unchanged in that case.
        view?.let {
            try {
                it.setBackgroundColor(Color.parseColor(colorValue))
            } catch (e: Exception) {
                //Nothing
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
        return binding.root
    }

    protected fun setVisibility(view: View?, visibility: Int) {
        view?.let {
            view.visibility = visibility
        }
    }
}
