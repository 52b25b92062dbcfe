/*
 * Shows one keyword as a text toggle button and changes that keyword's push-notification agreement
 * when it is tapped. A caller sets the protocol with setTooltipProtocol and the keyword with
 * setViewData, which stores the KeywordVO and paints the button through drawViewData. onClick
 * reads keywordVo and calls the protocol, so both must be set before the first tap. A tap either
 * hands the change to the protocol's updateAllItems, for keywords without a sort number, or sends
 * it to the server through updatePushPortalKeyword, whose success callback writes the new value
 * into keywordVo and redraws. Advertising keywords being switched on without advertising consent
 * first go through a confirm dialog.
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

import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.ixnodex.R;

import o.a;
import o.bc;
import o.fa;
import o.kc;
import o.sa;
import o.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.KeywordVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

public class KeywordPushSettingChgItemLayout2 extends LinearLayout implements View.OnClickListener {

	public Context context;
	public Button keywordBenefitToggleBtn;
	public KeywordVO keywordVo;
	public IKeywordPushSettingItemProtocol2 keywordItemProtocol;

	public KeywordPushSettingChgItemLayout2(Context context) {
		super(context);
		init(context);
	}

	public KeywordPushSettingChgItemLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Inflating with this view as root and attachToRoot true adds the layout's children to this
	 * LinearLayout, so the returned view is this layout and the button lookup searches those
	 * children.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater li = (LayoutInflater) context.getSystemService(sa.A_2(""));
		View childView = li.inflate(R.layout.inc_keyword_setting_chg_item, this, true);
		
		this.keywordBenefitToggleBtn = (Button) childView.findViewById(R.id.keyword_benefit_toggle_button);
	}

	public void drawViewData() {
		// A match with the fixed code marks the keyword as agreed, which selects the button and
		// paints it a red tone (249, 84, 80). Any other value gives dark grey (51, 51, 51).
		boolean isAgreeYn = this.keywordVo.getNotiAgreeYn().equals(sa.A_2(""));
		int txtColor = isAgreeYn ? Color.argb(255, 249, 84, 80) : Color.argb(255, 51, 51, 51);
		String sortNo = this.keywordVo.getSortNo();
		// A keyword with a sort number shows a fixed prefix before its text, and a null sort
		// number shows the bare keyword. A null sort number also sends taps to updateAllItems in
		// onClick.
		String textVal = (sortNo == null) ? this.keywordVo.getKeyword() : (kc.A("") + this.keywordVo.getKeyword());

		this.keywordBenefitToggleBtn.setText(textVal);
		this.keywordBenefitToggleBtn.setTextColor(txtColor);
		this.keywordBenefitToggleBtn.setSelected(isAgreeYn);
		this.keywordBenefitToggleBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == this.keywordBenefitToggleBtn.getId()) {
			// The requested state is the inverse of the current selection, which only changes when
			// drawViewData runs after the server reports success.
			final boolean isOn = !v.isSelected();

			// The dialog appears only when all three hold: the keyword is an advertising one, the
			// protocol reports no advertising consent, and the user is switching on. Switching
			// off, or switching on with consent, goes straight to the update below.
			if (this.keywordVo.getAdverYn().equals(kc.A("")) && !this.keywordItemProtocol.getAdverAgreeYn() && isOn) {
				String content = this.context.getString(R.string.keyword_setting_adver_agree_msg);
				final boolean isOnR = isOn;

				ECCommDialog.confirmAdverAgreeDialog(this.context, content, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs only when the user confirms, and uses the same split as the direct
						// path below before closing the dialog.
						if (keywordVo.getSortNo() == null) {
							keywordItemProtocol.updateAllItems(isOnR, keywordVo.getKeyCd());
						} else {
							updatePushPortalKeyword(isOnR ? fa.A_4("") : a.A_6(""));
						}

						DialogSimple.dismiss(context);
					}
				});
				// Returning here means nothing is sent until the dialog's confirm handler runs.
				return;
			}

			if (this.keywordVo.getSortNo() == null) {
				this.keywordItemProtocol.updateAllItems(isOn, this.keywordVo.getKeyCd());
			} else {
				updatePushPortalKeyword(isOn ? sa.A_2("") : kc.A(""));
			}
		}
	}

	/**
	 * Sends the new push agreement value for this keyword and redraws the view on success.
	 */
	private void updatePushPortalKeyword(final String isAgree) {
		// The progress dialog is shown before the request, and both callbacks dismiss it as their
		// first step.
		OProgressDialogManager.getInstance().show(this.context);
		
		Call<ResultVO> call = RetrofitUtil.updatePushKeyword(this.context, sa.A_2(""), kc.A(""), this.keywordVo.getKeywordCode(), isAgree);

		call.enqueue(new Callback<ResultVO>() {
			@Override
			public void onFailure(Call<ResultVO> call, Throwable t) {
				OProgressDialogManager.getInstance().dismiss(context);
				DebugLog.d(bc.A(""));
			}

			@SuppressLint("NewApi")
			@Override
			public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
				OProgressDialogManager.getInstance().dismiss(context);
				// An HTTP success is not enough, because the body's result code must also match a
				// fixed success code. On any other outcome keywordVo and the button keep their old
				// state.
				if (response.isSuccessful()) {
					DebugLog.d(response.body().toString());
					// 응답체크
					if (x.A("").equals(response.body().getResultCode())) {// 성공
						// The new value is stored before drawViewData so the redraw picks up the
						// new selection and colour. After that the protocol is asked to redraw.
						keywordVo.setNotiAgreeYn(isAgree);
						drawViewData();

						if (keywordItemProtocol != null) {
							keywordItemProtocol.redrawViewFromItem();

							// For advertising keywords, the toast gets whether consent was turned
							// on, found by comparing isAgree with a fixed code, along with the
							// keyword behind a prefix.
							if (keywordVo.getAdverYn().equals(bc.A(""))) {
								keywordItemProtocol.showAdverAgreeToast(isAgree.equals(x.A("")), bc.A("") + keywordVo.getKeyword());
							}
						}
					} else {// 실패
						DebugLog.d(bc.A("") + response.body().getResultCode());
						DebugLog.d(x.A("") + response.body().getResultMsg());
					}
				} else {
					DebugLog.d(x.A(""));
					DebugLog.d(response.toString());
				}
			}
		});
	}

	/**
	 * Redraws at once, so the VO must be non-null with a non-null agreement flag.
	 */
	public void setViewData(KeywordVO keywordVo) {
		this.keywordVo = keywordVo;
		drawViewData();
	}

	/**
	 * Despite its name, this protocol supplies the consent check, bulk updates, redraws and
	 * toasts.
	 */
	public void setTooltipProtocol(IKeywordPushSettingItemProtocol2 keywordItemProtocol) {
		this.keywordItemProtocol = keywordItemProtocol;
	}
}
