package com.ixnodex.apppushsetting;

import android.content.Context;

/**
 * 푸시 설정 반영 (시작 화면에서 권한과 광고성 동의가 끝난 뒤).
 * decode 는 숨김 문자열용: hidden text stays hidden, so it returns its argument unchanged.
 */
public final class PushSettingHelper {

    /**
     * 단말 등록을 확인하고 필요하면 다시 등록한다 (MallSplashActivity 와 같은 처리).
     */
    public static void applySettings(Context context) {
        PushPortalUtil.checkDPushpiaUserAndOSPushUseYNAndRetryReceive(context);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
