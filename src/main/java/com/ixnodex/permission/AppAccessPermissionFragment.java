/*
 * Shows an app-access permission notice whose OK button moves the hosting flow to step 1. Either
 * of two activity types can host it, and it calls nextFragment(1) on whichever one it finds.
 */
package com.ixnodex.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixnodex.R;
import com.ixnodex.mall.MallPermissionActivity;

import ixnodex.osd.common.databinding.IncAppAccessPermissionBinding;

public class AppAccessPermissionFragment  extends Fragment {

	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		IncAppAccessPermissionBinding binding = DataBindingUtil.inflate(inflater, R.layout.inc_app_access_permission, container, false);
		// The empty click listener below makes the background layout consume taps so they don't
		// reach views underneath; sound effects are turned off so those swallowed taps make no
		// click sound.
		binding.viewPermissionLayout.setSoundEffectsEnabled(false);
		binding.viewPermissionLayout.setOnClickListener(v -> {});
		binding.btnOk.setOnClickListener(v -> goNextFragment());
		return binding.getRoot();
	}

	/**
	 * 다음 페이지
	 */
	private void goNextFragment() {
		FragmentActivity activity = getActivity();
		// If the host is neither activity type, or getActivity returns null because the fragment
		// is detached, the tap does nothing.
		if(activity instanceof MallPermissionActivity) {
			((MallPermissionActivity)activity).nextFragment(1);
		} else if(activity instanceof PermissionCheckActivity) {
			((PermissionCheckActivity)activity).nextFragment(1);
		}
	}
}
