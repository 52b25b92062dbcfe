package com.ixnodex.mall

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ixnodex.permission.AdvertiseAppPushFragment
import com.ixnodex.permission.AppAccessPermissionFragment
import ixnodex.osd.common.ui.ECViewPager

/**
 * Permission이 존재하는 화면처리 Activity
 */
abstract class MallPermissionActivity : MallSplashActivity() {

    // Activity에서 사용하는 Fragment를 구성하는 Viewpager Layout
    private var viewPagerLayout: ECViewPager? = null

    /*
    *  광고성 정보 수신 동의가 끝나면 MainLooper에 지연 post 하여
    *  Viewpager Layout을 GONE 처리한 뒤 Mall 준비를 진행함.
    */
    fun finishAdvertiseAgree() {
        // Permission 화면을 숨기고 Mall 화면으로 진행한다.
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 300 ms later on the main looper. If setViewPager was never called, only
            // onReadyMall runs.
            viewPagerLayout?.visibility = View.GONE
            onReadyMall()
        }, 300)
    }

    // 화면 구성을 위한 class
    private class PageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        // Fragment index 에 따른 화면 처리용.
        override fun getItem(position: Int): Fragment {
            // Position 0 is the required access permission page. Any other index (only 1, given
            // getCount) is the advertising push consent page.
            return if (position == 0) {
                AppAccessPermissionFragment()
            } else {
                AdvertiseAppPushFragment()
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }

    /**
     * False when no pager has been set.
     */
    protected val isViewPagerVisible: Boolean
        get() = viewPagerLayout != null && viewPagerLayout!!.visibility == View.VISIBLE

    // ViewPager를 설정하고 숨김 상태로 초기화한다.
    protected fun setViewPager(viewPager: ECViewPager?) {
        viewPagerLayout = viewPager
        // The pager starts hidden and only appears through showPermissionScreen.
        if(viewPagerLayout != null) viewPagerLayout!!.visibility = View.GONE

        viewPagerLayout?.adapter = PageAdapter(supportFragmentManager)

        // Swipe 비활성화
        viewPagerLayout?.setSwipeAble(false)
    }

    /**
     * Permission 화면 전환용 함수
     * setViewPager가 호출된 이후에야 사용가능하다.
     *
     * @param position Permission 동의를 위한 Fragment index
     * 0 : 앱 사용 필수 접근 권한
     * 1 : 광고성 정보 Push 알럿 수신 동의
     */
    fun nextFragment(position: Int) {

        // Does nothing until setViewPager has supplied a pager.
        viewPagerLayout?.setCurrentItem(position)
    }

    override fun showPermissionScreen(showAgreement: Boolean) {
        viewPagerLayout?.visibility = View.VISIBLE
        // When true, the screen opens directly on page 1 and skips page 0. When false, the current
        // item is left unchanged.
        if (showAgreement) {
            // 바로 푸쉬 수신 동의 화면을 표시한다.
            nextFragment(1)
        }
    }
}
