/*
 * Holds one short-form item's video info, thumbnail, contents number and product list;
 * updateProductList replaces the products.
 */
package com.ixnodex.player.vo

import com.ixnodex.livebroadcast.model.network.domain.ProdInfo
import com.ixnodex.livebroadcast.model.network.domain.VodInfo
import java.util.ArrayList

class ShortFormData() {
    var productList: ArrayList<ProdInfo>? = null
    var vodInfo: VodInfo? = null
    var contentsNo: String = ""
    var thumbnailUrl: String? = ""


    /**
     * Creates the list if it is null, then clears it; a null argument leaves it empty.
     */
    fun updateProductList(list: List<ProdInfo>?) {
        if (productList == null){  productList = ArrayList() }

        productList?.clear()
        if (list != null) { productList?.addAll(list) }
    }
}
