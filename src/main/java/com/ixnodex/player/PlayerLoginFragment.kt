/*
 * Hosts the player login layout and turns the result of request code 3876 into a call on the
 * hosting PlayerActivity. Results arriving through onFragmentResult follow the same path as
 * onActivityResult.
 */
package com.ixnodex.player

import android.content.Intent

import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment
import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.R

class PlayerLoginFragment: SHBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.player_login_fragment
    }

    override fun onLayoutCreate() {
        Logger.d("PlayerLogin", "PLogin :: OnLayoutCreate")
    }

    override fun onLayoutDestroy() {
        Logger.d("PlayerLogin", "PLogin :: OnLayoutDestroy")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3876) {
            // Extras are passed on only for RESULT_OK; any other result code yields a null bundle.
            val bundle = if (resultCode == SHBaseActivity.RESULT_OK) {
                data?.extras
            } else {
                null
            }
            // Canceled results go to goCancelLogin and every other result code goes to
            // goReportPage. Neither runs if the host activity is not a PlayerActivity.
            if (resultCode == SHBaseActivity.RESULT_CANCELED) {
                if (baseActivity is PlayerActivity)
                    (baseActivity as PlayerActivity).goCancelLogin()
            } else {
                if (baseActivity is PlayerActivity)
                    (baseActivity as PlayerActivity).goReportPage(bundle)

            }
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult(requestCode, resultCode, data)
    }
}
