package ixnodex.osd.common.vto.callback

import android.net.Uri

/**
 * VTO 에서 사용되는 이미지 선택 Callback
 */
interface VtoImageSelectListener {
    /**
     * At most one of uri and path is set; both are null when no image was chosen.
     */
    fun onSelectItems(uri: Uri?, path: String?)
}
