/*
 * Shows a screen of push-notification toggles for a set of category codes plus one aggregate
 * button, and keeps each button's image in step with a per-code value. onCreate maps codes to
 * ImageButtons, paints default values, then asks the server for the stored values, writing each
 * into pushSettings and recomputing the aggregate button. A tap flips the stored value and passes
 * it to changePush, which paints the new value at once with the button made unclickable, then
 * sends it. If the server accepts, the value is stored; if it rejects or the call fails, buttons
 * are repainted from pushSettings and a dialog is shown. buttonMap must be filled before anything
 * is rendered.
 */
package com.ixnodex.apppushsetting;

import decoder.StringCodec;
import decoder.StringDecoder;
import decoder.TextCodec;
import decoder.TextDecoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.ixnodex.R;
import com.ixnodex.databinding.IncNewTpingPushSettingBinding;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.CateVO;
import ixnodex.common.retrofit.vo.RestrofitCallbackListener;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

/**
 * TippingPushSetting 설정 Activity.
 */
public class TippingPushSetting extends Activity implements View.OnClickListener {

    /**
     * Set to the activity itself in onCreate; contextOf hands it to the dialog calls made from the
     * network callbacks.
     */
    private Context context;
    private IncNewTpingPushSettingBinding binding;

    private final String likeKey = StringDecoder.decode("");
    private final String rewriteKey = TextDecoder.decode("");
    private final String followKey = StringDecoder.decode("");
    private final String rewardKey = TextDecoder.decode("");
    private final String prodReviewKey = StringDecoder.decode("");
    private final String creatorKey = TextDecoder.decode("");
    private final String allKey = StringDecoder.decode("");

    /**
     * Six category codes used for bulk painting, restoring after a failed update, and deciding the
     * aggregate button's state; renderPushButton looks each one up in buttonMap, so each needs a
     * button registered in bindButtons.
     */
    private final String[] categoryKeys = {TextDecoder.decode(""),
            StringDecoder.decode(""),
            TextDecoder.decode(""),
            StringDecoder.decode(""),
            TextDecoder.decode(""),
            StringDecoder.decode("")};

    //Allow Push Setting status setting
    private Map<String, String> pushSettings;
    /**
     * Code-to-button lookup used by renderPushButton, which dereferences the result directly, so
     * only codes registered in bindButtons can be rendered.
     */
    private Map<String, ImageButton> buttonMap;

    /**
     * Static bridges let the anonymous Retrofit callbacks reach this instance's private state and
     * methods through an explicit instance argument.
     */
    public static Context contextOf(TippingPushSetting setting) {
        return setting.context;
    }

    public static void applySetting(TippingPushSetting setting, String key, String val) {
        setting.updatePushState(key, val);
    }

    public static void setCategoriesEnabled(TippingPushSetting setting, String val, boolean enabled) {
        setting.setCategoriesEnabled(val, enabled);
    }

    public static void syncAllFromSetting(TippingPushSetting setting) {
        setting.syncAllButton();
    }

    public static void setPushState(TippingPushSetting setting, String key, boolean enabled) {
        setting.setPushState(key, enabled);
    }

    /**
     *  create logical TippingPush Setting View.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the binding must exist before bindButtons reads its buttons, bindButtons
        // must run before initButtons renders through buttonMap, and loadCategories runs last so
        // server values overwrite the defaults.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.inc_new_tping_push_setting);
        context = this;
        pushSettings = new ArrayMap<>();
        buttonMap = new ArrayMap<>();
        bindButtons();
        initButtons();
        loadCategories();
    }

    private void bindButtons() {
        buttonMap.put(TextDecoder.decode(""), binding.tpingPushAllBtn);
        buttonMap.put(StringDecoder.decode(""), binding.tpingPushLikeBtn);
        buttonMap.put(TextDecoder.decode(""), binding.tpingPushRewriteBtn);
        buttonMap.put(StringDecoder.decode(""), binding.tpingPushFollowBtn);
        buttonMap.put(TextDecoder.decode(""), binding.tpingPushRewardBtn);
        buttonMap.put(StringDecoder.decode(""), binding.tpingPushProdReviewBtn);
        buttonMap.put(TextDecoder.decode(""), binding.tpingPushCreatorBtn);
    }

    /**
     * Paints the requested value right away as a pending change (image updated, click disabled,
     * pushSettings untouched), then sends it; pushSettings changes only when the server accepts
     * it.
     */
    public void changePush(String code, String val) {
        // For this code every category button is also painted with val and locked, since the
        // server call may change them together.
        if (StringDecoder.decode("").equals(code)) {
            setCategoriesEnabled(val, false);
            renderPushButton(code, val, false);
        } else {
            renderPushButton(code, val, false);
        }
        // The callback decides whether the pending value is kept in pushSettings or the buttons
        // are rolled back to the stored values.
        RetrofitUtil.updateTpingSetting(context, code, val, TextDecoder.decode("")
                , new RestrofitCallbackListener<ResultVO>() {
                    @Override
                    public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                        if (response.isSuccessful()) {
                            DebugLog.d(PushSettingDecoder.decode(""));
                            DebugLog.d(TextCodec.decode("")+response.body().toString());
                            String resultCode = response.body().getResultCode();
                            DebugLog.d(PushSettingDecoder.decode("")+resultCode);
                            // Accepted: the value is stored and the button re-enabled through
                            // applySetting.
                            if (TextCodec.decode("").equals(resultCode)) {
                                DebugLog.d(PushSettingDecoder.decode(""));
                                applySetting(TippingPushSetting.this, code, val);
                                // For this code the categories also take val in pushSettings and
                                // become clickable again; for a single category the aggregate
                                // button is recomputed from all categories instead.
                                if (TextCodec.decode("").equals(code)) {
                                    setCategoriesEnabled(TippingPushSetting.this, val, true);
                                } else {
                                    syncAllFromSetting(TippingPushSetting.this);
                                }
                            } else {
                                // Rejected: the message shown depends on which result code came
                                // back, with a fallback for any other code.
                                String msgId;
                                if (PushSettingDecoder.decode("").equals(resultCode)) {
                                    msgId = TextCodec.decode("");
                                } else if (PushSettingDecoder.decode("").equals(resultCode)) {
                                    msgId = TextCodec.decode("");
                                } else {
                                    msgId = PushSettingDecoder.decode("");
                                }
                                DebugLog.d(TextCodec.decode("")+msgId+  PushSettingDecoder.decode(""));
                                // flag is true only for the code that also locked the categories,
                                // so those are restored too; setPushState repaints from
                                // pushSettings, which still holds the last accepted values.
                                boolean flag = TextCodec.decode("").equals(code);
                                setPushState(TippingPushSetting.this, code, flag);
                                ECCommDialog.fnAlertDialog(contextOf(TippingPushSetting.this), R.drawable.small_icon, msgId);
                            }
                        } else {
                            // HTTP error: a network-failure dialog is shown and the buttons are
                            // rolled back just as for a rejection.
                            DebugLog.d(PushSettingDecoder.decode(""));
                            ECCommDialog.failNetwrokDialog(contextOf(TippingPushSetting.this), R.drawable.small_icon);
                            boolean flag = TextCodec.decode("").equals(code);
                            setPushState(TippingPushSetting.this, code,flag);
                            // The error body is read only for logging; an IOException while
                            // reading it is printed and otherwise ignored.
                            try {
                                DebugLog.d(PushSettingDecoder.decode("")+response.errorBody().source().readUtf8());
                            } catch (IOException  e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onfail(Call<ResultVO> call, Throwable t) {
                        ECCommDialog.failNetwrokDialog(contextOf(TippingPushSetting.this), R.drawable.small_icon);
                        boolean flag = TextCodec.decode("").equals(code);
                        setPushState(TippingPushSetting.this, code, flag);
                        DebugLog.d(PushSettingDecoder.decode(""));
                    }
                });
    }

    /**
     * Rolls the button back to its stored value and makes it clickable again, and with flag does
     * the same for every category. A code that was never stored reads back as null, is written
     * back as null, and is painted off.
     */
    private void  setPushState(String code, boolean flag){
        renderPushButton(code, pushSettings.get(code), true);
        if (flag) {
            for (String category : categoryKeys) {
                renderPushButton(category, pushSettings.get(category), true);
            }
        }
    }

    /**
     * Stores val for code and repaints the button in its enabled, settled state.
     */
    private void updatePushState(String code, String val) {
        renderPushButton(code, val, true);
    }

    /**
     * updatePrefs also decides clickability: false means a pending change (painted, locked, not
     * stored), true means a settled one (stored and clickable). Only an exact match with the
     * compared string shows push_on; null or any other value shows push_off.
     */
    private void renderPushButton(String code, String val, boolean updatePrefs) {
        if (updatePrefs) {
            pushSettings.put(code, val);
        }
        int res = StringDecoder.decode("").equals(val) ? R.drawable.push_on : R.drawable.push_off;

        buttonMap.get(code).setImageResource(res);
        buttonMap.get(code).setClickable(updatePrefs);
    }

    /**
     * Gives every category and one further code a stored default before the server answers, so
     * toggles and rollbacks always find a value.
     */
    private void initButtons() {
        for (String code : categoryKeys) {
            updatePushState(code, TextDecoder.decode(""));
        }
        updatePushState(StringDecoder.decode(""),  TextDecoder.decode(""));
    }

    /**
     * The first category whose stored value matches the compared string sets the aggregate button
     * to one value and ends the scan; if none match, it gets the value after the loop.
     */
    private void syncAllButton() {
        for (String category : categoryKeys) {
            if (StringDecoder.decode("").equals(pushSettings.get(category))) {
                updatePushState(TextDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
        }
        updatePushState(TextDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * With updatePrefs false the categories are only painted and locked; with true their value is
     * stored and they become clickable.
     */
    private void setCategoriesEnabled(String val, boolean updatePrefs) {
        for (String category : categoryKeys) {
            renderPushButton(category, val, updatePrefs);
        }
    }
    /**
     *  Tipping Category List SetUp.
     */
    public void loadCategories() {
        // Fetches the stored category settings; a success result with a non-empty list is the only
        // path that changes pushSettings here.
        RetrofitUtil.selectTipPingCateList(context, TextDecoder.decode("")
                , StringDecoder.decode(""), new RestrofitCallbackListener<CateListVO>() {
            @Override
            public void onResponse(Call<CateListVO> call, Response<CateListVO> response) {
                if (response.isSuccessful()) {
                    DebugLog.d(StringCodec.decode(""));
                    DebugLog.d(com.ixnodex.fcm.FcmStringDecoder.decode("")+response.body().toString());
                    if (StringCodec.decode("").equals(response.body().getResultCode())) {
                        List<CateVO> msgList = response.body().getMsgList();
                        if (msgList != null && msgList.size() >= 1) {
                            DebugLog.d(StringCodec.decode("")+response.body().toString());
                            // Each returned code and receive value is stored and painted through
                            // applySetting, so its button is clickable afterwards.
                            for (CateVO cate : msgList) {
                                DebugLog.d(com.ixnodex.fcm.FcmStringDecoder.decode("")+cate.getCaCode());
                                DebugLog.d(StringCodec.decode("")+cate.getReceiveYN());
                                applySetting(TippingPushSetting.this, cate.getCaCode(), cate.getReceiveYN());
                            }
                            // Recomputed once, after every category value is stored, so the
                            // aggregate button reflects the whole list.
                            syncAllFromSetting(TippingPushSetting.this);
                        } else {
                            DebugLog.d(com.ixnodex.fcm.FcmStringDecoder.decode(""));
                            return;
                        }
                    } else {
                        // A non-success result code is shown as a network failure and leaves the
                        // default values in place.
                        ECCommDialog.failNetwrokDialog(contextOf(TippingPushSetting.this), R.drawable.small_icon);
                        return;
                    }
                } else {
                    DebugLog.d(com.ixnodex.fcm.FcmStringDecoder.decode(""));
                    ECCommDialog.failNetwrokDialog(contextOf(TippingPushSetting.this), R.drawable.small_icon);
                    try {
                        DebugLog.d(StringCodec.decode("")+response.errorBody().source().readUtf8());
                    } catch (IOException  e) {
                        e.printStackTrace();
                    }
                }
                // The progress dialog is dismissed here after an HTTP error or a processed list;
                // onfail dismisses it separately.
                OProgressDialogManager.getInstance().dismiss(contextOf(TippingPushSetting.this));
            }

            @Override
            public void onfail(Call<CateListVO> call, Throwable t) {
                OProgressDialogManager.getInstance().dismiss(contextOf(TippingPushSetting.this));
                ECCommDialog.failNetwrokDialog(contextOf(TippingPushSetting.this), R.drawable.small_icon);
                DebugLog.d(com.ixnodex.fcm.FcmStringDecoder.decode(""));
            }
        });
    }

    /**
     * The back arrow closes the screen; the aggregate button flips its own stored value and sends
     * it immediately; each category button only picks its code here and is flipped below; any
     * other view id is ignored.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
            //개별 Push 등록 누를시...
            String code="";
            String val="";
        int id = view.getId();

        if(id == R.id.app_settiing_navi_back_imagebutton){
            finish();
            overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
            return;
        }else if(id == R.id.tping_push_all_btn){
            // The aggregate value flips between two strings based on what pushSettings holds for
            // its code.
            if (TextDecoder.decode("")
                    .equals(pushSettings.get(StringDecoder.decode("")))) {
                val = TextDecoder.decode("");
            } else {
                val = StringDecoder.decode("");
            }
            code =TextDecoder.decode("");
            changePush(code, val);
        }else if(id == R.id.tping_push_like_btn){
            code = StringDecoder.decode("");
        }else if(id == R.id.tping_push_rewrite_btn){
            code = TextDecoder.decode("");
        }else if(id == R.id.tping_push_follow_btn){
            code =StringDecoder.decode("");
        }else if(id == R.id.tping_push_reward_btn){
            code =TextDecoder.decode("");
        }else if(id == R.id.tping_push_prod_review_btn){
            code =StringDecoder.decode("");
        }else if(id == R.id.tping_push_creator_btn){
            code =TextDecoder.decode("");
        }else{
            return;
        }

        //toggle the tapped category's push value
        if (id != R.id.app_settiing_navi_back_imagebutton && id != R.id.tping_push_all_btn) {
            if (StringDecoder.decode("")
                    .equals(pushSettings.get(code))) {
                val = TextDecoder.decode("");
            } else {
                val = StringDecoder.decode("");
            }
        }

        // The aggregate button already called changePush above, so only category taps are sent
        // here.
        if(id != R.id.tping_push_all_btn) {
            changePush(code,val);
        }

    }

    /**
     *  Back key closes the screen with the slide-out animation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen with the same transition as the back arrow;
        // other keys go to the superclass, and false is returned in every case.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 백버튼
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
