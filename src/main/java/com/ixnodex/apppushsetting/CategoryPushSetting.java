/*
 * A base screen for per-category push toggles. A subclass calls initSetting, then addCategory for
 * each toggle, then loadCategories. Two maps are shared: buttons holds code to toggle, and
 * settings holds code to "Y"/"N". applySetting is the only writer of settings and icons. A tap
 * sends the flipped value to the server and changes the screen only after a successful reply. The
 * ALL toggle fans out to every category, and it is recomputed from the others whenever one
 * category changes.
 */
package com.ixnodex.apppushsetting;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.ixnodex.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.CateVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 카테고리별 푸시 수신 설정 화면 공통 (스타, CS, 방송).
 * 서버에 저장된 카테고리별 수신값을 토글 버튼에 보여 주고, 누른 카테고리의 수신값을 바꿔 서버에 보낸다.
 * 전체(ALL) 토글은 모든 카테고리를 한 번에 바꾸고, 모든 카테고리가 켜져 있을 때 켜진 상태로 보인다.
 */
abstract class CategoryPushSetting extends Activity {

    /**
     * The code that both the server and this screen treat as "every category".
     */
    static final String CATE_ALL = "ALL";
    private static final String RECEIVE_Y = "Y";
    private static final String RECEIVE_N = "N";

    private String serviceId;
    /**
     * Holds only toggles that have been registered, in the order they were added; the ALL fan-out
     * and the clickable switch walk this order.
     */
    private final Map<String, ImageButton> buttons = new LinkedHashMap<>();
    /**
     * Has an entry only for codes that have a button, because applySetting returns before storing
     * anything for unknown codes.
     */
    private final Map<String, String> settings = new HashMap<>();

    /**
     * 서비스 ID 와 뒤로가기 버튼을 정한다.
     */
    protected void initSetting(String serviceId, View backButton) {
        this.serviceId = serviceId;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSetting();
            }
        });
    }

    /**
     * 카테고리 코드의 토글 버튼 (처음에는 꺼짐).
     */
    protected void addCategory(final String cateCode, ImageButton button) {
        buttons.put(cateCode, button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the last value known from the server: "Y" becomes "N", and anything else,
                // including the initial "N", becomes "Y".
                String receiveYN = RECEIVE_Y.equals(settings.get(cateCode)) ? RECEIVE_N : RECEIVE_Y;
                updateCategory(cateCode, receiveYN);
            }
        });
        // Every toggle starts off and stored as "N" until the server values arrive, so a tap
        // before loading ends asks to turn it on.
        applySetting(cateCode, RECEIVE_N);
    }

    /**
     * 서버에 저장된 카테고리별 수신값을 읽어 버튼에 반영한다.
     */
    protected void loadCategories() {
        // Asks for the stored values of this screen's serviceId under the KR push app ID.
        RetrofitUtil.selectTipPingCateList(this, RetrofitUtil.PUSH_APP_ID_KR, serviceId, new RetrofitCallbackListener<CateListVO>() {
            @Override
            public void onResponse(Call<CateListVO> call, Response<CateListVO> response) {
                CateListVO body = response.body();
                // An HTTP error, an empty body and a failing result code all get the same
                // network-failure dialog, and the buttons keep their "N" state.
                if (!response.isSuccessful() || body == null || !RetrofitUtil.isResultSuccess(body.getResultCode())) {
                    ECCommDialog.failNetwrokDialog(CategoryPushSetting.this, R.drawable.small_icon);
                    return;
                }
                List<CateVO> cateList = body.getMsgList();
                if (cateList != null) {
                    for (CateVO cate : cateList) {
                        DebugLog.d(serviceId + " category :: " + cate.getCaCode() + " = " + cate.getReceiveYN());
                        // Codes without a registered toggle are skipped inside applySetting.
                        applySetting(cate.getCaCode(), cate.getReceiveYN());
                    }
                }
                // Overrides the server's ALL value with one derived from the categories; for
                // example, seven categories all "Y" give ALL "Y", and a single "N" gives ALL "N".
                syncAllButton();
            }

            @Override
            public void onfail(Call<CateListVO> call, Throwable t) {
                ECCommDialog.failNetwrokDialog(CategoryPushSetting.this, R.drawable.small_icon);
            }
        });
    }

    // 누른 카테고리의 수신값을 서버에 보내고, 성공하면 화면에 반영한다 (실패하면 이전 값으로 되돌린다)
    private void updateCategory(final String cateCode, final String receiveYN) {
        // Disables every toggle until the reply arrives, so a second tap cannot send a conflicting
        // update at the same time.
        setButtonsClickable(false);
        RetrofitUtil.updateTpingSetting(this, cateCode, receiveYN, RetrofitUtil.PUSH_APP_ID_KR, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                // Re-enabled before the result is checked, so the screen is usable again after a
                // success, an error or a failure.
                setButtonsClickable(true);
                ResultVO body = response.body();
                if (!response.isSuccessful() || body == null) {
                    ECCommDialog.failNetwrokDialog(CategoryPushSetting.this, R.drawable.small_icon);
                    return;
                }
                if (!RetrofitUtil.isResultSuccess(body.getResultCode())) {
                    // The request reached the server but was refused; the server's own message is
                    // shown and nothing changes on screen.
                    ECCommDialog.fnAlertDialog(CategoryPushSetting.this, R.drawable.small_icon, body.getResultMsg());
                    return;
                }
                if (CATE_ALL.equals(cateCode)) {
                    // On success, ALL applies the sent value to every toggle, including ALL
                    // itself, with no recount.
                    for (String code : buttons.keySet()) {
                        applySetting(code, receiveYN);
                    }
                } else {
                    // A single category changes only its own toggle, and then ALL is recomputed
                    // from the categories.
                    applySetting(cateCode, receiveYN);
                    syncAllButton();
                }
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {
                setButtonsClickable(true);
                ECCommDialog.failNetwrokDialog(CategoryPushSetting.this, R.drawable.small_icon);
            }
        });
    }

    // 전체 버튼: 모든 카테고리가 켜져 있으면 켜짐 (전체뿐인 화면은 서버 값 그대로)
    private void syncAllButton() {
        // On a screen that has only ALL, there are no categories to derive it from, so it keeps
        // the value it was given.
        if (buttons.size() < 2) {
            return;
        }
        String all = RECEIVE_Y;
        for (String code : buttons.keySet()) {
            // Skips ALL itself; a category with no stored value also counts as not "Y".
            if (!CATE_ALL.equals(code) && !RECEIVE_Y.equals(settings.get(code))) {
                all = RECEIVE_N;
                break;
            }
        }
        applySetting(CATE_ALL, all);
    }

    private void applySetting(String cateCode, String receiveYN) {
        ImageButton button = buttons.get(cateCode);
        if (button == null) {
            return;
        }
        // The stored value and the icon are set together, so what the toggle shows always matches
        // the value that the next tap flips.
        settings.put(cateCode, receiveYN);
        button.setImageResource(RECEIVE_Y.equals(receiveYN) ? R.drawable.push_on : R.drawable.push_off);
    }

    private void setButtonsClickable(boolean clickable) {
        for (ImageButton button : buttons.values()) {
            button.setClickable(clickable);
        }
    }

    private void closeSetting() {
        finish();
        overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key uses the same close and exit animation as the back button and
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeSetting();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
