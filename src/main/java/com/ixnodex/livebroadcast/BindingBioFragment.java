package com.ixnodex.livebroadcast;

import android.os.Build;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.BiometricAuthHelper;

/**
 * Biometric 적용 Base Fragment
 * (BaseBioBindFragment 도 같은 처리를 여기서 쓴다)
 */
public abstract class BindingBioFragment extends Fragment {

	/**
	 * 생체인증
	 */
	public static void bioLoginAuth(FragmentActivity activity, WebView wv) {
		BiometricAuthHelper bioHelper = new BiometricAuthHelper(activity, wv);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // 6.0 이상이면 생체 인증 사용 가능
			bioHelper.startAuthentication();
		} else {  // 지원하지 않는 버전
			bioHelper.sendAppInfo();
		}
	}

	/**
	 * 생체 정보 활성화
	 */
	public static void bioActiveAuth(FragmentActivity activity, WebView wv) {
		BiometricAuthHelper bioHelper = new BiometricAuthHelper(activity, wv);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // 6.0 이상이면 생체 인증 사용 가능
			bioHelper.verifyBiometric();
		} else {  // 지원하지 않는 버전
			bioHelper.sendAppInfo();
		}
	}

	/**
	 * 생체 정보 존재여부
	 */
	public static void bioDeviceInfo(FragmentActivity activity, WebView wv) {
		BiometricAuthHelper bioHelper = new BiometricAuthHelper(activity, wv);
		bioHelper.sendDeviceInfo();
	}
}
