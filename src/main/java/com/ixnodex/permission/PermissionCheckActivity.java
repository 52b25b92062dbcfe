/*
 * Hosts the permission setup flow as a ViewPager with swiping turned off, so pages change only
 * when a page calls nextFragment. The adapter shows AppAccessPermissionFragment at page 0 and
 * AdvertiseAppPushFragment at pages 1 to 3, and back presses are swallowed.
 */
package com.ixnodex.permission;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melrorix.dfs.ec.common.BR;
import com.ixnodex.R;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.databinding.ActivityPermissionCheckBinding;

public class PermissionCheckActivity extends AppCompatActivity {

    public ActivityPermissionCheckBinding binding;

    public Fragment curFragment = new Fragment();

    /**
     * Jumps straight to the given page index; CustomizedAbsFragment passes 3, the last of the four
     * pages.
     */
    public void nextFragment(int step){

        binding.viewPager.setCurrentItem(step);

    }

    /**
     * No super call, so back is only logged and the activity stays open.
     */
    @Override
    public void onBackPressed() {

        /** 권한 설정 화면임으로 뒤로 가기 금지 */
        DebugLog.d(BR.g(""));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this , R.layout.activity_permission_check);

        binding.viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        /** 좌우 스와이프 차단 */
        binding.viewPager.setSwipeAble(false);

    }

    private class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            // Positions outside 0 to 9 yield null, but with getCount at 4 the pager only asks for
            // 0 to 3, so this guard does not trigger in practice.
            if(position < 0 || position > 9){

                return fragment;

            }else {

                switch (position){

                    case 0:
                        fragment = new AppAccessPermissionFragment();
                        break;
                    // Any position other than 0, such as 1, 2 or 3, gets a new
                    // AdvertiseAppPushFragment.
                    default:
                        fragment = new AdvertiseAppPushFragment();
                        break;

                }

                return fragment;

            }

        }

        @Override
        public int getCount() {
            return 4;
        }

    }

}
