/*
 * A keyword push settings screen. It loads a KeywordListVO from the server and builds two groups
 * of item layouts from its KeywordVO entries: chg items in a flex row and fix items in a vertical
 * list. Each group has an "all" button and a message-use label. Both the group buttons and the
 * item callbacks (through IKeywordPushSettingItemProtocol) send changes through
 * updatePushPortalAllKeyword. On success, that method updates the matching entries in the shared
 * keywordListVO, and redrawView and redrawViewItem then refresh the screen from it. redrawView
 * also reports changes in the premium state on a worker thread.
 */
package com.ixnodex.apppushsetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.melrorix.dfs.ec.common.protocol.HPRequest;
import com.melrorix.dfs.ec.common.protocol.network.RequestException;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.ixnodex.R;
import com.ixnodex.databinding.IncKeywordSettingBinding;
import com.ixnodex.util.DispUtils;

import java.util.ArrayList;
import java.util.List;

import strings.StringTableC;
import strings.StringTableH;
import strings.FlagStringsB;
import strings.ResultStringsG;
import strings.FlagStringsA;
import strings.LogStringsD;
import strings.ResultStringsF;
import strings.StringTableE;
import strings.StringTableF;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.KeywordListVO;
import ixnodex.common.retrofit.vo.KeywordVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

/**
 * The activity is its own click listener and the callback target of every item layout. All state
 * lives in the public fields below, and keywordListVO is the single model that both redraw passes
 * read.
 */
public class KeywordPushSetting extends Activity
        implements View.OnClickListener, IKeywordPushSettingItemProtocol {
    /**
     * Set to this in onCreate, before any request or item layout uses it.
     */
    public Context context;

    public IncKeywordSettingBinding binding;

    public FlexboxLayout chgLayoutContainer;

    /**
     * Null until the first successful load. getAdverAgreeYn, redrawView, setAdverAgreeYn and the
     * item callbacks read it directly, so they rely on that load having succeeded.
     */
    public KeywordListVO keywordListVO;
    /**
     * Tracks the chg item layouts in the order they were added, so redrawViewItem can redraw them
     * without walking the container's children.
     */
    public List<KeywordPushSettingChgItemLayout> chgLayoutList;
    /**
     * The premium state last set or reported. initView sets it from the fix-item counts, and
     * redrawView updates it each time it sends a change to the server.
     */
    public String currentPremiumYn = "";

    public LinearLayout fixLayoutContainer;

    /**
     * The fix-group counterpart of chgLayoutList, used in the same way by redrawViewItem.
     */
    public List<KeywordPushSettingFixItemLayout> fixLayoutList;

    private void selectPushPortalKeywordList() {

        // A progress dialog covers the screen until a reply or a failure arrives; both callbacks
        // dismiss it first.
        OProgressDialogManager.getInstance().show(context);

        // Requests the keyword list with three fixed flag strings as its parameters.
        Call<KeywordListVO> call =
                RetrofitUtil
                        .selectPushKeywordList(
                                this.context,
                                FlagStringsA.decodeXor(""),
                                FlagStringsB.decodeXor(""),
                                FlagStringsA.decodeXor(""));

        call.enqueue(new Callback<KeywordListVO>() {

            @Override
            public void onFailure(Call<KeywordListVO> call, Throwable t) {
                // A failure is only logged: there is no retry, and the containers stay empty.
                OProgressDialogManager.getInstance().dismiss(context);

                DebugLog.d(LogStringsD.decodeText("")
                );
            }

            @SuppressLint("NewApi")
            @Override
            public void onResponse(Call<KeywordListVO> call, Response<KeywordListVO> response) {
                OProgressDialogManager.getInstance().dismiss(context);

                if (response.isSuccessful()) {

                    DebugLog.d(response.body().toString());

                    // The result code must equal the expected success string; any other code is
                    // logged, the old model is kept and the views are not rebuilt.
                    if (!ResultStringsF.decodeXor("").equals(
                            response.body().getResultCode())) {
                        DebugLog.d(
                                LogStringsD.decodeText("")
                                        + response.body().getResultCode());
                        DebugLog.d(
                                ResultStringsF.decodeXor("")
                                        + response.body().getResultMsg());

                        return;
                    }

                    // The model is replaced only on success, and initView then builds both groups
                    // from it.
                    keywordListVO = response.body();

                    DebugLog.d(
                            LogStringsD.decodeText("")
                                    + keywordListVO.toString());

                    initView();
                } else {
                    DebugLog.d(
                            ResultStringsF.decodeXor(""));
                    DebugLog.d(response.toString());
                }
            }
        });
    }

    @Override
    public boolean getAdverAgreeYn() {
        // The user counts as having agreed to advertising only when the list's adverAgreeYn equals
        // the FlagStringsA flag; any other value means no.
        if (keywordListVO.getAdverAgreeYn().equals(FlagStringsA.decodeXor(""))) return true;
        return false;
    }

    @Override
    public void hideTooltip() {
        // INVISIBLE keeps the tooltip's space in the layout, so the views around it do not shift.
        binding.keywordSettingTooltipLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds both groups from keywordListVO after each load. Old item views and list entries are
     * cleared first, so reloading does not duplicate items. Each "all" button starts from true and
     * becomes false at the first item that does not match the agree flag; it never turns true
     * again. For example, items match, match, no give true, true, false, and an empty list leaves
     * the button selected.
     */
    public void initView() {

        try {
            // The label text is chosen only from the list-level flag, not from the items.
            if (keywordListVO.getNotiMsgUseYn().equals(FlagStringsB.decodeXor(""))) {
                binding.keywordMessageUseTxt.setText(getString(R.string.keyword_setting_message_use_y));
            } else {
                binding.keywordMessageUseTxt.setText(getString(R.string.keyword_setting_message_use_n));
            }

            for (KeywordPushSettingChgItemLayout iter : chgLayoutList) {
                chgLayoutContainer.removeView(iter);
            }
            // Removing the list from itself empties it; the views were already taken out of the
            // container just above.
            chgLayoutList.removeAll(chgLayoutList);
            chgLayoutContainer.removeAllViews();

            boolean allChgAgree = true;
            for (int i = 0; i < keywordListVO.getKeywordVOList().size(); i++) {
                KeywordVO item = keywordListVO.getKeywordVOList().get(i);

                // Only entries with the chg key code are built here; all others are skipped.
                if (!item.getKeyCd().equals(FlagStringsA.decodeXor(""))) continue;

                KeywordPushSettingChgItemLayout chgLayout = new KeywordPushSettingChgItemLayout(context);
                chgLayout.setTooltipProtocol(this);
                chgLayout.setViewData(item);

                chgLayoutList.add(chgLayout);
                chgLayoutContainer.addView(chgLayout);

                if (allChgAgree
                        && item.getNotiAgreeYn().equals(FlagStringsB.decodeXor(""))) {
                    allChgAgree = true;
                } else {
                    allChgAgree = false;
                }

            }
            binding.keywordBenefitChgAllButton.setSelected(allChgAgree);

            fixLayoutList.removeAll(fixLayoutList);
            fixLayoutContainer.removeAllViews();

            boolean allFixAgree = true;
            int fixCnt = 0;
            int fixAgreeCnt = 0;

            for (int i = 0; i < keywordListVO.getKeywordVOList().size(); i++) {
                KeywordVO item = keywordListVO.getKeywordVOList().get(i);
                if (!item.getKeyCd().equals(FlagStringsA.decodeXor(""))) continue;

                KeywordPushSettingFixItemLayout fixLayout = new KeywordPushSettingFixItemLayout(context);
                fixLayout.setTooltipProtocol(this);
                fixLayout.setViewData(item);

                fixLayoutList.add(fixLayout);
                // The first fix item hides its border line, so dividers appear only between items.
                if (fixLayoutContainer.getChildCount() == 0) {
                    fixLayout.borderLine.setVisibility(View.GONE);
                }

                fixLayoutContainer.addView(fixLayout);

                if (allFixAgree &&
                        item.getNotiAgreeYn().equals(FlagStringsB.decodeXor(""))) {
                    allFixAgree = true;
                } else {
                    allFixAgree = false;
                }

                // Counts the premium items among these, and how many of them agree. For example, 3
                // premium and 2 agreeing counts as not all agreeing.
                if (item.getPremiumYn().equals(FlagStringsA.decodeXor(""))) {
                    fixCnt++;

                    if (item.getNotiAgreeYn().equals(FlagStringsB.decodeXor(""))) {
                        fixAgreeCnt++;
                    }
                }
            }

            // Equal counts, including 0 and 0 when there are no premium items, pick one flag and
            // anything else picks the other. redrawView later compares against this value to
            // decide whether to report.
            if (fixCnt == fixAgreeCnt) currentPremiumYn = FlagStringsA.decodeXor("");
            else currentPremiumYn = FlagStringsB.decodeXor("");

            binding.keywordBenefitFixAllButton.setSelected(allFixAgree);
        } catch (NullPointerException e) {
            DebugLog.d(
                    FlagStringsA.decodeXor("")
                            + e.getMessage());
        }
    }

    /**
     * Reports the premium state preYn for this device. The request is sent on a new thread because
     * HPRequest returns its boolean result directly instead of through a callback. The result is
     * only logged, and the progress dialog is dismissed from that thread on both success and
     * failure.
     */
    public void mgmtPushPortalPremiumUser(String preYn) {
        OProgressDialogManager.getInstance().show(context);

        new Thread(new Runnable() {
            @Override
            public void run() {

                String uid = DeviceUtil.getUUID(context);

                // The id sent is the device UUID with two fixed strings appended, and another
                // fixed string is put in front of it at the call below.
                uid = uid + DispUtils.decodeXor("")
                        + StringTableC.decodeXor("");

                try {

                    HPRequest request = new HPRequest(context);

                    boolean result = request.pushPortalMatchedUid(DispUtils.decodeXor("")
                            + uid, preYn);

                    DebugLog.d(StringTableC.decodeXor("")
                            + result);
                    OProgressDialogManager.getInstance().dismiss(context);

                } catch (RequestException e) {
                    e.printStackTrace();
                    OProgressDialogManager.getInstance().dismiss(context);
                }
            }
        })
                .start();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: back, the chg "all" button, the fix "all" button, and the two
        // tooltip views, which both hide the tooltip.
        if (v.getId() == R.id.private_settiing_navi_back_imagebutton) {
            this.finish();

            overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
        } else if (v.getId() == R.id.keyword_benefit_chg_all_button) {
            // The state the user asks for is the opposite of what the button shows now; the button
            // itself changes only later, through redrawView.
            final boolean isSelected = !v.isSelected();

            // If the list is loaded, this group's advertising flag matches, the user has not
            // agreed to advertising and the request is to turn the group on, the user is asked to
            // confirm first. The update is sent only from the dialog's confirm listener, which
            // then closes the dialog.
            if (keywordListVO != null
                    && keywordListVO.getAdverYnFor(FlagStringsB.decodeXor("")).equals(FlagStringsA.decodeXor(""))
                    && !getAdverAgreeYn()
                    && isSelected) {
                String msg = context.getString(R.string.keyword_setting_adver_agree_msg);
                ECCommDialog.confirmAdverAgreeDialog(context, msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updatePushPortalAllKeyword(StringTableH.decodeXor6(""),
                                isSelected ? StringTableF.decodeXor5("") : StringTableH.decodeXor6(""));
                        DialogSimple.dismiss(context);
                    }
                });

            } else {
                // In every other case, including an unloaded list, the group update is sent
                // immediately.
                updatePushPortalAllKeyword(FlagStringsB.decodeXor(""),
                        isSelected ? FlagStringsA.decodeXor("") : FlagStringsB.decodeXor(""));
            }
        } else if (v.getId() == R.id.keyword_benefit_fix_all_button) {
            final boolean isSelected = !v.isSelected();

            // This branch applies the same confirmation rule to the fix group.
            if (keywordListVO != null
                    && keywordListVO.getAdverYnFor(FlagStringsA.decodeXor("")).equals(FlagStringsB.decodeXor(""))
                    && !getAdverAgreeYn()
                    && isSelected) {
                String msg = context.getString(R.string.keyword_setting_adver_agree_msg);
                ECCommDialog.confirmAdverAgreeDialog(context, msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updatePushPortalAllKeyword(StringTableE.decodeXor4(""),
                                isSelected ? FlagStringsB.decodeXor("") : StringTableE.decodeXor4(""));
                        DialogSimple.dismiss(context);
                    }
                });

            } else {
                // With no confirmation needed, the fix-group update is sent at once.
                updatePushPortalAllKeyword(FlagStringsA.decodeXor(""),
                        isSelected ? FlagStringsB.decodeXor("") : FlagStringsA.decodeXor(""));
            }
        } else if (v.getId() == R.id.keyword_setting_tooltip_layout) {
            hideTooltip();
        } else if (v.getId() == R.id.keyword_setting_tooltip_txt) {
            hideTooltip();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before the containers are taken from it and before any callback
        // touches the views.
        binding = DataBindingUtil.setContentView(this, R.layout.inc_keyword_setting);

        context = this;

        chgLayoutList = new ArrayList<>();
        chgLayoutContainer = binding.keywordBenefitChgLayout;
        // Chg items are laid out left to right in a row.
        chgLayoutContainer.setFlexDirection(FlexDirection.ROW);

        fixLayoutList = new ArrayList<>();
        fixLayoutContainer = binding.keywordBenefitFixLayout;

        // Called last, because a successful reply runs initView, which needs the lists and
        // containers set up above.
        selectPushPortalKeywordList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key closes the screen with the same exit animation as the back button.
                DebugLog.d(FlagStringsB.decodeXor(""));
                this.finish();

                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);

                break;

            default:
                super.onKeyDown(keyCode, event);
                break;
        }
        return false;
    }

    /**
     * Recomputes the screen's summary state from keywordListVO without a new fetch. For each key
     * code it tracks whether every item agrees, whether any agreeing item carries the advertising
     * flag, and whether any item agrees at all; for premium items it also counts how many there
     * are and how many agree. Those results then drive the premium report, the list's
     * adverAgreeYn, both "all" buttons and the message-use label.
     */
    public void redrawView() {
        boolean allChgAgree = true;
        boolean allFixAgree = true;
        boolean adverAgree = false;
        boolean existUse = false;
        int premiCnt = 0;
        int premiAgreeCnt = 0;
        for (int i = 0; i < keywordListVO.getKeywordVOList().size(); i++) {
            KeywordVO item = keywordListVO.getKeywordVOList().get(i);
            if (item.getKeyCd().equals(FlagStringsB.decodeXor(""))) {
                if (allChgAgree &&
                        item.getNotiAgreeYn().equals(FlagStringsA.decodeXor(""))) {
                    allChgAgree = true;
                } else {
                    allChgAgree = false;
                }
                // This is set once, at the first item that both agrees and has the advertising
                // flag, and then stays true.
                if (!adverAgree &&
                        item.getNotiAgreeYn().equals(FlagStringsB.decodeXor("")) &&
                        item.getAdverYn().equals(FlagStringsA.decodeXor(""))) {
                    adverAgree = true;
                }
                if (!existUse &&
                        item.getNotiAgreeYn().equals(FlagStringsB.decodeXor(""))) {
                    existUse = true;
                }
                // Premium items are counted only under this key code, not in the other branch.
                if (item.getPremiumYn().equals(FlagStringsA.decodeXor(""))) {
                    premiCnt++;

                    if (item.getNotiAgreeYn().equals(FlagStringsB.decodeXor(""))) {
                        premiAgreeCnt++;
                    }
                }
            } else if (item.getKeyCd().equals(FlagStringsA.decodeXor(""))) {
                if (allFixAgree && item.getNotiAgreeYn().equals(FlagStringsB.decodeXor(""))) {
                    allFixAgree = true;
                } else {
                    allFixAgree = false;
                }
                if (!adverAgree && item.getNotiAgreeYn().equals(FlagStringsA.decodeXor(""))
                        && item.getAdverYn().equals(FlagStringsB.decodeXor(""))) {
                    adverAgree = true;
                }
                if (!existUse && item.getNotiAgreeYn().equals(FlagStringsA.decodeXor(""))) {
                    existUse = true;
                }
            }
        }

        // Report the premium user state to the server only when it changes
        if (premiCnt == premiAgreeCnt && !currentPremiumYn.equals(FlagStringsB.decodeXor(""))) {
            // For example, with premiCnt 3 and premiAgreeCnt 3, the first pass sends the report
            // and records the value it compared against. A second redraw with the same counts
            // finds that value already recorded and sends nothing.
            mgmtPushPortalPremiumUser(FlagStringsA.decodeXor(""));
            currentPremiumYn = FlagStringsB.decodeXor("");
        } else if (premiCnt != premiAgreeCnt && !currentPremiumYn.equals(FlagStringsA.decodeXor(""))) {
            mgmtPushPortalPremiumUser(FlagStringsB.decodeXor(""));
            currentPremiumYn = FlagStringsA.decodeXor("");
        }

        // The stored advertising-agreement flag is reset from the items on every redraw, so a
        // single agreeing advertising item counts as agreement.
        keywordListVO.setAdverAgreeYn(adverAgree ? FlagStringsB.decodeXor("") : FlagStringsA.decodeXor(""));
        binding.keywordBenefitFixAllButton.setSelected(allChgAgree);
        binding.keywordBenefitChgAllButton.setSelected(allFixAgree);
        // The label is chosen by whether any item in either group is turned on.
        String msg = existUse ? getString(R.string.keyword_setting_message_use_y)
                : getString(R.string.keyword_setting_message_use_n);
        binding.keywordMessageUseTxt.setText(msg);
    }

    @Override
    public void redrawViewFromItem() {
        // Item layouts call this after changing their own KeywordVO, so the summary state follows
        // the item change.
        redrawView();
    }

    public void redrawViewItem() {
        for (KeywordPushSettingChgItemLayout layout : chgLayoutList) {
            // Each item redraws itself from its own data; this runs after redrawView whenever a
            // group update succeeds.
            layout.drawViewData();
        }

        for (KeywordPushSettingFixItemLayout layout : fixLayoutList) {
            layout.drawViewData();
        }
    }

    @Override
    public void setAdverAgreeYn(boolean isAgree) {
        // Writes the flag that getAdverAgreeYn later reads; the next redrawView recomputes it from
        // the items.
        keywordListVO.setAdverAgreeYn(isAgree ? FlagStringsB.decodeXor("") : FlagStringsA.decodeXor(""));
    }

    @Override
    public void showAdverAgreeToast(boolean isAgree, String keyword) {
        // The date text comes from DateUtil with a fixed pattern string and is put into the agree
        // or disagree message together with the keyword.
        String date = DateUtil.getCurrentDate(FlagStringsB.decodeXor(""));
        String msg =
                isAgree ?
                        getString(R.string.keyword_setting_toast_agree_msg, date, keyword) :
                        getString(R.string.keyword_setting_toast_disagree_msg, date, keyword);
        // One fixed substring is removed from the formatted message before it is shown.
        msg = msg.replace(FlagStringsA.decodeXor(""), "");
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // On Android 11 and later, a plain text toast has no view to reach, so the centring is
        // done only on older versions, and only when a view exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (toast.getView() != null) {
                TextView textView = toast.getView().findViewById(android.R.id.message);
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
        }
        toast.show();
    }

    @Override
    public void showTooltip(String msg, int[] img_xy, int[] img_wh) {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams)
                        binding.keywordSettingTooltipTxt.getLayoutParams();
        // The tooltip is placed 25 px to the left of the given x and at the given y; for example,
        // {100, 400} gives margins of 75 and 400.
        params.setMargins(img_xy[0] - 25, img_xy[1], 0, 0);
        binding.keywordSettingTooltipTxt.setLayoutParams(params);
        binding.keywordSettingTooltipTxt.setText(msg);
        binding.keywordSettingTooltipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateAllItems(boolean isUseMessage, String onOff) {
        // Item layouts use this to change a whole key code: onOff is sent as the category, and the
        // boolean is turned into the agree flag.
        updatePushPortalAllKeyword(onOff, isUseMessage ? FlagStringsB.decodeXor("") : FlagStringsA.decodeXor(""));
    }

    /**
     * Sets notiAgreeYn for every keyword with key code category. On success the change is copied
     * into keywordListVO and the screen is redrawn; a failure or a refused result code is only
     * logged, and nothing on screen changes.
     */
    public void updatePushPortalAllKeyword(final String category, final String notiAgreeYn) {
        OProgressDialogManager.getInstance().show(context);

        Call<ResultVO> call =
                RetrofitUtil
                        .updatePushKeyword(
                                this.context,
                                FlagStringsA.decodeXor(""),
                                FlagStringsB.decodeXor(""),
                                category,
                                notiAgreeYn);

        call.enqueue(new Callback<ResultVO>() {

            @Override
            public void onFailure(Call<ResultVO> call, Throwable t) {
                OProgressDialogManager.getInstance().dismiss(context);
                DebugLog.d(StringTableF.decodeXor5(""));
            }

            @SuppressLint("NewApi")
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                OProgressDialogManager.getInstance().dismiss(context);

                if (response.isSuccessful()) {

                    DebugLog.d(response.body().toString());

                    if (!ResultStringsG.decodeXor6("").equals(
                            response.body().getResultCode())) {
                        DebugLog.d(StringTableF.decodeXor5("")
                                + response.body().getResultCode());
                        DebugLog.d(ResultStringsG.decodeXor6("")
                                + response.body().getResultMsg());

                        return;
                    }

                    // If the list never loaded, there is nothing to patch, so the full list is
                    // fetched again instead.
                    if (keywordListVO == null) {
                        selectPushPortalKeywordList();
                        return;
                    }

                    boolean adver = false;
                    // Every entry with the matching key code is updated; after adver is set, the
                    // continue only skips the flag check, not the update.
                    for (KeywordVO item : keywordListVO.getKeywordVOList()) {
                        if (item.getKeyCd().equals(category)) {

                            item.setNotiAgreeYn(notiAgreeYn);
                            // adver becomes true at the first matching item whose adverYn equals
                            // the StringTableF value, so at most one toast follows however many
                            // items match.
                            if (adver
                                    || !item.getAdverYn().equals(StringTableF.decodeXor5(""))) continue;

                            adver = true;
                        }
                    }

                    // The summary is recomputed before the items redraw, so the premium report and
                    // the buttons use the new values.
                    redrawView();
                    redrawViewItem();

                    if (adver) {
                        // The toast says agree or disagree by comparing the sent value with a
                        // fixed result string.
                        showAdverAgreeToast(notiAgreeYn.equals(ResultStringsG.decodeXor6("")),
                                StringTableF.decodeXor5(""));
                    }

                } else {
                    DebugLog.d(ResultStringsG.decodeXor6(""));
                    DebugLog.d(response.toString());
                }
            }
        });
    }
}
