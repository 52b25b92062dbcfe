/*
 * Shows one on/off button per translation language plus a combined button, and keeps them in step
 * with a per-language agreement map. On creation it reads a session key from shared preferences,
 * binds the buttons, sets default states and then asks the network for the saved agreement flags.
 * Each tap sends an update request for one language, or for every code in langCodes when the
 * combined button is tapped. Every successful response writes the flag into agreeFlags and redraws
 * the buttons, and syncAllAgreeState then recomputes the combined button from the individual
 * flags.
 */
package com.ixnodex.tplatform.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.databinding.DataBindingUtil;

import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.R;
import com.ixnodex.databinding.IncNewContentsTranslateSettingBinding;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import app.core.PushMessageHandler;
import app.core.AlertDialogHelper;
import app.core.ConstantStrings;
import app.core.ItemData;
import app.core.StringPair;
import app.core.RecordEntry;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.retrofit.vo.SelectContentCopyAgreeVO;
import ixnodex.common.retrofit.vo.UpdateContentCopyAgreeVO;
import ixnodex.common.setting.DebugLog;

/**
 * 번역설정 팝업 화면
 *
 */
public class ActivityTippingTranslateSetting extends Activity implements View.OnClickListener {

	private IncNewContentsTranslateSettingBinding	binding;
	private Context context;
	/**
	 * Last known agreement value per language code, including the combined key; setAgreeFlag reads
	 * it to restore the buttons after a failed update.
	 */
	private Map<String, String>	agreeFlags;
	/**
	 * Maps each language code, and the combined key, to its button; setLangState looks buttons up
	 * here.
	 */
	private Map<String, ImageButton>	langButtons;
	/**
	 * Session key read once in onCreate and sent with every request.
	 */
	private String sessionKey;

	/**
	 * Held for the guide screen; it stays null until a status load succeeds.
	 */
	private String	siteInfoHtml;
	/**
	 * Only the individual language codes, without the combined key, so the loops over this array
	 * never touch the combined button.
	 */
	private String[] 	langCodes;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.inc_new_contents_translate_setting);
		context = this;

		agreeFlags = new ArrayMap<>();
		langButtons = new ArrayMap<>();

		sessionKey = SPUtil.getSharedPreference(context, RecordEntry.xorDecode(""), StringPair.xorDecode(""));

		// Must run before initButtonStates, which loops over langCodes and looks up langButtons,
		// both filled here.
		initLangViews();

		initButtonStates();

		// Runs last, so the default button states are already shown while the asynchronous request
		// is pending.
		loadAgreeStatus();
	}
	private void initLangViews() {
		langCodes = new String[] {StringPair.xorDecode(""), RecordEntry.xorDecode(""), StringPair.xorDecode("")};
		langButtons.put(RecordEntry.xorDecode(""), binding.contentsTranslateAllBtn);
		langButtons.put(StringPair.xorDecode(""), binding.contentsTranslateCnBtn);
		langButtons.put(RecordEntry.xorDecode(""), binding.contentsTranslateJpBtn);
		langButtons.put(StringPair.xorDecode(""), binding.contentsTranslateEnBtn);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with a slide-out animation; other keys go to the superclass, but
		// its result is dropped and false is always returned.
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			ActivityTippingTranslateSetting.this.finish();

			overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);

			break;

		default:
			super.onKeyDown(keyCode, event);

			break;
		}

		return false;
	}

	public void loadAgreeStatus(){
		RetrofitUtil.selectContentTranslateAgree(context, sessionKey, new RetrofitCallbackListener<SelectContentCopyAgreeVO>(){
			@Override
			public void onResponse(Call<SelectContentCopyAgreeVO> call, Response<SelectContentCopyAgreeVO> response) {
				try {
					// A non-2xx reply shows the network failure dialog; a 2xx reply with a
					// different status code changes nothing.
					if (response.isSuccessful()) {
						if (response.body().getStatusVO().getStatus().equals(ConstantStrings.decode(""))) {
							DebugLog.d(PushMessageHandler.decode(""));
							// An empty list resets all buttons to their defaults instead of
							// syncing.
							if (response.body().getPayloadVO().getAgreeVOListVO().size() != 0) {
								// Each list entry is applied through setLangState, which stores
								// its flag and redraws the matching button, and the combined
								// button is recomputed once after the loop.
								for (int i = 0; i < response.body().getPayloadVO().getAgreeVOListVO().size(); i++) {
									int position = 0;
									for (int k = 0, size = langCodes.length; k < size; k++) {
										if (response.body().getPayloadVO().getAgreeVOListVO().get(i).getTgtLangCd().equals(langCodes[k])) {
											position = i;
											break;
										}
									}
									SelectContentCopyAgreeVO.AgreeVO agreeVO = response.body().getPayloadVO().getAgreeVOListVO().get(position);
									setLangState(agreeVO.getTgtLangCd(), agreeVO.getAgreeFlag());
								}
								syncAllAgreeState();
							} else {
								initButtonStates();
							}
							// Stored only for a success status, whether or not the list was empty.
							siteInfoHtml = response.body().getPayloadVO().getSiteInfoHtml();
						}
					}else{
						DebugLog.d(ConstantStrings.decode("") + response.code());
						ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
					}
				} catch (Exception e) {
				}
			}
			@Override
			public void onfail(Call<SelectContentCopyAgreeVO> call, Throwable t) {
				// A transport failure is only logged, so the buttons keep their current state.
				DebugLog.d(PushMessageHandler.decode("")+t.getMessage());
			}
		});
	}
	/**
	 * 각 개별 언어의 수신동의 정보를 토대로 전체수신동의 여부를 체크
	 *
	 */
	private void syncAllAgreeState() {
		// The first individual code whose stored flag matches the tested value decides the
		// combined state and returns early; otherwise the loop ends and the other value is set.
		for(String langCode : langCodes) {
			if(RecordEntry.xorDecode("").equals(agreeFlags.get(langCode))) {
				setLangState(StringPair.xorDecode(""), RecordEntry.xorDecode(""));
				return;
			}
		}
		setLangState(StringPair.xorDecode(""), RecordEntry.xorDecode(""));
	}

	/**
	 * 번역서비스 신청 여부를 해당 서버에 업데이트하는 함수
	 * @param langCode
	 * @param agreeYn
	 */
	public void updateAgree(final String langCode, final String agreeYn) {
		// The combined key becomes one request per entry in langCodes; each response is handled
		// separately, so the combined button is recomputed after every reply.
		if(!langCode.equals(RecordEntry.xorDecode(""))) {
			requestUpdateAgree(langCode, agreeYn);
		}else{
			for(String code : langCodes) {
				requestUpdateAgree(code, agreeYn);
			}
		}
	}
	/**
	 * 번역서비스 신청 여부를 해당 서버에 업데이트하는 함수
	 * @param langCode
	 * @param agreeYn
	 */
	private void requestUpdateAgree(final String langCode, final String agreeYn) {
		DebugLog.d(StringPair.xorDecode("")+sessionKey);
		RetrofitUtil.updateContentTranslateAgree(context, sessionKey, langCode, agreeYn, new RetrofitCallbackListener<UpdateContentCopyAgreeVO>() {
			@Override
			public void onResponse(Call<UpdateContentCopyAgreeVO> call, Response<UpdateContentCopyAgreeVO> response) {
				try {
					if (response.isSuccessful()) {
						if (response.body().getStatusVO().getStatus().equals(ItemData.unscrambleText(""))) {
							DebugLog.d(AlertDialogHelper.xorString(""));

							// The map and button change only after the reply reports success, so a
							// tap never updates the screen by itself.
							setLangState(langCode, agreeYn);
							syncAllAgreeState();
							try {
								// The reply's sub field is parsed as a date. Calendar months start
								// at zero, so a parsed MONTH of 2 becomes 3 in the toast text.
								Calendar cal = Calendar.getInstance();
								SimpleDateFormat format = new SimpleDateFormat(ItemData.unscrambleText(""));
								Date date = format.parse(response.body().getStatusVO().getSub());
								cal.setTime(date);
								String dateText = cal.get(Calendar.YEAR) + AlertDialogHelper.xorString("") + (cal.get(Calendar.MONTH) + 1) + ItemData.unscrambleText("") + cal.get(Calendar.DATE) + AlertDialogHelper.xorString("");

								// The toast suffix depends on whether the value sent was the on
								// value.
								if (agreeYn.equals(ItemData.unscrambleText(""))) {
									Toast.makeText(context, dateText + getString(R.string.toast_translate_on), Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(context, dateText + getString(R.string.toast_translate_off), Toast.LENGTH_SHORT).show();
								}
							} catch (ParseException e) {
								// A date that cannot be parsed skips the toast, but the state set
								// above is kept.
								e.printStackTrace();
							}
						} else {
							// The alert text is chosen from the reply's status code.
							String ment;
							if (AlertDialogHelper.xorString("").equals(response.body().getStatusVO().getStatus())){
								ment = ItemData.unscrambleText("");
							} else if(!AlertDialogHelper.xorString("").equals(response.body().getStatusVO().getStatus())){
								ment = AlertDialogHelper.xorString("");
							}else {
								ment = ItemData.unscrambleText("");
							}
							// When the code is the combined key, setAgreeFlag also redraws every
							// individual button from the stored map.
							boolean agreeflag = ItemData.unscrambleText("").equals(langCode);
							setAgreeFlag(langCode, agreeflag);
							ECCommDialog.fnAlertDialog(context, R.drawable.small_icon, ment);
						}
					} else {
						DebugLog.d(AlertDialogHelper.xorString("")+response.code());
						// The same restore step runs for a non-2xx reply before the error body is
						// logged.
						boolean agreeFlag = ItemData.unscrambleText("").equals(langCode);
						setAgreeFlag(langCode, agreeFlag);
						try {
							DebugLog.d(AlertDialogHelper.xorString("")+response.errorBody().source().readUtf8());
						} catch (IOException e) {
							e.printStackTrace();
						}
						ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onfail(Call<UpdateContentCopyAgreeVO> call, Throwable t) {
				DebugLog.d(ItemData.unscrambleText("")+t.getMessage());
			}
		});
	}

	/**
	 * 해당 언어의 버튼을 저장된 수신동의 값으로 다시 세팅
	 *
	 * @param langCode 언어코드
	 * @param agreeFlag true 이면 모든 하위 언어도 다시 세팅
	 */
	private void setAgreeFlag(String langCode, boolean agreeFlag) {
		// Redraws the button from the value already stored in agreeFlags, so a failed request
		// leaves the screen showing the last confirmed state.
		setLangState(langCode, agreeFlags.get(langCode), true);
		if(agreeFlag) {
			for(String subLangCode : langCodes) {
				setLangState(subLangCode, agreeFlags.get(subLangCode), true);
			}
		}
	}

	/**
	 * 해당 언어의 수신동의 여부를 세팅
	 *
	 * @param langCode 세팅할 언어
	 * @param agreeFlag 수신동의 여부
	 */
	private void setLangState(String langCode, String agreeFlag) {
		setLangState(langCode, agreeFlag, true);
	}

	/**
	 * 해당 언어의 수신동의 여부를 세팅
	 *
	 * @param langCode 세팅할 언어
	 * @param agreeFlag 수신동의 여부
	 * @param updateFlag 수신동의여부를 맵에 갱신할 것이면 true (버튼 클릭 가능 여부도 함께 결정)
	 */
	private void setLangState(String langCode, String agreeFlag, boolean updateFlag) {
		// With updateFlag false, the map is left unchanged and only the image and clickability are
		// set.
		if(updateFlag)
			agreeFlags.put(langCode, agreeFlag);
		try {
			// Any value other than the matching constant, null included, shows push_off.
			int image = StringPair.xorDecode("").equals(agreeFlag) ? R.drawable.push_on : R.drawable.push_off;
			// A code with no button makes get return null; the exception is caught after the map
			// has already been written.
			langButtons.get(langCode).setImageResource(image);
			// Buttons drawn through the two-argument overload are always left clickable.
			langButtons.get(langCode).setClickable(updateFlag);
		} catch (Exception e) {
		}
	}

	/**
	 * 모든 언어 버튼과 전체 버튼을 초기 상태로 세팅
	 */
	private void initButtonStates() {
		// Each individual language and then the combined button are given the same default value.
		for(String langCode : langCodes) {
			setLangState(langCode, RecordEntry.xorDecode(""));
		}
		setLangState(StringPair.xorDecode(""), RecordEntry.xorDecode(""));
	}

	/**
	 * Passes clickable as updateFlag, so false disables the buttons and also leaves agreeFlags
	 * unchanged.
	 */
	private void setAllLangState(String agreeYn, boolean clickable) {
		for(String langCode : langCodes) {
			setLangState(langCode, agreeYn, clickable);
		}
	}
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// Each language button reads its stored flag, and the request sends the value chosen from
		// that flag; the button itself changes only when the reply arrives.
		boolean agreeflag = false;
		switch(v.getId()){
			case R.id.contents_translate_all_btn:
				// The combined button follows its own stored flag, and the request goes through
				// updateAgree's loop over all codes.
				if(RecordEntry.xorDecode("").equals(agreeFlags.get(StringPair.xorDecode(""))))
					agreeflag = true;
				updateAgree(RecordEntry.xorDecode(""), agreeflag ? RecordEntry.xorDecode("") : StringPair.xorDecode(""));
				break;
			case R.id.contents_translate_cn_btn:
				if(StringPair.xorDecode("").equals(agreeFlags.get(StringPair.xorDecode(""))))
					agreeflag = true;
				updateAgree(StringPair.xorDecode(""), agreeflag ? RecordEntry.xorDecode("") : StringPair.xorDecode(""));
				break;
			case R.id.contents_translate_jp_btn:
				if(StringPair.xorDecode("").equals(agreeFlags.get(RecordEntry.xorDecode(""))))
					agreeflag = true;
				updateAgree(RecordEntry.xorDecode(""), agreeflag ? RecordEntry.xorDecode("") : StringPair.xorDecode(""));
				break;
			case R.id.contents_translate_en_btn:
				if(StringPair.xorDecode("").equals(agreeFlags.get(StringPair.xorDecode(""))))
					agreeflag = true;
				updateAgree(StringPair.xorDecode(""), agreeflag ? RecordEntry.xorDecode("") : StringPair.xorDecode(""));
				break;
			case R.id.contents_translate_guide:
				Intent intent = new Intent(ActivityTippingTranslateSetting.this, ActivityTippingTranslateGuide.class);
				// Passes the HTML from the last successful status load, or null if none has
				// arrived yet.
				intent.putExtra(RecordEntry.xorDecode(""), siteInfoHtml);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
				break;

			// Uses the same close and animation as the back key.
			case R.id.app_settiing_navi_back_imagebutton:
				ActivityTippingTranslateSetting.this.finish();

				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);

				break;
		}
	}
}
