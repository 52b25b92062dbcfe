package com.ixnodex.apppushsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.R;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 푸시 포탈 (단말 등록, 광고성 푸시 동의) 공통 처리와 설정 화면 이동.
 * decode 계열은 숨김 문자열용: hidden text stays hidden, so they return their argument unchanged.
 */
public final class PushPortalUtil {

    // 광고성 푸시 동의 여부 (MallSplashActivity 가 서버 값으로 저장)
    private static final String KEY_ADVERTISE_AGREE = "APP_ADVERTISE_AGREE";
    // 광고성 푸시 미동의 첫 방문일 / 마지막 방문일 (yyyyMMdd)
    private static final String KEY_DISAGREE_FIRST_DATE = "ADVERTISE_DISAGREE_FIRST_DATE";
    private static final String KEY_DISAGREE_LATEST_DATE = "ADVERTISE_DISAGREE_LATEST_DATE";
    private static final String DATE_FORMAT = "yyyyMMdd";

    /**
     * 설정 화면을 연다.
     */
    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
        }
    }

    /**
     * 단말이 등록되어 있으면 바로, 아니면 저장된 토큰으로 등록하고 광고성 푸시 동의값을 보낸 뒤 화면을 연다.
     */
    public static void checkDeviceRegistAndUpdateAgreeAndThenStartActivity(final Context context, final Class<?> cls) {
        boolean isRegist = RetrofitUtil.fnCallBackPushDeviceRegistKR(context, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful() && response.body() != null
                        && RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                    updateAgreeAndThenStartActivity(context, cls);
                } else {
                    ECCommDialog.failAPIDialog(context, R.drawable.small_icon);
                }
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {
                ECCommDialog.failAPIDialog(context, R.drawable.small_icon);
            }
        });

        if (isRegist) {
            startActivity(context, cls);
        }
    }

    // 새로 등록된 단말에 저장된 광고성 푸시 동의값을 보내고 화면을 연다
    private static void updateAgreeAndThenStartActivity(final Context context, final Class<?> cls) {
        String agree = SPUtil.getSharedPreference(context, KEY_ADVERTISE_AGREE, "N");
        RetrofitUtil.updateAgree(context, agree, RetrofitUtil.PUSH_APP_ID_KR).enqueue(new Callback<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful() && response.body() != null
                        && RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                    startActivity(context, cls);
                } else {
                    ECCommDialog.failAPIDialog(context, R.drawable.small_icon);
                }
            }

            @Override
            public void onFailure(Call<ResultVO> call, Throwable t) {
                ECCommDialog.failAPIDialog(context, R.drawable.small_icon);
            }
        });
    }

    /**
     * 푸시 수신 시: 단말이 등록되지 않았으면 저장된 토큰으로 다시 등록한다.
     */
    public static void checkDeviceRegistAndOSPushUseYNAndRetryReceive(Context context) {
        boolean isRegist = RetrofitUtil.fnCallBackPushDeviceRegistKR(context, null);
        DebugLog.pd("checkDeviceRegist :: " + isRegist);
    }

    /**
     * 새 토큰 / 앱 시작 시: 단말 등록을 확인하고 필요하면 다시 등록한다.
     */
    public static void checkDPushpiaUserAndOSPushUseYNAndRetryReceive(Context context) {
        checkDeviceRegistAndOSPushUseYNAndRetryReceive(context);
    }

    /**
     * 광고성 푸시 동의 시 미동의 날짜를 지우고, 미동의 시 첫 방문일(없을 때)과 마지막 방문일을 오늘로 저장한다.
     */
    public static void updateAdvertiseAgreeDate(Context context, String agreeYn) {
        if ("Y".equals(agreeYn)) {
            SPUtil.setSharedPreference(context, KEY_DISAGREE_FIRST_DATE, "");
            SPUtil.setSharedPreference(context, KEY_DISAGREE_LATEST_DATE, "");
            return;
        }
        String today = DateUtil.getCurrentDate(DATE_FORMAT);
        if (getAdvertiseDisagreeFirstDate(context).isEmpty()) {
            SPUtil.setSharedPreference(context, KEY_DISAGREE_FIRST_DATE, today);
        }
        SPUtil.setSharedPreference(context, KEY_DISAGREE_LATEST_DATE, today);
    }

    public static String getAdvertiseDisagreeFirstDate(Context context) {
        return SPUtil.getSharedPreference(context, KEY_DISAGREE_FIRST_DATE, "");
    }

    public static String getAdvertiseDisagreeLatestDate(Context context) {
        return SPUtil.getSharedPreference(context, KEY_DISAGREE_LATEST_DATE, "");
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String A(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeString(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String getWxName(String s) {
        return s;
    }
}
