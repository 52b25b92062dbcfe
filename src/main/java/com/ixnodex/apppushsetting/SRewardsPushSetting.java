/*
 * Shows and edits push-notification settings for a set of reward categories plus one combined
 * "all" switch. Each category code maps to one image button through btnMap, and settingResultMap
 * holds the last value the server confirmed for each code. On start, every button is reset to a
 * default, then the server's list overwrites it and the combined switch is derived from the
 * categories. A click sends the toggled value, shows it at once with the button locked, and on
 * success stores it. On any failure it restores the stored value.
 */
package com.ixnodex.apppushsetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.databinding.DataBindingUtil;

import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.ixnodex.R;
import com.ixnodex.databinding.IncNewSrewardsPushSettingBinding;
import com.ixnodex.util.DispUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import decoder.ResultStrings;
import decoder.DebugMessages;
import decoder.PushStrings;
import decoder.DebugTags;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.CateVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

public class SRewardsPushSetting extends Activity implements View.OnClickListener {

	// binding
	private IncNewSrewardsPushSettingBinding binding;

	// set context
	private Context context;

	// 설정정보
	private Map<String, String> settingResultMap;

	// 버튼 정보
	private Map<String, ImageButton> btnMap;

	// 카테고리 코드
	private final String SRW_CATE_ALL = PushStrings.decode("");
	private final String SRW_CATE_CHANGE = PushStrings.decode("");
	private final String SRW_CATE_BENEFITS = PushStrings.decode("");
	private final String SRW_CATE_POINTS = PushStrings.decode("");
	private final String SRW_CATE_EVENTS = PushStrings.decode("");

	// 카테고리 리스트
	private final String[] SRW_CATE_LIST = new String[] {
			PushStrings.decode(""), PushStrings.decode(""), PushStrings.decode(""), PushStrings.decode("") };

	/**
	 * Each toggle case reads the stored value for its own category and sends the opposite one, so
	 * the request always reflects the last confirmed state rather than what the button currently
	 * shows.
	 */
	@Override @SuppressLint("NewApi") public void onClick(View v) {
		switch(v.getId()) {

			case R.id.srw_push_all_btn :
				String allCate = PushStrings.decode("");
				String allChangeReceiveYN = PushStrings.decode("");
				// The value starts as one decoded constant and is switched to the other only when
				// the stored value equals the compared constant. A category with no stored entry
				// compares unequal and keeps the first value.
				if(PushStrings.decode("").equals(settingResultMap.get(allCate))) allChangeReceiveYN = PushStrings.decode("");
				updateSrwSetting(allCate, allChangeReceiveYN);
				break;
			case R.id.srw_change_noti_btn :
				String changeNoticeCate = PushStrings.decode("");
				String changeNoticeReceiveYN = PushStrings.decode("");
				if(PushStrings.decode("").equals(settingResultMap.get(changeNoticeCate))) changeNoticeReceiveYN = PushStrings.decode("");
				updateSrwSetting(changeNoticeCate, changeNoticeReceiveYN);
				break;
			case R.id.srw_benefits_btn :
				String benefitsCate = PushStrings.decode("");
				String benefitsChangeReceiveYN = PushStrings.decode("");
				if(PushStrings.decode("").equals(settingResultMap.get(benefitsCate))) benefitsChangeReceiveYN = PushStrings.decode("");
				updateSrwSetting(benefitsCate, benefitsChangeReceiveYN);
				break;
			case R.id.srw_points_btn :
				String pointsCate = PushStrings.decode("");
				String pointsChangeReceiveYN = PushStrings.decode("");
				if(PushStrings.decode("").equals(settingResultMap.get(pointsCate))) pointsChangeReceiveYN = PushStrings.decode("");
				updateSrwSetting(pointsCate, pointsChangeReceiveYN);
				break;
			case R.id.srw_events_btn :
				String eventsCate = PushStrings.decode("");
				String eventsChangeReceiveYN = PushStrings.decode("");
				if(PushStrings.decode("").equals(settingResultMap.get(eventsCate))) eventsChangeReceiveYN = PushStrings.decode("");
				updateSrwSetting(eventsCate, eventsChangeReceiveYN);
				break;
			// Same exit path as the hardware back key in onKeyDown, with the same animation pair.
			case R.id.app_settiing_navi_back_imagebutton :
				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
				break;
		}
	}

	/**
	 * 버튼 설정
	 */
	private void btnSetting() {
		// btnMap must be filled here before resetSrwPushSetting runs. settingPushAndButton looks
		// buttons up by code, and a missing entry makes that lookup fail inside its catch.
		btnMap.put(PushStrings.decode(""), binding.srwPushAllBtn);
		btnMap.put(PushStrings.decode(""), binding.srwChangeNotiBtn);
		btnMap.put(PushStrings.decode(""), binding.srwBenefitsBtn);
		btnMap.put(PushStrings.decode(""), binding.srwPointsBtn);
		btnMap.put(PushStrings.decode(""), binding.srwEventsBtn);
	}

	/**
	 * 기본 설정
	 */
	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.inc_new_srewards_push_setting);
		context = this;
		// Both maps are created before btnSetting and the reset, which write into them.
		settingResultMap = new ArrayMap<>();
		btnMap = new ArrayMap<>();
		btnSetting();
		// 기본설정
		resetSrwPushSetting();
		// 서버에서 결과조회 후 세팅
		selectSrewards();
	}

	/**
	 * 키 이벤트
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK :
				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
				break;
			default:
				super.onKeyDown(keyCode, event);

		}
		// Returns false for every key, including back after the activity has finished.
		return false;
	}

	/**
	 * 조회
	 */
	public void selectSrewards() {

		// Fetches the current per-category values. The callback fills settingResultMap and the
		// buttons, then recomputes the combined switch.
		RetrofitUtil.selectTipPingCateList(context, PushStrings.decode(""),
				PushStrings.decode(""), new RetrofitCallbackListener<CateListVO>() {
			@Override public void onResponse(Call<CateListVO> call, Response<CateListVO> response) {

				if(response.isSuccessful()) {
					DebugLog.d(DebugTags.decode(""));
					DebugLog.d(DebugMessages.decode("") + response.body().toString());
					// An HTTP success with a non-matching result code is handled like a network
					// failure.
					if (DebugTags.decode("").equals(response.body().getResultCode())) {

						List<CateVO> cateList = response.body().getMsgList();
						// A null or empty list shows the failure dialog and keeps the defaults
						// from resetSrwPushSetting.
						if (cateList == null || cateList.size() < 1) {
							DebugLog.d(DebugMessages.decode(""));
							OProgressDialogManager.getInstance().dismiss(context);
							ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
							return;
						} else {
							DebugLog.d(DebugTags.decode("") + response.body().toString());
							for (CateVO set : cateList) {
								DebugLog.d(DebugMessages.decode("") + set.getCaCode());
								DebugLog.d(DebugTags.decode("") + set.getReceiveYN());
								// Uses the two-argument overload, so each server value is stored
								// and its button left clickable.
								settingPushAndButton(set.getCaCode(), set.getReceiveYN());
							}

							// 전체 푸시 설정 질의
							checkAllBtnSetting();

						}
					} else {
						// This branch returns before the dismiss at the end of onResponse, so the
						// delayed task posted below is what closes the progress dialog here.
						ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
						return;
					}
				} else {
					DebugLog.d(DebugMessages.decode(""));
					ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
					try {
						DebugLog.d(DebugTags.decode("") + response.errorBody().source().readUtf8());
					} catch(IOException e) {
						e.printStackTrace();
					}
				}
				OProgressDialogManager.getInstance().dismiss(context);
			}

			@Override public void onfail(Call<CateListVO> call, Throwable t) {
				OProgressDialogManager.getInstance().dismiss(context);
				ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
				DebugLog.d(DebugMessages.decode(""));
			}
		});

		// Posted right after the request is queued and runs after 5000 ms however the request
		// ends. The progress dialog is therefore closed at the latest then, even if the callback
		// never arrives.
		new Handler().postDelayed(() -> OProgressDialogManager.getInstance().dismiss(context), 5000);

	}

	/**
	 * 전체푸시 설정 담당
	 */
	private void checkAllBtnSetting() {
		// The combined value keeps this initial value unless some listed category holds the
		// compared value. On the first match it takes the other value and the loop stops; for
		// example, a match on the second of four categories skips the last two.
		String tmpOption = PushStrings.decode(""); // 넣어주기 위한 초기값 설정
		for(String btnCate : SRW_CATE_LIST) {
			if(PushStrings.decode("").equals(settingResultMap.get(btnCate))) {
				tmpOption = PushStrings.decode("");
				break;
			}
		}
		// 전체 푸시여부
		settingPushAndButton(PushStrings.decode(""), tmpOption);
	}

	/**
	 * 모든 버튼을 기본값으로 설정한다.
	 */
	private void resetSrwPushSetting() {
		// Gives every listed category and the combined switch a starting value, and stores each in
		// settingResultMap, before the server answer arrives.
		for(String cateCode : SRW_CATE_LIST) {
			settingPushAndButton(cateCode, PushStrings.decode(""));
		}
		// 전체
		settingPushAndButton(PushStrings.decode(""), PushStrings.decode(""));
	}

	/**
	 * 저장된 이전 상태로 다시 세팅한다.
	 */
	private void returnPreBtnStatus(String cate, boolean isAll) {
		// Passes clickable true, so the stored value is written back unchanged and the button is
		// unlocked again. For the combined switch every listed category is restored too, because
		// updateSrwSetting locked them all.
		settingPushAndButton(cate, settingResultMap.get(cate), true);
		if(isAll) {
			for (String cateCode : SRW_CATE_LIST) {
				settingPushAndButton(cateCode, settingResultMap.get(cateCode), true);
			}
		}
	}

	/**
	 * Applies one value to every listed category but not to the combined switch's own button,
	 * which callers set separately.
	 */
	private void setAllSrewardsBtn(String receiveYN, boolean clickable) {
		for(String cateCode : SRW_CATE_LIST) {
			settingPushAndButton(cateCode, receiveYN, clickable);
		}
	}

	private void settingPushAndButton(String cate, String receiveYN, boolean clickable) {

		// 결과에 대한 데이터를 담는다.
		if(clickable) {
			// Only unlocked writes update settingResultMap. A pending write, with clickable false,
			// changes just the image, leaving the last confirmed value for returnPreBtnStatus to
			// roll back to.
			settingResultMap.put(cate, receiveYN);
		}
		// Any exception, such as a code with no button in btnMap, is caught and ignored, so the
		// map entry may be updated while no button changes.
		try {
			// ON/OFF 설정 시작
			int pushBtnImg;

			// Only a value equal to this constant shows the on image; null or any other value
			// shows off.
			if(PushStrings.decode("").equals(receiveYN)) {
				pushBtnImg = R.drawable.push_on;
			} else {
				pushBtnImg = R.drawable.push_off;
			}

			// 버튼에 설정한다.
			btnMap.get(cate).setImageResource(pushBtnImg);
			// 버튼 클릭 가능 여부를 설정한다.
			btnMap.get(cate).setClickable(clickable);

		} catch(Exception e) {
		}
	}

	/**
	 * Shorthand for a confirmed write: stores the value and leaves the button clickable.
	 */
	private void settingPushAndButton(String cate, String receiveYN) {
		settingPushAndButton(cate, receiveYN, true);
	}

	/**
	 * 업데이트 (클릭이벤트)
	 */
	public void updateSrwSetting(String cateCode, String receiveYN) {
		// For the combined code, every listed category button is also set to the requested value
		// and locked until the request finishes.
		if(PushStrings.decode("").equals(cateCode)) {
			setAllSrewardsBtn(receiveYN, false);
			settingPushAndButton(cateCode, receiveYN, false);
		} else {
			settingPushAndButton(cateCode, receiveYN, false);
		}
		RetrofitUtil.updateTpingSetting(context, cateCode, receiveYN,
				PushStrings.decode(""), new RetrofitCallbackListener<ResultVO>() {
			@Override public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {

				if(response.isSuccessful()) {
					DebugLog.d(ResultStrings.decode(""));
					DebugLog.d(DispUtils.decodeXor("") + response.body().toString());
					String rtnCode = response.body().getResultCode();

					DebugLog.d(ResultStrings.decode("") + rtnCode);

					// ================ 성공
					if(DispUtils.decodeXor("").equals(rtnCode)) {

						DebugLog.d(ResultStrings.decode(""));
						// On success the requested value is stored and its button unlocked. The
						// combined switch pushes the value to all categories, while a single
						// category recomputes the combined switch.
						settingPushAndButton(cateCode, receiveYN);
						if(DispUtils.decodeXor("").equals(cateCode)) {
							setAllSrewardsBtn(receiveYN, true);
						} else {
							checkAllBtnSetting();
						}
					} else {
						// ================ 실패

						String rtnMsg;
						// Picks the alert text from the result code before the buttons are rolled
						// back.
						if(ResultStrings.decode("").equals(rtnCode)) {
							rtnMsg = DispUtils.decodeXor("");
						} else if(!ResultStrings.decode("").equals(rtnCode)) {
							rtnMsg = ResultStrings.decode("");
						} else {
							rtnMsg = DispUtils.decodeXor("");
						}
						// 해당버튼 원복
						DebugLog.d(DispUtils.decodeXor("") + rtnMsg + ResultStrings.decode(""));
						boolean isAll = DispUtils.decodeXor("").equals(cateCode);
						returnPreBtnStatus(cateCode, isAll);
						ECCommDialog.fnAlertDialog(context, R.drawable.small_icon, rtnMsg);
					}

				} else {
					DebugLog.d(ResultStrings.decode(""));
					// An HTTP error shows the network dialog and rolls back exactly as a failing
					// result code does.
					ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
					// 해당버튼 원복
					boolean isAll = DispUtils.decodeXor("").equals(cateCode);
					returnPreBtnStatus(cateCode, isAll);
					try {
						DebugLog.d(ResultStrings.decode("") + response.errorBody().source().readUtf8());
					} catch(IOException e) {
						e.printStackTrace();
					}
				}

			}

			@Override public void onfail(Call<ResultVO> call, Throwable t) {
				// A transport failure takes the same rollback path, so the buttons never stay
				// locked after a request ends.
				ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
				// 해당버튼 원복
				boolean isAll = DispUtils.decodeXor("").equals(cateCode);
				returnPreBtnStatus(cateCode, isAll);
				DebugLog.d(ResultStrings.decode(""));
			}
		});
	}

}
