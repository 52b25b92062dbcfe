/*
 * Shows popups in three styles through one private helper. Each public entry fills the arguments
 * its style does not use with an empty string or zero. The helper packs everything into a Bundle
 * under the PopupConstant keys, attaches the listener and shows a PopupFragment tagged with the
 * style string.
 */
package com.melrorix.dfs.ec.common.popup

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import kotlin.jvm.JvmStatic

object PopupManager {
    /**
     * 브랜드 팝업 DialogFragment 호출을 위한 함수
     */
    @JvmStatic
    fun fnShowBrandPopup(
        fragmentManager: FragmentManager, pageUrl: String?, duration: Long,
        listener: OnPopupListener?
    ) {
        // A brand popup carries a page URL and the caller's duration; the image URL is empty and
        // the height is 0f.
        fnShowPopup(
            fragmentManager,
            PopupConstant.STYLE_BRAND_POPUP,
            pageUrl,
            "",
            duration,
            0f,
            listener
        )
    }

    @JvmStatic
    fun fnShowFullPopup(
        fragmentManager: FragmentManager, imageUrl: String?,
        listener: OnPopupListener?
    ) {
        // A full popup shows only an image, always for a fixed 2000L duration, with no page URL.
        fnShowPopup(
            fragmentManager,
            PopupConstant.STYLE_FULL_POPUP,
            "",
            imageUrl,
            2000L,
            0f,
            listener
        )
    }

    /**
     * 공통 팝업 DialogFragment 호출을 위한 함수
     */
    @JvmStatic
    fun fnShowMallPopup(
        fragmentManager: FragmentManager, pageUrl: String?,
        height: Float, listener: OnPopupListener?
    ) {
        // A common popup takes a page URL and a height, with duration 0.
        fnShowPopup(
            fragmentManager,
            PopupConstant.STYLE_COMMON_POPUP,
            pageUrl,
            "",
            0,
            height,
            listener
        )
    }

    /**
     * 팝업 Dialog 호출을 위한 함수
     */
    private fun fnShowPopup(
        fragmentManager: FragmentManager, style: String, pageUrl: String?,
        imageUrl: String?, duration: Long, height: Float,
        listener: OnPopupListener?
    ) {
        try {
            val bundle = Bundle()
            bundle.putString(PopupConstant.KEY_STYLE, style)
            bundle.putString(PopupConstant.KEY_PAGE_URL, pageUrl)
            bundle.putString(PopupConstant.KEY_IMAGE_URL, imageUrl)
            bundle.putLong(PopupConstant.KEY_DURATION, duration)
            bundle.putFloat(PopupConstant.KEY_HEIGHT, height)

            val fragment = PopupFragment()
            fragment.arguments = bundle
            fragment.setListener(listener)
            fragment.show(fragmentManager, style)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onHide(false)
        }
    }
}
