package com.ixnodex.tplatform.fragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import com.netfunnel.api.ContinueData;
import com.netfunnel.api.Netfunnel;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.NetfunnelDialog;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.ProgressBarAnimation;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import app.core.AndroidUiUtils;
import app.core.QueryStringUtil;
import app.core.TextCodec;
import core.TextDecoder;
import core.TextTable;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

	private static TPPopupWebView popupWebView;
	private static Context appContext;
	public ECWebView ecwebview;
	public Activity activity;
	private LinearLayout bottomLayout;
	private View bottomMenuView;
	private boolean isBackEnabled;
	private String cookieValue2;
	private String cachedUrl;

	public void actNetfunnelHandler(String _cookie, final String _url) {
		updateSentNetFunnel();
		Logger.i(TextCodec.decode(""), DispUtils.decode("") + _url);

		// Redirects with this prefix are not handled here.
		if (_url.startsWith(TextCodec.decode(""))) {
			return;
		}

		if (this.isBackEnabled) {
			Logger.v(DispUtils.decode(""), TextCodec.decode(""));
		} else {
			Logger.i(DispUtils.decode(""), TextCodec.decode("") + _cookie);
			this.isBackEnabled = true;

			if (activity == null || activity.isFinishing()) {
				Logger.v(DispUtils.decode(""), TextCodec.decode(""));
				return;
			}

			Netfunnel.BEGIN(DispUtils.decode(""), _cookie, NetfunnelDialog.Show(activity), new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					try {
						Netfunnel.EvnetCode code = Netfunnel.EvnetCode.toEnum(msg.what);
						Netfunnel domain = (Netfunnel)msg.obj;

						Logger.i(TextDecoder.decode(""),  TextTable.decode("") + code);

						if (code.isContinue()) {
							ContinueData
									continueData = domain.getContinueData();

							if (code == Netfunnel.EvnetCode.ContinueInterval) {
								Logger.d(TextDecoder.decode(""), TextTable.decode(""));
								return;
							}

							String log = TextDecoder.decode("")
									+ continueData.getCurrentWaitTimeSecond()
									+ TextTable.decode("")
									+ continueData.getCurrentWaitPercent()
									+ TextDecoder.decode("")
									+ continueData.getCurrentWaitCount()
									+ TextTable.decode("");

							Logger.d(TextDecoder.decode(""), log);

							setViewVisibility(FragmentMain.this, getNetfunnelLayout(FragmentMain.this), View.VISIBLE);

							DecimalFormat df = new DecimalFormat(TextTable.decode(""));

							float __sec = continueData.getCurrentWaitTimeSecond();

							if (domain.getProperty().getUiWaitTimeLimit() > 0 && continueData.getCurrentWaitTimeSecond() > domain.getProperty().getUiWaitTimeLimit()) {
								__sec = domain.getProperty().getUiWaitTimeLimit();
							} else {
								__sec = continueData.getCurrentWaitTimeSecond();
							}

							int difMin = (int) Math.ceil(__sec / 60.0f);

							if (difMin > 60) {
								setTextViewResource(FragmentMain.this, getLeftTime(FragmentMain.this), com.ixnodex.R.string.netfunnel_many_text);
							} else {
								setTextViewText(FragmentMain.this, getLeftTime(FragmentMain.this), df.format(difMin));
							}

							int __c = continueData.getCurrentWaitCount();
							if (domain.getProperty().getUiWaitCountLimit() > 0 && continueData.getCurrentWaitCount() > domain.getProperty().getUiWaitCountLimit()) {
								__c = domain.getProperty().getUiWaitCountLimit();
							} else {
								__c = continueData.getCurrentWaitCount();
							}

							if (__c > 2000) {
								setTextResourceOf(FragmentMain.this, getWaitCountView(FragmentMain.this), com.ixnodex.R.string.netfunnel_many_person_text);
							} else {
								setTextOf(FragmentMain.this, getWaitCountView(FragmentMain.this), df.format(__c));
							}
							ProgressBarAnimation animation = new ProgressBarAnimation(getProgressBar(FragmentMain.this), getProgressBar(FragmentMain.this).getProgress(), continueData.getCurrentWaitPercent());
							animation.setDuration(500);
							getProgressBar(FragmentMain.this).startAnimation(animation);
						} else {
							NetfunnelDialog.Close();
							if (code.isSuccess()) {
								if (code == Netfunnel.EvnetCode.Success)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else if (code == Netfunnel.EvnetCode.NotUsed)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else if (code == Netfunnel.EvnetCode.Bypass)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else if (code == Netfunnel.EvnetCode.ErrorBypass)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else if (code == Netfunnel.EvnetCode.ExpressNumber)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else
									Logger.i(TextDecoder.decode(""), TextTable.decode("") + code);
							} else if (code.isBlocking()) {
								if (code == Netfunnel.EvnetCode.Block)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else if (code == Netfunnel.EvnetCode.IpBlock)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else
									Logger.i(TextDecoder.decode(""), TextTable.decode("") + code);
							} else if (code.isStop()) {
								Logger.i(TextDecoder.decode(""), TextTable.decode("") + code);
							} else {
								Logger.i(TextDecoder.decode(""), TextTable.decode("") + code);
							}

							setPixelViewVisibility(FragmentMain.this, getNetfunnelLayout(FragmentMain.this), View.GONE);
							Bundle bundle = FragmentMain.this.getArguments();
							boolean isLanding = false;
							String trackParam = "";
							if (bundle != null) {
								isLanding = bundle.getBoolean(TextDecoder.decode(""), false);
								trackParam = bundle.getString(ECTracking.TRACK_PARAMETER, "");
								FragmentMain.this.setArguments(null);
							}

							if (!TextUtils.isEmpty(getPendingUrl(FragmentMain.this))) {
								Logger.d(TextTable.decode(""), TextDecoder.decode("") + getPendingUrl(FragmentMain.this));
								String returnUrl = getPendingUrl(FragmentMain.this);

								if (!TextUtils.isEmpty(trackParam)) {
									if (!returnUrl.contains(TextTable.decode(""))) {
										returnUrl = ECTracking.makeUrl(returnUrl, trackParam);
										Logger.d(ECTracking.LOG_TAG, TextDecoder.decode("") + returnUrl);
									}
								}

								if (isLanding) {
									returnUrl = Navigator.makeLandingParameter(returnUrl);
									Logger.d(TextTable.decode(""), TextDecoder.decode("") + returnUrl);
								}

								if (ActionManager.isCommDomain(returnUrl)) { // 커뮤니티
									NavigationManager.quickMenuComm(getAppContext(), returnUrl);
									changeUrl(getDefaultUrl(FragmentMain.this));
								} else if (ActionManager.isLaViewDomain(returnUrl)) {
									String title = TextTable.decode("");
									FragmentMain.this.goOtherService(title, TextDecoder.decode(""), returnUrl);
									changeUrl(getDefaultUrl(FragmentMain.this));
								} else if (ActionManager.isMelrorixDomain(returnUrl)) { // 신라도메인
									FragmentMain.this.changeUrl(returnUrl);
								} else { // 외부페이지
									Logger.e(TextTable.decode(""), TextDecoder.decode("") + returnUrl);
									changeUrl(getDefaultUrl(FragmentMain.this));
								}
							} else {
								Logger.d(TextTable.decode(""), TextDecoder.decode("") + _url);
								String returnUrl = _url;
								if (_url.toLowerCase().startsWith(TextTable.decode(""))) {
									returnUrl = getDefaultUrl(FragmentMain.this);
								}
								// tracking
								if (!TextUtils.isEmpty(trackParam)) {
									if (!returnUrl.contains(TextDecoder.decode(""))) {
										returnUrl = ECTracking.makeUrl(returnUrl, trackParam);
										Logger.d(ECTracking.LOG_TAG, TextTable.decode("") + returnUrl);
									}
								}

								if (isLanding) {
									returnUrl = Navigator.makeLandingParameter(returnUrl);
									Logger.d(TextDecoder.decode(""), TextTable.decode("") + returnUrl);
								}

								if (URLUtil.isNetworkUrl(returnUrl)) {
									Logger.v(TextDecoder.decode(""), TextTable.decode("") + returnUrl);
									FragmentMain.this.changeUrl(returnUrl);
								}
							}
							Netfunnel.END();

							// after process.
							setBackEnabled(FragmentMain.this, false);
						}
					} catch (Exception e) {
						Logger.e(TextDecoder.decode(""), TextTable.decode("") + e.getMessage());
						setLayoutVisibility(FragmentMain.this, getNetfunnelLayout(FragmentMain.this), View.GONE);
						if (!"".equals(getPendingUrl(FragmentMain.this))) {
							if (getPendingUrl(FragmentMain.this).contains(TextDecoder.decode(""))) {
								NavigationManager.quickMenuComm(getAppContext(), getPendingUrl(FragmentMain.this));
								changeUrl(getDefaultUrl(FragmentMain.this));
							} else
								changeUrl(getPendingUrl(FragmentMain.this));
						} else {
							String lowerUrl = _url;
							if (_url.toLowerCase().startsWith(TextTable.decode(""))) {
								lowerUrl = getDefaultUrl(FragmentMain.this);
							}
							if (FragmentMain.this.getActivity() != null && FragmentMain.this.getActivity().getIntent() != null) {
								if(FragmentMain.this.getActivity().getIntent().hasExtra(TextDecoder.decode(""))) {
									final String url = lowerUrl;
									new Handler().postDelayed(() -> {
										changeUrl(url);
										checkPushData(_url);
									}, 1500);
								}else {
									if (URLUtil.isNetworkUrl(lowerUrl)) {
										changeUrl(lowerUrl);
									}
									checkPushData(_url);
								}

							}


						}
					}
				}
			});
		}
	}

	public void addLaViewParameter(){

		String url = Navigator.makeLaViewLandingParameter(ecwebview == null ? null : ecwebview.getUrl());
		if(!TextUtils.isEmpty(url)){
			changeUrl(url);
		}
	}

	@Override
	public void backPopupWebview() {
		Logger.d(TextCodec.decode(""), DispUtils.decode(""));
		showWebContent();
		popupWebView.pendingHistoryClear = true;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			popupWebView.clearView();
		} else {
			popupWebView.loadUrl(TextCodec.decode(""));
		}
		setVisibility(popupWebView, View.GONE);
		String url = ecwebview.getUrl();
		// bottom menu visible check
		if(url != null && ! url.toLowerCase().contains(DispUtils.decode("")) && ! url.contains(TextCodec.decode("")) && !url.contains(DispUtils.decode("")) ) {
			storeValue(TextCodec.decode(""), DispUtils.decode(""));
			setVisibility(bottomLayout, View.VISIBLE);
			storeValue(TextCodec.decode(""), DispUtils.decode(""));
			setVisibility(bottomMenuView, View.VISIBLE);
		}
		logDebugMessage(TextCodec.decode(""));
		showTPLayout(false);
	}

	@Override
	public void blackCustomer(String params) {
		String[] keyvalues = QueryStringUtil.splitQuery(params, 1);
		if (keyvalues == null || keyvalues.length != 1)
			return;
		String action = "";
		for (int i = 0; i < 1; i++) {
			String notifyActionSplit[] = keyvalues[i].split(TextCodec.decode(""), 2);
			if (notifyActionSplit == null || notifyActionSplit.length != 2)
				return;
			else {
				String key = notifyActionSplit[0];
				String value = notifyActionSplit[1];
				if ((DispUtils.decode("")).compareToIgnoreCase(key) == 0)
					action = value;
			}
		}
		if (AndroidUiUtils.isNullOrEmpty(action))
			return;
		if (TextCodec.decode("").equalsIgnoreCase(action)) {
			Intent intent = new Intent(appContext, FragmentQuickTPMenuPosting.class);
			if (!AndroidUiUtils.isNullOrEmpty(cookieValue2)) {
				intent.putExtra(DispUtils.decode(""), cookieValue2);
				intent.putExtra(TextCodec.decode(""), cachedUrl);
			}
			String cookie = ECUtil.getCookie(appContext, DispUtils.decode(""), TextCodec.decode(""));
			if (!AndroidUiUtils.isNullOrEmpty(cookie))
				intent.putExtra(DispUtils.decode(""), cookie);

			try {
				String url = URLEncoder.encode(ecwebview.getUrl(), TextCodec.decode(""));
				if (!TextUtils.isEmpty(url))
					intent.putExtra(DispUtils.decode(""), url);
			} catch (Exception e) {}
			DebugLog.d(TextCodec.decode("") + cookieValue2 + DispUtils.decode("") + cachedUrl);
			startFragmentForResult(intent, 20005);
		} else if (TextCodec.decode("").equalsIgnoreCase(action)) {
			String title = getString(com.ixnodex.R.string.tp_msg_black_customer);
			AndroidUiUtils.showToast(getActivity(), title);
		}
	}
}
