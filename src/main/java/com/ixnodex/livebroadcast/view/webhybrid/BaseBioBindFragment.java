package com.ixnodex.livebroadcast.view.webhybrid;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import app.core.BiometricAuthHelper;

import ixnodex.osd.common.view.BaseNativeBindFragment;

/**
 * Biometric 적용 Base Fragment
 */
public abstract class BaseBioBindFragment<T extends ViewDataBinding> extends BaseNativeBindFragment<T> {
	public T binding;

	/**
	 * 생체인증
	 */
	public void bioLoginAuth(FragmentActivity activity, WebView wv) {
		BiometricAuthHelper bioHelper = new BiometricAuthHelper(activity, wv);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // 6.0 이상이면 생체 인증 사용 가능
			bioHelper.startAuthentication();
		} else {  // 지원하지 않는 버전
			bioHelper.sendAppInfo();
		}
	}

	/**
	 * 생체 정보 활성화
	 */
	public void bioActiveAuth(FragmentActivity activity, WebView wv) {
		BiometricAuthHelper bioHelper = new BiometricAuthHelper(activity, wv);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // 6.0 이상이면 생체 인증 사용 가능
			bioHelper.verifyBiometric();
		} else {  // 지원하지 않는 버전
			bioHelper.sendAppInfo();
		}
	}

	/**
	 * 생체 정보 존재여부
	 */
	public void bioDeviceInfo(FragmentActivity activity, WebView wv) {
		BiometricAuthHelper bioHelper = new BiometricAuthHelper(activity, wv);
		bioHelper.sendDeviceInfo();
	}

	@Override
	public View onInflateView(LayoutInflater inflater, ViewGroup container){
		binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
		return binding.getRoot();
	}


}
