package com.melrorix.dfs.ec.common.popup

/**
 * Argument keys and style values shared by PopupManager and the popup fragment. The style also
 * serves as the fragment tag.
 */
object PopupConstant {
    const val STYLE_FULL_POPUP: String = "FULL_POPUP"
    const val STYLE_BRAND_POPUP: String = "BRAND_POPUP"
    const val STYLE_COMMON_POPUP: String = "COMMON_POPUP"

    const val KEY_STYLE: String = "style" // 팝업 스타일
    const val KEY_PAGE_URL: String = "pageUrl" // 팝업 웹페이지
    const val KEY_IMAGE_URL: String = "imageUrl" // 팝업 이미지
    const val KEY_DURATION: String = "duration" // 팝업 duration
    const val KEY_HEIGHT: String = "height" // 팝업 사이즈
}
