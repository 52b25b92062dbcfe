/*
 * Activity that hosts fragments in root_view, starting with one reused webview fragment.
 * goFragment chooses a fragment by flag, optionally removes another one first, then adds it if
 * needed and shows it, each step as its own commit. Back presses go only to mBackListener, and
 * finishApp ends the activity and the process.
 */
package com.ixnodex.livebroadcast

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.R
import com.ixnodex.databinding.ActivityExoplayerBinding
import com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastFragment
import com.ixnodex.livebroadcast.view.webhybrid.WebviewFragment

class TempFragParentActivity : BindingActivity<ActivityExoplayerBinding>() {
    override fun getLayoutResId(): Int = R.layout.activity_exoplayer

    /**
     * This one instance serves every flag except the watch flag, so once it is added the isAdded
     * check in goFragment skips adding it again.
     */
    private val webviewFragmentInstance: Fragment = WebviewFragment()

    companion object {
        const val GO_WEBVIEW_FM = 1
        const val GO_WATCH_LALA_TV_FM = 2
        const val GO_FINISH_FM = 3
        const val BACK_STACK_ROOT_TAG = "root_fragment"
    }

    var mBackListener: OnBackPressedListener? = null

    fun interface OnBackPressedListener {
        fun onBack()
    }

    fun goFragment(flag: Int, bundle: Bundle? = null, removeFragment: Fragment? = null) {
        if (removeFragment != null) {
            supportFragmentManager.beginTransaction().remove(removeFragment).commit()
        }

        val frag = getFragment(flag)
        bundle?.let {
            frag.arguments = it
        }

        if (!frag.isAdded) {
            supportFragmentManager.beginTransaction().add(R.id.root_view, frag).commit()
        }
        supportFragmentManager.beginTransaction().show(frag).commit()
    }

    /**
     * super is never called, so with no listener set a back press only logs and does nothing else.
     */
    override fun onBackPressed() {
        if (mBackListener != null) {
            Logger.e(
                "!!!",
                "Listener is not null"
            )

            mBackListener?.onBack()
        } else {
            Logger.e("!!!", "Listener is null")
            mBackListener?.onBack()
        }
    }

    private fun getFragment(flag: Int): Fragment {
        return when (flag) {
            // The watch flag builds a new fragment on each call, while GO_WEBVIEW_FM, GO_FINISH_FM
            // and any other value return the shared webview instance.
            GO_WATCH_LALA_TV_FM -> WatchLiveBroadcastFragment()
            else -> webviewFragmentInstance
        }
    }

    fun finishFragmentAndBack(fragment: Fragment) {
        supportFragmentManager.beginTransaction().remove(fragment).commit()
        supportFragmentManager.popBackStack()
    }

    fun finishApp() {
        finish()
        // killProcess ends the process right after finish is requested, without waiting for the
        // activity to be destroyed.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // replace puts the webview fragment into root_view on every onCreate, including recreation
        // after a configuration change.
        supportFragmentManager.beginTransaction().replace(R.id.root_view, webviewFragmentInstance).commit()
    }

}
