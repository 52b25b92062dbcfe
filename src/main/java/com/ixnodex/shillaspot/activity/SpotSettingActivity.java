/*
 * Settings screen that shows two Wi-Fi options stored in SharedPreferences and several
 * notification categories stored on a server. onCreate builds a fixed list of section headers and
 * toggle rows into a SelectableAdapter and then calls loadCateList. That request sends each
 * category's receive flag through applyToggleSetting to updateToggleState, which sets the row at a
 * fixed list position and records a flag string in settingValues. Row taps arrive in
 * toggleSetting: categories 1 and 2 write preferences at once, while the others go through
 * updateSpotSetting and change the row only after the server reports success. A progress dialog is
 * shown before each request, and the response and failure handlers dismiss it.
 */
package com.ixnodex.shillaspot.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.ixnodex.R;
import com.ixnodex.util.DeviceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AndroidUiUtils;
import app.core.BridgeMessages;
import app.core.ItemData;
import app.core.LinkItem;
import app.core.LogHelper;
import app.core.PrefConstants;
import app.core.SelectableAdapter;
import app.core.SettingItemViewHolder;
import app.core.WebConstants;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.CateVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

/**
 * 설정 페이지
 *
 */
public class SpotSettingActivity extends Activity implements View.OnClickListener, SettingItemViewHolder.Callbacks {
	public static final String LOG_TAG = SpotSettingActivity.class.getSimpleName();

	private RecyclerView recyclerView;
	private SelectableAdapter adapter;
	private Context context;
	/**
	 * Set in buildSettingList to the number of the section currently being added, 1 through 4.
	 */
	private int currentDivision = 4;
	private Map<String, String> settingValues;

	private boolean checked = true;

	private final String firstKey = AndroidUiUtils.decodeTextKey("");
	private final String firstValue = ItemData.unscrambleText("");
	private final String secondKey = AndroidUiUtils.decodeTextKey("");
	private final String secondValue = ItemData.unscrambleText("");
	private final String thirdKey = AndroidUiUtils.decodeTextKey("");
	private final String thirdValue = ItemData.unscrambleText("");
	private final String fourthKey = AndroidUiUtils.decodeTextKey("");
	private final String fourthValue = ItemData.unscrambleText("");
	private final String fifthKey = AndroidUiUtils.decodeTextKey("");
	private final String fifthValue = ItemData.unscrambleText("");

	private final String[] settingKeys = {AndroidUiUtils.decodeTextKey(""), ItemData.unscrambleText(""), AndroidUiUtils.decodeTextKey(""),
			ItemData.unscrambleText(""), AndroidUiUtils.decodeTextKey("")};

	/**
	 * The back arrow is the only view registered with this listener.
	 */
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.iv_alarm_setting_back) {
			finish();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spot_activity_alarm_setting);
		TextView tvTitle = findViewById(R.id.tv_alarm_setting_title);
		tvTitle.setText(R.string.spot_setting);
		findViewById(R.id.iv_alarm_setting_back).setOnClickListener(this);

		// The list is built first, so the Wi-Fi rows already reflect saved preferences before any
		// server data arrives.
		adapter = new SelectableAdapter(buildSettingList(), this);
		recyclerView = findViewById(R.id.list_alarm_setting);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		context = this;
		settingValues = new HashMap<>();

		// Must run after context and settingValues are assigned, because the request, its
		// callbacks and updateToggleState all use both.
		loadCateList();
	}

	@Override
	public void toggleSetting(LinkItem linkItem, int category) {
		// The category number equals the tapped row's position in buildSettingList's list: 1 and 2
		// are the Wi-Fi rows, and 4, 5, 7, 9 and 10 are the server rows. !linkItem.selected is the
		// state the tap asks for.
		if(category == 1) {
				//WIFI에서 업로드
				savePreference(ItemData.unscrambleText(""), !linkItem.selected ?
						AndroidUiUtils.decodeTextKey("") : ItemData.unscrambleText(""));
		}

		if(category == 2) {
				//WIFI에서 재생
				savePreference(AndroidUiUtils.decodeTextKey(""), !linkItem.selected ?
						ItemData.unscrambleText("") : AndroidUiUtils.decodeTextKey(""));
		}

		// Server categories pass the requested state; the row itself changes only when the success
		// branch in updateSpotSetting calls applyToggleSetting.
		if(category == 4) {
				//좋아요 클립
				updateSpotSetting(ItemData.unscrambleText(""), !linkItem.selected);
		}

		if(category == 5) {
				//팔로워 클립
				updateSpotSetting(AndroidUiUtils.decodeTextKey(""), !linkItem.selected);
		}

		if(category == 7) {
				//프로모션
				updateSpotSetting(ItemData.unscrambleText(""), !linkItem.selected);
		}

		if(category == 9) {
				//콘텐츠 등록
				updateSpotSetting(AndroidUiUtils.decodeTextKey(""), !linkItem.selected);
		}

		if(category == 10) {
				//서비스
				updateSpotSetting(ItemData.unscrambleText(""), !linkItem.selected);
		}
	}

	/**
	 * Spot 알림설정 업데이트
	 *
	 * @param caCode
	 * @param receiveYN
	 */
	public void updateSpotSetting(String caCode, boolean receiveYN) {
		// On success this dialog is dismissed in updateToggleState's finally block; each error
		// branch below dismisses it directly.
		OProgressDialogManager.getInstance().show(context);

		// The boolean is turned into one of two flag strings: this one for false, replaced below
		// when receiveYN is true.
		String receiveYNStr = AndroidUiUtils.decodeTextKey("");
		if(receiveYN) {
			receiveYNStr = ItemData.unscrambleText("");
		}

		RetrofitUtil.updateSpotSetting(context, caCode, receiveYNStr, AndroidUiUtils.decodeTextKey(""), new RetrofitCallbackListener<ResultVO>() {
			@Override
			public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
				if(response.isSuccessful()) {
					LogHelper.logDebug(LOG_TAG, BridgeMessages.unscrambleText("") + response.body().toString());
					final String resultCode = response.body().getResultCode();
					// Only the success code applies the change locally; otherwise the message is
					// chosen by matching two known codes, with a generic message for any other
					// code.
					if(DeviceUtil.decodeString("").equals(resultCode)) {
						applyToggleSetting(SpotSettingActivity.this, caCode, receiveYN);
					} else {
						String errorMsg = "";
						if(BridgeMessages.unscrambleText("").equals(resultCode)) {
							errorMsg = DeviceUtil.decodeString("");
						} else if(BridgeMessages.unscrambleText("").equals(resultCode)) {
							errorMsg = DeviceUtil.decodeString("");
						} else {
							errorMsg = BridgeMessages.unscrambleText("");
						}
						LogHelper.logError(LOG_TAG, DeviceUtil.decodeString("") + errorMsg + BridgeMessages.unscrambleText(""));
						OProgressDialogManager.getInstance().dismiss(context);
						ECCommDialog.fnAlertDialog(getContext(SpotSettingActivity.this), R.drawable.small_icon, errorMsg);
					}
				} else {
					OProgressDialogManager.getInstance().dismiss(context);
					ECCommDialog.failNetwrokDialog(getContext(SpotSettingActivity.this), R.drawable.small_icon);
					try {
						// The error body is read only for logging; an IOException there is printed
						// and the network dialog has already been shown.
						LogHelper.logDebug(LOG_TAG, DeviceUtil.decodeString("") + response.errorBody().source().readUtf8());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onfail(Call<ResultVO> call, Throwable throwable) {
				OProgressDialogManager.getInstance().dismiss(context);
				ECCommDialog.failNetwrokDialog(getContext(SpotSettingActivity.this), R.drawable.small_icon);
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
	}

	/**
	 * Returns 11 items in a fixed order: header 0, Wi-Fi rows 1–2, header 3, rows 4–5, header 6,
	 * row 7, header 8, rows 9–10. toggleSetting and updateToggleState rely on these positions, so
	 * inserting a row shifts every hard-coded index.
	 */
	private List<LinkItem> buildSettingList() {
		List<LinkItem> list = new ArrayList<>();
		currentDivision = 1; //WIFI 환경 설정
		list.add(LinkItem.fromUrl(getString(R.string.spot_setting_div1_title)));

		// The row starts on unless the stored value equals one specific string; a missing key
		// yields PrefConstants.DEFAULT_PREF_VALUE, which goes through the same comparison.
		if(!(AndroidUiUtils.decodeTextKey("").equals(readPreference(ItemData.unscrambleText(""), PrefConstants.DEFAULT_PREF_VALUE)))) {
			list.add(LinkItem.fromTitleFlagged(getString(R.string.spot_setting_div1_wifi_upload), true));
		} else {
			list.add(LinkItem.fromTitleFlagged(getString(R.string.spot_setting_div1_wifi_upload), false));
		}
		if(!(AndroidUiUtils.decodeTextKey("").equals(readPreference(ItemData.unscrambleText(""), PrefConstants.DEFAULT_PREF_VALUE)))) {
			list.add(LinkItem.fromTitleFlagged(getString(R.string.spot_setting_div1_wifi_play), true));
		} else {
			list.add(LinkItem.fromTitleFlagged(getString(R.string.spot_setting_div1_wifi_play), false));
		}

		currentDivision = 2;
		list.add(LinkItem.fromUrl(getString(R.string.spot_setting_div2_title)));
		// Server-backed rows start off and are set by loadCateList once categories arrive.
		list.add(LinkItem.fromTitleFlagged(getString(R.string.spot_setting_div2_like), false));
		list.add(LinkItem.fromTitleFlagged(getString(R.string.spot_setting_div2_follower), false));

		currentDivision = 3;
		list.add(LinkItem.fromUrl(getString(R.string.spot_setting_div3_title)));
		list.add(LinkItem.fromTitleFlagged(getString(R.string.spot_setting_div3_promotion), false));

		currentDivision = 4;
		list.add(LinkItem.fromUrl(getString(R.string.spot_setting_div4_title)));
		list.add(LinkItem.fromTitleFlagged(getString(R.string.spot_setting_div4_regi_content), false));
		list.add(LinkItem.fromTitleFlagged(getString(R.string.spot_setting_div4_service), false));

		return list;
	}

	/**
	 * 카테고리별 알림 수신 상태 조회
	 */
	private void loadCateList() {
		OProgressDialogManager.getInstance().show(context);
		RetrofitUtil.selectTipPingCateList(context, ItemData.unscrambleText(""), AndroidUiUtils.decodeTextKey(""),
				new RetrofitCallbackListener<CateListVO>() {
            @Override
            public void onResponse(Call<CateListVO> call, Response<CateListVO> response) {
				if(response.isSuccessful()) {
					LogHelper.logError(LOG_TAG, AndroidUiUtils.decodeTextKey("") + response.body().getResultCode());
					final String resultCode = response.body().getResultCode();
					if(WebConstants.unscrambleString("").equals(resultCode)) {
						List<CateVO> cateList = response.body().getMsgList();
						// A null or empty category list is handled like a failure: error dialog,
						// dismiss, and close the screen.
						if(cateList == null || cateList.size() < 1) {
							LogHelper.logError(LOG_TAG, AndroidUiUtils.decodeTextKey(""));
							ECCommDialog.failNetwrokDialog(getContext(SpotSettingActivity.this), R.drawable.small_icon);
							OProgressDialogManager.getInstance().dismiss(getContext(SpotSettingActivity.this));
							finish();
							return;
						}
						LogHelper.logError(LOG_TAG, WebConstants.unscrambleString("")+ response.body().toString());
						// A category is on only when its receiveYN equals the expected flag
						// string; any other value, including null, leaves it off. A caCode with no
						// matching branch in updateToggleState changes no row.
						for (CateVO cate : cateList) {
							boolean enableCheckbox = false;
							final String caCode = cate.getCaCode();
							if(AndroidUiUtils.decodeTextKey("").equals(cate.getReceiveYN())) {
								enableCheckbox = true;
							}
							applyToggleSetting(SpotSettingActivity.this, caCode, enableCheckbox);
						}

						// The two Wi-Fi preferences are read again and sent through the same path,
						// so settingValues also gets entries for them; this local checked hides
						// the field of the same name.
						boolean checked = AndroidUiUtils.decodeTextKey("").equals(readPreferenceOf(SpotSettingActivity.this,
								WebConstants.unscrambleString(""),
								AndroidUiUtils.decodeTextKey(""))) ? false : true;
						applyToggleSetting(SpotSettingActivity.this, WebConstants.unscrambleString(""), checked);

						checked = AndroidUiUtils.decodeTextKey("").equals(readPreferenceOf(SpotSettingActivity.this,
								WebConstants.unscrambleString(""),
								AndroidUiUtils.decodeTextKey(""))) ? false : true;
						applyToggleSetting(SpotSettingActivity.this, WebConstants.unscrambleString(""), checked);
					} else {
						ECCommDialog.failNetwrokDialog(getContext(SpotSettingActivity.this), R.drawable.small_icon);
						OProgressDialogManager.getInstance().dismiss(getContext(SpotSettingActivity.this));
						finish();
						return;
					}
				} else {
					ECCommDialog.failNetwrokDialog(getContext(SpotSettingActivity.this), R.drawable.small_icon);
					OProgressDialogManager.getInstance().dismiss(getContext(SpotSettingActivity.this));
					finish();
					try {
						LogHelper.logDebug(LOG_TAG, WebConstants.unscrambleString("") + response.errorBody().source().readUtf8());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			// Reached after the success path and after the unsuccessful-response branch; the inner
			// error branches return before this line.
			OProgressDialogManager.getInstance().dismiss(getContext(SpotSettingActivity.this));
            }

			@Override
			public void onfail(Call<CateListVO> call, Throwable throwable) {
				OProgressDialogManager.getInstance().dismiss(getContext(SpotSettingActivity.this));
				ECCommDialog.failNetwrokDialog(getContext(SpotSettingActivity.this), R.drawable.small_icon);
			}
        });
		LogHelper.logDebug(LOG_TAG, settingValues.toString());
	}

	/**
	 * Maps a category code to its fixed row position, sets selected, stores a flag string in
	 * settingValues and hands the list back to the adapter. For example, the third branch with
	 * checked true sets list.get(4).selected to true. Any exception is swallowed, and the finally
	 * block always dismisses the progress dialog, which updateSpotSetting's success path depends
	 * on.
	 */
	private void updateToggleState(String caCode, boolean checked) {
		try {
			List<LinkItem> list = adapter.getItems();
			if(ItemData.unscrambleText("").equals(caCode)) {
				list.get(1).selected = checked;
				settingValues.put(AndroidUiUtils.decodeTextKey(""), checked ? ItemData.unscrambleText("") : AndroidUiUtils.decodeTextKey(""));
			} else if(ItemData.unscrambleText("").equals(caCode)) {
				list.get(2).selected = checked;
				settingValues.put(AndroidUiUtils.decodeTextKey(""), checked ? ItemData.unscrambleText("") : AndroidUiUtils.decodeTextKey(""));
			} else if(ItemData.unscrambleText("").equals(caCode)) {
				list.get(4).selected = checked;
				settingValues.put(AndroidUiUtils.decodeTextKey(""), checked ? ItemData.unscrambleText("") : AndroidUiUtils.decodeTextKey(""));
			} else if(ItemData.unscrambleText("").equals(caCode)) {
				list.get(5).selected = checked;
				settingValues.put(AndroidUiUtils.decodeTextKey(""), checked ? ItemData.unscrambleText("") : AndroidUiUtils.decodeTextKey(""));
			} else if(ItemData.unscrambleText("").equals(caCode)) {
				list.get(7).selected = checked;
				settingValues.put(AndroidUiUtils.decodeTextKey(""), checked ? ItemData.unscrambleText("") : AndroidUiUtils.decodeTextKey(""));
			} else if(ItemData.unscrambleText("").equals(caCode)) {
				list.get(9).selected = checked;
				settingValues.put(AndroidUiUtils.decodeTextKey(""), checked ? ItemData.unscrambleText("") : AndroidUiUtils.decodeTextKey(""));
			} else if(ItemData.unscrambleText("").equals(caCode)) {
				list.get(10).selected = checked;
				settingValues.put(AndroidUiUtils.decodeTextKey(""), checked ? ItemData.unscrambleText("") : AndroidUiUtils.decodeTextKey(""));
			}
			adapter.setItems(list);
		} catch (Exception e) {
		} finally {
			OProgressDialogManager.getInstance().dismiss(context);
		}
	}

	public void savePreference(String key, String value) {
		SharedPreferences pref = getSharedPreferences(PrefConstants.PREFERENCE_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread; its boolean result is not checked.
		editor.commit();
	}

	/**
	 * Returns the given fallback if the key is absent or if getString throws, for example when the
	 * stored value is not a String.
	 */
	private String readPreference(String name, String value) {
		SharedPreferences pref = getSharedPreferences(PrefConstants.PREFERENCE_NAME, Activity.MODE_PRIVATE);
		String ret = value;
		try {
			ret = pref.getString(name, value);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * The static helpers let the anonymous callbacks reach private members through an explicit
	 * activity reference.
	 */
	public static String readPreferenceOf(SpotSettingActivity context, String name, String value) {
		return context.readPreference(name, value);
	}

	public static void applyToggleSetting(SpotSettingActivity context, String caCode, boolean checked) {
		context.updateToggleState(caCode, checked);
	}

	/**
	 * Returns the field set in onCreate, which is this activity itself.
	 */
	public static Context getContext(SpotSettingActivity context) {
		return context.context;
	}
}
