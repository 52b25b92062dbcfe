/*
 * Gives the base gate screen its main activity, its link titles and labels from string resources,
 * and its handling of a chosen link. The chosen URL gets an app-connection flag, is logged, and is
 * handed to the service navigator.
 */
package com.ixnodex.gate

import androidx.fragment.app.FragmentActivity

import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.Main
import com.ixnodex.R
import com.ixnodex.util.ServiceNavigator

import ixnodex.osd.common.activity.BaseGateScreenActivity

class GateScreenActivity : BaseGateScreenActivity() {
    override fun getMainInstance(): FragmentActivity? {
        return Main.instance()
    }

    override fun goLinkService(launchUrl: String) {
        // isAppConnect=Y 가 URL쿼리에 포함되도록 함.
        var launchUrl: String = launchUrl
        val isAppConnected = "isAppConnect=Y"
        // Checking first keeps the flag from being added twice.
        if (!launchUrl.contains(isAppConnected)) {
            // Uses "&" when a query exists, so "a?b=1" becomes "a?b=1&isAppConnect=Y" and "a"
            // becomes "a?isAppConnect=Y".
            launchUrl += if (launchUrl.contains("?")) "&" else "?"
            launchUrl += isAppConnected
        }

        Logger.i(logTag, "Gate Service Selected :: $launchUrl")

        ServiceNavigator.checkGoOtherServiceUrl(this, "", launchUrl)
    }

    override fun getLeftLinkTitle(): String = getString(R.string.gate_screen_left_title)
    override fun getLeftLinkLabel(): String = getString(R.string.gate_screen_left_label)
    override fun getRightLinkTitle(): String = getString(R.string.gate_screen_right_title)
    override fun getRightLinkLabel(): String = getString(R.string.gate_screen_right_label)

    /**
     * Left empty, so this screen adds nothing when its view is created.
     */
    override fun doOnCreateView() {
    }

    override fun showServerInfo() {
        super.showServerInfo()
    }
}
