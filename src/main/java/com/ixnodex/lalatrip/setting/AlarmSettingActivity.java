/*
 * Shows a list of notification settings and keeps its toggles in step with a server. On creation
 * it builds the rows, then requests the category list and marks each row from the returned receive
 * flags. Tapping a row sends an update for one category code, or for every code in cateCodes when
 * the tap maps to selection 0; a successful reply updates the matching row through
 * updateCategoryItem, while a rejected or failed reply goes through applyToAllCategories. A
 * progress dialog is shown before each request and dismissed from the callbacks, and
 * shouldRefreshAdapter decides whether a row change rebuilds the adapter.
 */
package com.ixnodex.lalatrip.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.ixnodex.R;
import com.ixnodex.shillatalk.webview.WebResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import internal.StringCipher;
import internal.StringScrambler;
import internal.TextCipher;
import internal.TextScrambler;
import internal.MessageCipher;

import retrofit2.Call;
import retrofit2.Response;

import app.core.LinkItem;
import app.core.SelectableAdapter;
import app.core.SettingItemViewHolder;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.CateVO;
import ixnodex.common.retrofit.vo.RestrofitCallbackListener;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

/**
 * 알람 설정 액티비티
 */

public class AlarmSettingActivity extends Activity  implements View.OnClickListener, SettingItemViewHolder.Callbacks{

    public static final String TAG = AlarmSettingActivity.class.getSimpleName();
    private RecyclerView settingList;
    private SelectableAdapter adapter;
    private final String firstCateCode = StringCipher.decode("");
    private final String secondCateCode = StringScrambler.decode("");
    private final String thirdCateCode = StringCipher.decode("");
    private final String fourthCateCode = StringScrambler.decode("");
    /**
     * Order in which toggleSetting sends the bulk requests, one request per entry, three in all.
     */
    private final String[] cateCodes = new String[]{fourthCateCode, firstCateCode, secondCateCode};
    private Context context;
    /**
     * Set to false by the bulk toggle so replies to its requests change row data without
     * rebuilding the adapter, since setAllSelected has already updated the rows; a single-row
     * toggle sets it back to true.
     */
    private boolean shouldRefreshAdapter = true;
    /**
     * Index of the row just before the first category row; toggleSetting subtracts it from the
     * clicked index and updateCategoryItem adds it back. With offset 2, the row at index 3 maps to
     * selection 1 and back to index 1 + 2 = 3.
     */
    private int offset = 2;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_alarm_setting_back) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lalatrip_activity_alarm_setting);

        TextView title = findViewById(R.id.tv_alarm_setting_title);
        title.setText(R.string.lalatrip_setting);

        findViewById(R.id.iv_alarm_setting_back).setOnClickListener(this);

        adapter = new SelectableAdapter(this.buildSettingItems(), this);

        settingList = findViewById(R.id.list_alarm_setting);
        settingList.setHasFixedSize(true);
        settingList.setLayoutManager(new LinearLayoutManager(this));
        settingList.setAdapter(adapter);
        // context and settingMap must be set before loadCateList, which shows the progress dialog
        // with context and whose replies write into settingMap.
        context = this;
        settingMap = new HashMap<>();
        loadCateList();
    }

    @Override
    public void toggleSetting(LinkItem item, int index) {
        // The clicked row is mapped to a selection number: 0 when its url matches the first
        // compared string, the row index minus offset when it matches the second, and any other
        // row is ignored.
        int selectedItemClicked;
        if (StringScrambler.decode("").equals(item.url)) selectedItemClicked = 0;
        else if (StringCipher.decode("").equals(item.url)) {
            selectedItemClicked = index - offset;
        } else {
            return;
        }

        // Selection 0 flips every category: one request per entry in cateCodes with the inverse of
        // the clicked row's state, then all rows are flipped locally at once.
        if (selectedItemClicked == 0) {
            shouldRefreshAdapter = false;
            for (int i = 0; i < cateCodes.length; i++) {
                requestTippingSetting(cateCodes[i], !item.selected);
            }
            adapter.setAllSelected(!item.selected);
        } else if (selectedItemClicked == 1) { // 1 fourthCateCode
            // Selections 1 to 3 send a single request and the adapter is refreshed when its reply
            // arrives; for example a tap at index 4 with offset 2 gives selection 2 and updates
            // firstCateCode. Any other selection sends nothing.
            shouldRefreshAdapter = true;
            requestTippingSetting(fourthCateCode, !item.selected);
        } else if (selectedItemClicked == 2) { // 2 firstCateCode
            shouldRefreshAdapter = true;
            requestTippingSetting(firstCateCode, !item.selected);
        } else if (selectedItemClicked == 3) { // 3 secondCateCode
            shouldRefreshAdapter = true;
            requestTippingSetting(secondCateCode, !item.selected);
        }
    }


    /**
     * Reached after a rejected or failed update; when enabled is true each code's row is set again
     * from settingMap, and the progress dialog is dismissed in either case.
     */
    private void applyToAllCategories(String code, boolean enabled) {
        if (enabled) {
            for (String cateCode : cateCodes) {
                // A code absent from settingMap gives null, so equals returns false and the row is
                // cleared.
                updateCategoryItem(cateCode, StringCipher.decode("").equals(settingMap.get(cateCode)));
            }
        }
        OProgressDialogManager.getInstance().dismiss(context);
    }

    /**
     * Builds six rows: three leading entries followed by three flagged category rows, given the
     * flags false, false and true.
     */
    private List<LinkItem> buildSettingItems() {
        List<LinkItem> items = new ArrayList<>();
        items.add(LinkItem.fromUrl(getString(R.string.lalatrip_setting_label)));
        items.add(LinkItem.fromTitle(getString(R.string.new_tipping_setting_content_1)));
        items.add(LinkItem.fromUrl(getString(R.string.new_tipping_setting_title_2)));
        // Category rows start at index offset + 1, which is 3 here, matching selection 1 in
        // toggleSetting; adding or removing a row above them requires changing this value.
        offset = 2;
        items.add(LinkItem.fromTitleFlagged(getString(R.string.lalatrip_alarm_setting_item_product_title), false));
        items.add(LinkItem.fromTitleFlagged(getString(R.string.lalatrip_alarm_setting_item_cs_title), false));
        items.add(LinkItem.fromTitleFlagged(getString(R.string.lalatrip_alarm_setting_item_marketing_title), true));
        return items;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
    }

    /**
     * 카테고리 목록 데이터 요청
     */
    private void loadCateList() {
        // The dialog shown here is dismissed on every callback path below.
        OProgressDialogManager.getInstance().show(context);

        RetrofitUtil.selectTipPingCateList(context, StringScrambler.decode(""), StringCipher.decode(""), new RestrofitCallbackListener<CateListVO>()
        {
            @Override
            public void onResponse(Call<CateListVO> call, Response<CateListVO> response) {

                if (response.isSuccessful()) {
                    DebugLog.e(WebResult.decode("")+response.body().getResultCode());
                    // Only a reply carrying the expected result code is processed; any other code
                    // shows the network dialog and closes the activity.
                    if (TextScrambler.decode("").equals(response.body().getResultCode())) {
                        List<CateVO> msgList = response.body().getMsgList();
                        // A null or empty category list is treated as a failure and also closes
                        // the activity.
                        if (msgList == null || msgList.size() < 1) {
                            DebugLog.e(WebResult.decode(""));
                            ECCommDialog.failNetwrokDialog(getActivityContext(AlarmSettingActivity.this), R.drawable.small_icon);
                            OProgressDialogManager.getInstance().dismiss(getActivityContext(AlarmSettingActivity.this));
                            finish();
                            return;
                        }
                        DebugLog.e(TextScrambler.decode("")+response.body().toString());

                        for (CateVO item: msgList) {
                            // Each category sets its row from whether its receive flag equals the
                            // compared string; updateCategoryItem maps the category code to a row.
                            boolean isOff = WebResult.decode("").equals(item.getReceiveYN());
                            applyReceiveSetting(AlarmSettingActivity.this, item.getCaCode(), isOff);
                        }
                    }else {
                        ECCommDialog.failNetwrokDialog(getActivityContext(AlarmSettingActivity.this), R.drawable.small_icon);
                        OProgressDialogManager.getInstance().dismiss(getActivityContext(AlarmSettingActivity.this));
                        finish();
                        return;
                    }
                } else {

                    ECCommDialog.failNetwrokDialog(getActivityContext(AlarmSettingActivity.this), R.drawable.small_icon);
                    OProgressDialogManager.getInstance().dismiss(getActivityContext(AlarmSettingActivity.this));
                    finish();

                    // The error body is logged after the activity has been asked to finish; an
                    // IOException while reading it is only printed.
                    try {
                        DebugLog.d(TextScrambler.decode("")+response.errorBody().source().readUtf8());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                OProgressDialogManager.getInstance().dismiss(getActivityContext(AlarmSettingActivity.this));

            }

            // A transport failure dismisses the dialog and shows the network dialog but leaves the
            // activity open, unlike the error paths in onResponse.
            @Override
            public void onfail(Call<CateListVO> call, Throwable t)
            {
                OProgressDialogManager.getInstance().dismiss(getActivityContext(AlarmSettingActivity.this));
                ECCommDialog.failNetwrokDialog(getActivityContext(AlarmSettingActivity.this), R.drawable.small_icon);
            }
        });
    }


    /**
     * Sets the selected flag of a row at a fixed distance past offset and records a value in
     * settingMap. The list size is checked first, so a shorter list leaves rows untouched. Any
     * exception is caught and the progress dialog is dismissed in finally, which also closes the
     * dialog opened by requestTippingSetting.
     */
    private void updateCategoryItem(String code, boolean enabled) {
        try {
            List<LinkItem> items = adapter.getItems();
            if (StringScrambler.decode("").equals(code)) {
                // With offset 2 the list must hold more than 3 rows before index 3 is written.
                if (items.size() > (offset + 1)) {
                    items.get(1 + offset).selected = enabled;
                    settingMap.put(StringCipher.decode(""), enabled ? StringScrambler.decode("") : StringCipher.decode(""));
                }
            } else if (StringScrambler.decode("").equals(code)) {
                if (items.size() > (offset + 2)) {
                    items.get(2 + offset).selected = enabled;
                    settingMap.put(StringCipher.decode(""), enabled ? StringScrambler.decode("") : StringCipher.decode(""));
                }
            } else if (StringScrambler.decode("").equals(code)) {
                if (items.size() > (offset + 3)) {
                    items.get(3 + offset).selected = enabled;
                    settingMap.put(StringCipher.decode(""), enabled ? StringScrambler.decode("") : StringCipher.decode(""));
                }
            }

            // Skipped after a bulk toggle so each of its three replies does not rebuild the whole
            // list.
            if (shouldRefreshAdapter) {
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
        } finally {
            OProgressDialogManager.getInstance().dismiss(context);
        }
    }

    /**
     * Written by updateCategoryItem and read by applyToAllCategories; created in onCreate before
     * the first request.
     */
    private Map<String, String> settingMap;

    /**
     * Sends one receive-flag update for a category code, choosing the flag string from recvYn, and
     * shows the progress dialog until the reply. A reply with the success code updates that
     * category's row with recvYn; another code, an unsuccessful HTTP status or a transport failure
     * shows a dialog and goes through applyToAllCategories instead.
     */
    public void requestTippingSetting(String tpingTpId, boolean recvYn) {

        OProgressDialogManager.getInstance().show(context);

        String receiveYN = StringScrambler.decode("");

        if (recvYn) {
            receiveYN = StringCipher.decode("");
        }

        RetrofitUtil.updateTpingSetting(context, tpingTpId, receiveYN, StringScrambler.decode(""), new RestrofitCallbackListener<ResultVO>() {

            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful()) {
                    DebugLog.d(MessageCipher.decode("")+response.body().toString());
                    String code = response.body().getResultCode();
                    String msg;
                    if (TextCipher.decode("").equals(code)) {
                        applyReceiveSetting(AlarmSettingActivity.this, tpingTpId, recvYn);
                    } else {

                        // The message shown to the user is chosen from the result code, with a
                        // fallback for any unrecognised code.
                        if(MessageCipher.decode("").equals(code))
                        {
                            msg = TextCipher.decode("");
                        }
                        else if(MessageCipher.decode("").equals(code))
                        {
                            msg = TextCipher.decode("");
                        }
                        else
                        {
                            msg = MessageCipher.decode("");
                        }

                        DebugLog.e(TextCipher.decode("")+msg + MessageCipher.decode(""));
                        boolean isOff = TextCipher.decode("").equals(tpingTpId);
                        updateReceiveSetting(AlarmSettingActivity.this, tpingTpId, isOff);

                        ECCommDialog.fnAlertDialog(getActivityContext(AlarmSettingActivity.this), R.drawable.small_icon, msg);
                    }
                } else {
                    ECCommDialog.failNetwrokDialog(getActivityContext(AlarmSettingActivity.this), R.drawable.small_icon);
                    boolean isOff = MessageCipher.decode("").equals(tpingTpId);
                    updateReceiveSetting(AlarmSettingActivity.this, tpingTpId, isOff);
                    try {
                        DebugLog.d(TextCipher.decode("")+response.errorBody().source().readUtf8());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {
                ECCommDialog.failNetwrokDialog(getActivityContext(AlarmSettingActivity.this), R.drawable.small_icon);
                boolean isOff = MessageCipher.decode("").equals(tpingTpId);
                updateReceiveSetting(AlarmSettingActivity.this, tpingTpId, isOff);
            }

        });
    }

    /**
     * Static entry points used by the anonymous callbacks to reach the instance methods of the
     * given activity.
     */
    public static void applyReceiveSetting(AlarmSettingActivity act, String caCode, boolean isOff) {
        act.updateCategoryItem(caCode, isOff);
    }

    public static void updateReceiveSetting(final AlarmSettingActivity act, String caCode, boolean isOff) {
        act.applyToAllCategories(caCode, isOff);
    }

    /**
     * Returns the context field, which is the activity itself once onCreate has run.
     */
    public static Context getActivityContext(AlarmSettingActivity act) {
        return act.context;
    }
}
