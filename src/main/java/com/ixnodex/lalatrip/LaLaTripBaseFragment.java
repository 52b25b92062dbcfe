package com.ixnodex.lalatrip;

import android.view.View;
import android.view.ViewGroup;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;

import zenridor.beauty.common.DevUtils;

/**
 * 라라트립 화면 공통 : 튜토리얼 안내 화면, 대기열(NetFunnel) 요청 여부
 */
public abstract class LaLaTripBaseFragment extends SHBaseFragment {

    // The waiting-room request is sent once per app run
    private static boolean sentNetFunnel = false;

    protected View tutorialLayout;

    protected boolean isNeedSentNetFunnel() {
        return !sentNetFunnel;
    }

    protected void updateSentNetFunnel() {
        sentNetFunnel = true;
    }

    // Shows the tutorial layer, its first child placed at the anchor's position plus the given dp offsets
    protected void showTutorialScreen(View anchorView, float offsetXDp, float offsetYDp) {
        if (tutorialLayout == null) {
            return;
        }
        if (anchorView != null && tutorialLayout instanceof ViewGroup && ((ViewGroup) tutorialLayout).getChildCount() > 0) {
            View guide = ((ViewGroup) tutorialLayout).getChildAt(0);
            int[] anchor = new int[2];
            anchorView.getLocationInWindow(anchor);
            guide.setX(anchor[0] + DevUtils.dpToPx(getContext(), offsetXDp));
            guide.setY(anchor[1] + DevUtils.dpToPx(getContext(), offsetYDp));
        }
        tutorialLayout.setOnClickListener(v -> closeTutorialScreen());
        tutorialLayout.setVisibility(View.VISIBLE);
    }

    protected boolean isShowTutorialScreen() {
        return tutorialLayout != null && tutorialLayout.getVisibility() == View.VISIBLE;
    }

    protected void closeTutorialScreen() {
        if (tutorialLayout != null) {
            tutorialLayout.setVisibility(View.GONE);
        }
    }
}
