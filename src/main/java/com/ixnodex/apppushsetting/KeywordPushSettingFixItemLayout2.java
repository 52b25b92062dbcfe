/*
 * Shows one keyword as a label with an image toggle, an optional tooltip button and an optional
 * premium badge, and changes its push agreement, working against IKeywordPushSettingItemProtocol2.
 * setViewData stores the KeywordVO and calls drawViewData, which sets text, selection and button
 * visibility. onClick routes a toggle tap either to the protocol's updateAllItems, when the
 * keyword has no sort number, or to updatePushPortalKeyword, which calls the server. An
 * advertising keyword being switched on without consent needs a confirm dialog first. A tooltip
 * tap hands the tooltip button's screen position and size to the protocol. The server callback
 * updates keywordVo and redraws only when the reply carries the success code.
 */
package com.ixnodex.apppushsetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.ixnodex.R;

import o.ee;
import o.ld;
import o.rc;
import o.sa;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.KeywordVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

public class KeywordPushSettingFixItemLayout2 extends LinearLayout implements View.OnClickListener {
	
	public Context context;
	public View borderLine;
	public TextView keywordBenefitTxt;
	public ImageButton keywordBenefitToggleBtn;
	public ImageButton keywordBenefitTooltipBtn;
	public ImageButton keywordBenefitPremiumBtn;
	public KeywordVO keywordVo;
	public IKeywordPushSettingItemProtocol2 keywordItemProtocol;
	
	public KeywordPushSettingFixItemLayout2(Context context) {
		super(context);
		init(context);
	}
	
	public KeywordPushSettingFixItemLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Inflating with attachToRoot true puts the layout's children inside this view, so the lookups
	 * below search them.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater li = (LayoutInflater) context.getSystemService(ee.A(""));
		View childView = li.inflate(R.layout.inc_keyword_setting_fix_item, this, true);
		
		this.borderLine = childView.findViewById(R.id.border_line);
		this.keywordBenefitTxt = (TextView) childView.findViewById(R.id.keyword_benefit_txt);
		this.keywordBenefitToggleBtn = (ImageButton) childView.findViewById(R.id.keyword_benefit_toggle_button);
		this.keywordBenefitTooltipBtn = (ImageButton) childView.findViewById(R.id.keyword_benefit_tooltip_button);
		this.keywordBenefitTooltipBtn.setOnClickListener(this);
		this.keywordBenefitPremiumBtn = (ImageButton) childView.findViewById(R.id.keyword_benefit_premium_button);
	}
	
	/**
	 * The label text comes straight from the keyword. The toggle's selection and the visibility of
	 * the tooltip and premium buttons each depend on a flag matching a fixed code, and a
	 * non-matching flag hides the button with GONE.
	 */
	public void drawViewData() {
		this.keywordBenefitTxt.setText(this.keywordVo.getKeyword());
		this.keywordBenefitToggleBtn.setSelected(this.keywordVo.getNotiAgreeYn()
				.equals(ee.A("")));
		this.keywordBenefitToggleBtn.setOnClickListener(this);
		this.keywordBenefitTooltipBtn.setOnClickListener(this);
		
		int toolVisibility = this.keywordVo.getTipUseYn()
				.equals(ee.A("")) ? View.VISIBLE : View.GONE;
		this.keywordBenefitTooltipBtn.setVisibility(toolVisibility);
		
		int premiumVisibility = this.keywordVo.getPremiumYn()
				.equals(ee.A("")) ? View.VISIBLE : View.GONE;
		this.keywordBenefitPremiumBtn.setVisibility(premiumVisibility);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == keywordBenefitToggleBtn.getId()) {
			// The requested state is the inverse of the toggle's selection, which changes only
			// after a successful server reply redraws it.
			final boolean isOn = !this.keywordBenefitToggleBtn.isSelected();
			
			// All three conditions must hold for the dialog: an advertising keyword, no consent
			// from the protocol, and a switch to on. Turning off never asks.
			if (this.keywordVo.getAdverYn()
					.equals(ee.A(""))
					&& !this.keywordItemProtocol.getAdverAgreeYn() && isOn) {
				String content = this.context
						.getString(R.string.keyword_setting_adver_agree_msg);
				final boolean isOnR = isOn;
				
				ECCommDialog.confirmAdverAgreeDialog(this.context, content, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs only on confirmation, following the same split as the direct path,
						// and then closes the dialog.
						if (keywordVo.getSortNo() == null) {
							keywordItemProtocol.updateAllItems(isOnR, keywordVo.getKeyCd());
						} else {
							updatePushPortalKeyword(isOnR ? BR.A("") : sa.A_2(""));
						}
						
						DialogSimple.dismiss(context);
					}
				});
				
				// Returning here sends no update until the confirm handler runs.
				return;
			}
			
			// Keywords without a sort number are changed through the protocol by key code rather
			// than by a server call from this view.
			if (this.keywordVo.getSortNo() == null) {
				this.keywordItemProtocol.updateAllItems(isOn, this.keywordVo.getKeyCd());
				return;
			}
			updatePushPortalKeyword(isOn ? ee.A("")
					: ee.A(""));
			return;
		}
		
		// Only runs for the tooltip button, because toggle taps have already returned. A tap is
		// ignored while no protocol is set.
		if (v.getId() == keywordBenefitTooltipBtn.getId()) {
			if (this.keywordItemProtocol != null) {
				int[] location = new int[2];
				this.keywordBenefitTooltipBtn.getLocationOnScreen(location);
				
				// For example, a 48x48 button whose top-left is at screen (40, 300) yields
				// location {40, 300} and size {48, 48} for showTooltip.
				int[] size = new int[] {
						this.keywordBenefitTooltipBtn.getWidth(),
						this.keywordBenefitTooltipBtn.getHeight() };
				this.keywordItemProtocol.showTooltip(
						this.keywordVo.getTipText(), location, size);
			}
		}
	}
	
	/**
	 * Sends the new push agreement value for this keyword and redraws the view on success.
	 */
	private void updatePushPortalKeyword(final String isAgree) {
		// Both callbacks dismiss this progress dialog before doing anything else.
		OProgressDialogManager.getInstance().show(this.context);
		
		Call<ResultVO> call = RetrofitUtil.updatePushKeyword(this.context, ee.A(""), ee.A(""),
				this.keywordVo.getKeywordCode(), isAgree);
		
		call.enqueue(new Callback<ResultVO>() {
			@Override
			public void onFailure(Call<ResultVO> call, Throwable t) {
				OProgressDialogManager.getInstance().dismiss(context);
				DebugLog.d(ld.A_4(""));
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
				OProgressDialogManager.getInstance().dismiss(context);
				// Local state changes only when the HTTP call succeeds and the body's result code
				// equals a fixed success code. Everything else is just logged.
				if (response.isSuccessful()) {
					DebugLog.d(response.body().toString());
					// 응답체크
					if (ld.A_4("")
							.equals(response.body().getResultCode())) {// 성공
						// The new value is stored before drawViewData so the toggle redraws from
						// it, and then the protocol redraws.
						keywordVo.setNotiAgreeYn(isAgree);
						drawViewData();
						
						if (keywordItemProtocol != null) {
							keywordItemProtocol.redrawViewFromItem();
							
							// For advertising keywords, the toast reports whether consent was
							// turned on by comparing isAgree with a fixed code.
							if (keywordVo.getAdverYn().equals(rc.A(""))) {
								keywordItemProtocol.showAdverAgreeToast(
										isAgree.equals(ld.A_4("")),
										keywordVo.getKeyword());
							}
						}
					} else {// 실패
						DebugLog.d(rc.A("")
								+ response.body().getResultCode());
						DebugLog.d(ld.A_4("")
								+ response.body().getResultMsg());
					}
				} else {
					DebugLog.d(rc.A(""));
					DebugLog.d(response.toString());
				}
			}
		});
	}
	
	/**
	 * Redraws immediately, so the VO and its agreement, tip and premium flags must be non-null
	 * here.
	 */
	public void setViewData(KeywordVO keywordVo) {
		this.keywordVo = keywordVo;
		drawViewData();
	}
	
	/**
	 * Toggle taps call this protocol without a null check, so it must be set before the first tap.
	 */
	public void setTooltipProtocol(IKeywordPushSettingItemProtocol2 keywordItemProtocol) {
		this.keywordItemProtocol = keywordItemProtocol;
	}
}
