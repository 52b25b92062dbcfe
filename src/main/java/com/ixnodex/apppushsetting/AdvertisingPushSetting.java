/*
 * Shows and toggles the advertising push agreement, keeping shared preferences and the server in
 * step. On create, the value stored in preferences sets the toggle image. If a boolean flag read
 * from preferences is false, that value is also sent to the server without a toast. A tap flips
 * the value and calls sendAgreement. That method shows the new image at once and disables the
 * button until the call ends. A matching result code stores the value and a true boolean. Any
 * other result, or any failure, redraws the image from the stored value and enables the button
 * again.
 */
package com.ixnodex.apppushsetting;

import decoder.CodeDecoder;
import decoder.OptionDecoder;
import decoder.SettingDecoder;
import decoder.TextDecoder;
import decoder.ValueDecoder;

import android.app.Activity;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.R;
import com.ixnodex.databinding.IncAdvertisingAppSettingBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.utils.OUtils;

public class AdvertisingPushSetting extends Activity implements OnClickListener {
	private Context context;
	public IncAdvertisingAppSettingBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.inc_advertising_app_setting);
		context = this;

		// loadSetting may start a server call here, before the click listener exists;
		// sendAgreement keeps the button unclickable until that call finishes.
		applyToggle(loadSetting());

		binding.advertiseAgreeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String savedSetting		= SPUtil.getSharedPreference(context, SettingDecoder.decode(""), ValueDecoder.decode(""));
				// If the stored value equals the decoded code, the new value is the decoded
				// option; otherwise it is that code, so each accepted tap moves between the two.
				String newSetting = (CodeDecoder.decode("").equals(savedSetting)) ? OptionDecoder.decode("") : CodeDecoder.decode("");
				sendAgreement(newSetting, true);
			}
		});
	}

	private void sendAgreement(final String agreement, final boolean showToast) {
		// Blocks a second tap while the request is in flight; each response branch below makes the
		// button clickable again.
		binding.advertiseAgreeBtn.setClickable(false);

		// Shows the requested state before the server answers; a rejected or failed call rolls it
		// back through refreshToggle.
		applyToggle(agreement);

		//API 통신.
		Call<ResultVO> call = RetrofitUtil.updateAgree(context,agreement, SettingDecoder.decode(""));
		call.enqueue(new Callback<ResultVO>() {
			@Override
			public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
				if (response.isSuccessful()) {
					ResultVO res = response.body();
					DebugLog.d(ValueDecoder.decode("") + res.toString());
					// Only this result code commits the value to preferences; any other code
					// leaves the stored value unchanged and reverts the image.
					if(TextDecoder.decode("").equals(response.body().getResultCode())) {
						applyToggle(agreement);
						SPUtil.setSharedPreference(context, ValueDecoder.decode(""), agreement);
						SPUtil.setSharedPreference(context,TextDecoder.decode(""), true);
						if (showToast) {
							OUtils.showPushToast(context,ValueDecoder.decode("").equals(agreement));
						}

						binding.advertiseAgreeBtn.setClickable(true);

						DebugLog.d(TextDecoder.decode(""));
					} else {
						binding.advertiseAgreeBtn.setClickable(true);
						// Passing true makes refreshToggle redraw from the stored preference, not
						// from the value that was refused.
						refreshToggle(agreement, true);
					}

				} else {
					try {
						// The button is made clickable before the error body is read, so an
						// IOException from readUtf8 cannot leave it disabled.
						ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
						refreshToggle(agreement, true);
						binding.advertiseAgreeBtn.setClickable(true);
						DebugLog.d(ValueDecoder.decode("") + response.errorBody().source().readUtf8());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(Call<ResultVO> call, Throwable t) {
				// A transport failure is handled like a rejected response: dialog, image reverted
				// to the stored value, button enabled.
				ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
				refreshToggle(agreement, true);
				binding.advertiseAgreeBtn.setClickable(true);
				DebugLog.d(TextDecoder.decode("") + t.getMessage());
				t.printStackTrace();
			}
		});
	}

	/**
	 * 설정 토글 on/off를 설정한다.
	 */
	private void applyToggle(String newSetting) {
		// 토글 버튼의 상태를 변경한다.
		refreshToggle(newSetting, false);
	}

	/**
	 * 토글 버튼의 상태를 변경한다.
	 */
	private void refreshToggle(String newSetting, boolean useProcessing) {
		// When true, the stored value replaces newSetting unless it equals the decoded marker, so
		// a rollback shows the last committed state.
		if(useProcessing) {
			String processing 	= SPUtil.getSharedPreference(context, SettingDecoder.decode(""), ValueDecoder.decode(""));
			if(!SettingDecoder.decode("").equals(processing)) {
				newSetting = processing;
			}
		}

		// on/off 상태를 결정한다.
		int	resId 			= (ValueDecoder.decode("").equals(newSetting)) ? R.drawable.push_on : R.drawable.push_off;
		// 결정된 on/off 상태를 이미지에 반영한다. (setImageResource)
		binding.advertiseAgreeBtn.setImageResource(resId);
	}

	/**
	 * 광고성 앱 푸시 설정값을 SharedPreference 에서 돌려 받는다.
	 */
	private String loadSetting() {
		// SharedPreference 에 저장된 광고성 앱 푸시 수신 설정값.
		String savedSetting 	= SPUtil.getSharedPreference(context, SettingDecoder.decode(""), ValueDecoder.decode(""));
		// Defaults to false, so with no stored flag every opening of the screen sends the stored
		// value.
		boolean isNeedSync 		= SPUtil.getBooleanSharedPreference(context, SettingDecoder.decode(""), false);
		DebugLog.d(ValueDecoder.decode("")+savedSetting);
		DebugLog.d(SettingDecoder.decode("")+isNeedSync);

		if(!isNeedSync) {
			// 플래그가 없으면 저장된 값을 서버에 보낸다.
			requestAgreement(savedSetting);
		}
		// The stored value is returned at once and sets the image whatever the outcome of the
		// server call.
		return savedSetting;
	}

	private void requestAgreement(String savedSetting) {
		// Passes false so a background sync never shows the push toast.
		sendAgreement(savedSetting, false);
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			// Handles the back image button; finish plus this transition matches the back-key path
			// in onKeyDown.
			case R.id.app_settiing_navi_back_imagebutton: {
				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
				break;
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			// The hardware back key closes the screen with the same slide-out animation; other
			// keys go to the default handler.
			case KeyEvent.KEYCODE_BACK:
				DebugLog.d(ValueDecoder.decode(""));
				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
				break;
			default:
				super.onKeyDown(keyCode, event);
				break;
		}
		return false;
	}
}
