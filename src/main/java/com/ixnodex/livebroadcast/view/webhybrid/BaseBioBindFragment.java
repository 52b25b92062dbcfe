/*
 * Inflates a subclass-chosen layout through data binding into a public binding field, and forwards
 * three biometric requests, each carrying the host activity and a WebView, straight to static
 * methods on BindingBioFragment.
 */
package com.ixnodex.livebroadcast.view.webhybrid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.ixnodex.livebroadcast.BindingBioFragment;

import ixnodex.osd.common.view.BaseNativeBindFragment;

/**
 * Biometric 적용 Base Fragment
 */
public abstract class BaseBioBindFragment<T extends ViewDataBinding> extends BaseNativeBindFragment<T> {
	/**
	 * Null until onInflateView runs, then holds the binding whose root view that method returned.
	 */
	public T binding;

	/**
	 * 생체인증
	 */
	public void bioLoginAuth(FragmentActivity activity, WebView wv) {
		BindingBioFragment.bioLoginAuth(activity, wv);
	}

	/**
	 * 생체 정보 활성화
	 */
	public void bioActiveAuth(FragmentActivity activity, WebView wv) {
		BindingBioFragment.bioActiveAuth(activity, wv);
	}

	/**
	 * 생체 정보 존재여부
	 */
	public void bioDeviceInfo(FragmentActivity activity, WebView wv) {
		BindingBioFragment.bioDeviceInfo(activity, wv);
	}

	@Override
	public View onInflateView(LayoutInflater inflater, ViewGroup container){
		// getLayoutId comes from the subclass; attachToParent is false because the returned root
		// is handed back to the caller rather than added to container here.
		binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
		return binding.getRoot();
	}


}
