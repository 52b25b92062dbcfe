/*
 * Shows one keyword as a toggle button and sends its on/off changes to the server. setViewData
 * stores the KeywordVO and redraws; the button's selected state and colour follow the stored
 * agreement flag, and a click asks for the opposite state. Rows without a sort number hand the
 * change to the protocol's updateAllItems, and rows with one call updatePushPortalKeyword, which
 * changes the VO and redraws only after the server confirms. Switching on an advertising keyword
 * while the protocol reports no advertising agreement first asks for confirmation in a dialog.
 */
package com.ixnodex.apppushsetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.library.baseAdapters.BR;

import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.ixnodex.R;
import com.ixnodex.shillatalk.webview.TakInterfaceEvent;
import com.ixnodex.util.DispUtils;

import strings.KeywordDialogText;
import strings.KeywordToggleText;
import strings.KeywordUpdateText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.KeywordVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

public class KeywordPushSettingChgItemLayout extends LinearLayout implements View.OnClickListener {

    public Context context;

    /**
     * The row's data; setViewData must set it before drawViewData or a click runs, since both read
     * it without a null check.
     */
    public KeywordVO keywordVo;

    public Button keywordBenefitToggleBtn;

    /**
     * Receiver for row events such as updateAllItems and redraws. Set it through
     * setTooltipProtocol before a click on an unnumbered row or an advertising keyword reaches it.
     */
    public IKeywordPushSettingItemProtocol keywordItemProtocol;

    public KeywordPushSettingChgItemLayout(Context context) {
        super(context);

        // Both constructors share init, so the row is inflated whether it is created in code or
        // from XML.
        init(context);
    }

    public KeywordPushSettingChgItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * 초기화 함수
     */
    private void init(Context context) {
        this.context = context;

        // The inflater is fetched as a system service whose name comes from a decoded constant.
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(DispUtils.decode(""));

        // attachToRoot is true, so the row layout becomes a child of this LinearLayout and the
        // toggle button is found through the returned view.
        View view = inflater.inflate(
                R.layout.inc_keyword_setting_chg_item, this, true);
        keywordBenefitToggleBtn = view.findViewById(
                R.id.keyword_benefit_toggle_button);
    }


    /**
     * 화면 표시 content 설정
     */
    public void setViewData(KeywordVO keywordVo) {
        this.keywordVo = keywordVo;

        drawViewData();
    }

    /**
     * keywordVo 에 담긴내용으로 화면 표시 설정
     */
    public void drawViewData() {
        // The row counts as on when notiAgreeYn equals a decoded constant; any other value shows
        // it as off.
        boolean isOn = keywordVo.getNotiAgreeYn()
                .equals(DispUtils.decode(""));

        // On draws the text in RGB 249, 84, 80 and off in 51, 51, 51, both fully opaque.
        int textColor =
                isOn ? Color.argb(255, 249, 84, 80) :
                        Color.argb(255, 51, 51, 51);
        String strKeyword;

        // Entries without a sort number show the bare keyword, and numbered ones get a decoded
        // prefix before it.
        if (keywordVo.getSortNo() == null) {
            strKeyword = keywordVo.getKeyword();
        } else {
            strKeyword = TakInterfaceEvent.decode("") + keywordVo.getKeyword();
        }

        keywordBenefitToggleBtn.setText(strKeyword);
        keywordBenefitToggleBtn.setTextColor(textColor);
        // Selected mirrors the stored flag, and onClick reads it to work out the new state, so the
        // button changes only when drawViewData runs again.
        keywordBenefitToggleBtn.setSelected(isOn);
        keywordBenefitToggleBtn.setOnClickListener(this);
    }

    /**
     * 각 아이템에서 버튼 클릭 이벤트 처리
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == keywordBenefitToggleBtn.getId()) {
            // The requested state is the opposite of what is shown; the button itself is not
            // toggled here.
            final boolean isOn = !view.isSelected();

            // The dialog appears only when all three hold: the keyword is marked as advertising by
            // a decoded value, the protocol reports no advertising agreement, and the user is
            // switching it on. Switching off never asks.
            if (keywordVo.getAdverYn()
                    .equals(TakInterfaceEvent.decode(""))
                    && !keywordItemProtocol.getAdverAgreeYn() && isOn) {
                // 광고성 동의가 아닌경우 다이얼로그 띄워주고 동의하면 동의로 변경
                String message = context.getString(R.string.keyword_setting_adver_agree_msg);
                ECCommDialog.confirmAdverAgreeDialog(context, message, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After confirmation the same split as the direct path applies: unnumbered
                        // rows update all items by key code, and numbered rows send the new value
                        // to the server.
                        if (keywordVo.getSortNo() == null) {
                            keywordItemProtocol.updateAllItems(isOn, keywordVo.getKeyCd());
                        } else {
                            updatePushPortalKeyword(
                                    isOn ? KeywordDialogText.decode("") : KeywordToggleText.decodeValue(""));
                        }

                        DialogSimple.dismiss(context);
                    }
                });
            } else {
                if (keywordVo.getSortNo() == null) {
                    keywordItemProtocol.updateAllItems(isOn, keywordVo.getKeyCd());

                } else {
                    updatePushPortalKeyword(
                            isOn ? DispUtils.decode("") : TakInterfaceEvent.decode(""));
                }
            }
        }
    }

    /**
     * keywordVo 에 담긴 정보로 푸시포탈 서버 API call 후 변경처리 call back
     */
    private void updatePushPortalKeyword(final String notiAgreeYn) {
        // The progress indicator is shown before the request and dismissed in both onResponse and
        // onFailure, so it closes whatever the outcome.
        OProgressDialogManager.getInstance()
                .show(context);

        RetrofitUtil.updatePushKeyword(context, TakInterfaceEvent.decode(""),
                                       DispUtils.decode(""), keywordVo.getKeywordCode(),
                                       notiAgreeYn)
                .enqueue(new Callback<ResultVO>() {

                    @Override
                    @SuppressLint("NewApi")
                    public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                        OProgressDialogManager.getInstance()
                                .dismiss(context);

                        if (response.isSuccessful()) {
                            DebugLog.d(response.body()
                                               .toString());

                            // Only a successful response with a matching result code stores the
                            // new value and redraws; any other outcome is only logged, and the
                            // button keeps its previous state.
                            if (BR.A("")
                                    .equals(response.body()
                                                    .getResultCode())) {
                                // 업데이트 성공
                                keywordVo.setNotiAgreeYn(notiAgreeYn);

                                drawViewData();

                                // Without a protocol the row still redraws itself, but no outer
                                // redraw or toast happens.
                                if (keywordItemProtocol != null) {
                                    keywordItemProtocol.redrawViewFromItem();

                                    // For keywords flagged as advertising, the toast reports
                                    // whether the new value counts as agreed and shows a decoded
                                    // prefix before the keyword.
                                    if (keywordVo.getAdverYn()
                                            .equals(KeywordUpdateText.decodeText(""))) {
                                        keywordItemProtocol.showAdverAgreeToast(
                                                notiAgreeYn.equals(BR.A("")),
                                                KeywordUpdateText.decodeText("") + keywordVo.getKeyword());
                                    }
                                }
                            } else {
                                DebugLog.d(
                                        KeywordUpdateText.decodeText("") + response.body()
                                                .getResultCode());
                                DebugLog.d(
                                        BR.A("") + response.body()
                                                .getResultMsg());
                            }
                        } else {
                            DebugLog.d(BR.A(""));
                            DebugLog.d(response.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultVO> call, Throwable t) {
                        OProgressDialogManager.getInstance()
                                .dismiss(context);
                        DebugLog.d(KeywordUpdateText.decodeText(""));
                    }
                });
    }

    /**
     * 아이템 이벤트를 전달받을 protocol 설정
     */
    public void setTooltipProtocol(IKeywordPushSettingItemProtocol tooltipProtocol) {
        this.keywordItemProtocol = tooltipProtocol;
    }
}
