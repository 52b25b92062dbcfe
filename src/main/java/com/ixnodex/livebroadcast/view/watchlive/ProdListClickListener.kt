/*
 * A list item click handler that logs the clicked product from prodList and asks the fragment to
 * open that product's detail view, passing only the position.
 */
package com.ixnodex.livebroadcast.view.watchlive

import android.view.View

import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.livebroadcast.BaseRecyclerViewAdapter
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo

internal class ProdListClickListener(private val prodList: List<ProdInfo>, private val fragment: WatchLiveBroadcastFragment) : BaseRecyclerViewAdapter.OnItemClickListener {
    override fun onItemClicked(view: View, position: Int) {
        // Indexing prodList with a position outside the list throws here, before the fragment is
        // reached.
        Logger.d("LIVE_TV", "position : " + position + "    vo : " + prodList[position])
        this.fragment.goDetailProdView(position)
    }

}
