package com.ixnodex.tplatform.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.R;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;
import java.util.HashMap;

import me.samthompson.bubbleactions.BubbleActions;
import me.samthompson.bubbleactions.MenuCallback;
import app.core.AndroidUiUtils;
import app.core.NotificationHelper;
import app.core.JsonParams;
import app.core.StringTriple;
import app.core.WebConstants;
import app.core.ApiRequestInfo;
import app.core.AppUtils;
import app.core.QueryStringUtil;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.BR;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements
		ECBaseControl,
		View.OnClickListener,
		CommunicationBetweenActivity.OnCustomStateListener,
		IOnHandlerMessage
{
	private static TPPopupWebView popupWebView;
	private static Context appContext;

	private Animation slideAnimation;
	private ECWebView talkWebView;
	private boolean categoryMenuShowing;

	public ECWebView ecwebview;

	private String defaultUrl;
	private BubbleActions bubbleActions;
	private Animation fadeAnimation;
	private ECWebView bridgeWebView;
	private ViewGroup animatedContainer;
	private View bottomMenuView;
	private RelativeLayout contentLayout2;
	private LinearLayout bottomLayout;
	private ECWebView categoryWebView;
	private String cookieValue;
	private boolean loggedIn;
	private boolean isBottomReached;

	@Override
	public void changeECAndTP(final String url)
	{
		logDebugMessage(DispUtils.decode("") + url);
		if (url.toLowerCase().contains(ApiRequestInfo.decode(""))
			&& url.contains(DispUtils.decode("")) == false
			|| ECUtil.isGnbHidePage(url))
		{
			trackEvent(ApiRequestInfo.decode(""), DispUtils.decode(""));
			this.setVisibility(contentLayout2, View.GONE);// TP top

			storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
			this.setVisibility(bottomLayout, View.GONE);
			storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
			this.setVisibility(bottomMenuView, View.GONE);

			logDebugMessage(ApiRequestInfo.decode(""));

			this.isECWebGnbVisible(false);
			this.setSuspended(false);
		}
		else if (url.contains(DispUtils.decode(""))
				|| url.contains(ApiRequestInfo.decode(""))
				|| url.contains(DispUtils.decode(""))
				|| url.contains(ApiRequestInfo.decode(""))
				|| url.contains(DispUtils.decode(""))
				|| url.contains(ApiRequestInfo.decode(""))
				|| url.contains(DispUtils.decode(""))
				|| url.contains(ApiRequestInfo.decode(""))
				|| url.contains(DispUtils.decode(""))
				|| url.contains(ApiRequestInfo.decode("")))
		{
			logDebugMessage(DispUtils.decode("") + url);
			showTpTopMenu(url);
		}
		else
		{
			if (url.toLowerCase().contains(ApiRequestInfo.decode(""))
				|| url.contains(DispUtils.decode("")))
			{
				logDebugMessage(ApiRequestInfo.decode("") + url);
				showTPLayout(false);
			}
			else if (url.toLowerCase().contains(ECConstants.MELRORIX_DOMAIN))
			{
				logDebugMessage(DispUtils.decode("") + url);
				showTPLayout(true);
			}
		}
	}

	@Override
	public void changeUrl(String url)
	{
		HashMap<String, String> headers = new HashMap<String, String>();
		ECUtil.getWebviewDefaultHeader( appContext, headers, cookieValue);

		ECUtil.appDefaultCookieCopyToWebview(appContext, cookieValue, ECConstants.MELRORIX_DOMAIN);

		if(url.contains(ApiRequestInfo.decode("")))
		{
			Logger.d(DispUtils.decode(""), ApiRequestInfo.decode(""));
			makeWebContentInvisible();
		}

		if(!isHomeLoaded()){
			ecwebview.stopLoading();
		}

		{
			Logger.i(DispUtils.decode(""), ApiRequestInfo.decode("") + url);
			ecwebview.loadUrl(url, headers);
		}
		boolean containSuccess = (url.contains(ECConstants.MELRORIX_DOMAIN));
		logDebugMessage(DispUtils.decode("") + String.valueOf(containSuccess) + ApiRequestInfo.decode("") + url);
		showTPLayout(containSuccess);
	}

	public void changeButtonUrl(String url) {
		HashMap<String, String> headers = new HashMap<String, String>();
		ECUtil.getWebviewDefaultHeader( appContext, headers, cookieValue);

		ecwebview.loadUrl(url, headers);
	}

	@Override
	public void bridgeNativeLink(String json)
	{
		if (bridgeWebView != null)
			bridgeWebView.loadUrl(json);
	}

	@Override
	public void countCartToTp(String url)
	{
		String[] pairs = QueryStringUtil.splitQuery(url, 1);
		if (pairs == null || pairs.length != 1)
			return;
		String idx = "";
		for (int i = 0; i < 1; i++)
		{
			String pair = pairs[i];
			String[] keyValue = pair.split(ApiRequestInfo.decode(""), 2);
			if (keyValue == null || keyValue.length != 2)
				return;
			String key = keyValue[0];
			String value = keyValue[1];
			if (DispUtils.decode("").compareToIgnoreCase(key) == 0)
			{
				idx = value;
			}
		}

		if (AndroidUiUtils.isNullOrEmpty((CharSequence) idx))
			return;
		loggedIn = true;
	}

	public void createCategoryMenu()
	{
		categoryMenuShowing = false;
		try
		{
			if (animatedContainer == null)
			{
				animatedContainer = (ViewGroup) findViewById(R.id.viewCategoryMenu);
				setVisibility(animatedContainer, View.GONE);
				
				categoryWebView = (ECWebView) findViewById(R.id.categoryWebView);
				categoryWebView.setECBaseControl(this);
				
				categoryWebView.setCategory(R.drawable.small_icon, R.string.app_name, ecwebview);

				isBottomReached = loggedIn;
				
				setClickListener((Button) findViewById(R.id.category_close_button),
						new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onCategoryCloseClick(v);
					}
				});
				
				setPanelVisible(false);
			}
            if (fadeAnimation == null)
            {
                fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
                fadeAnimation
                        .setAnimationListener(new Animation.AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {
                                isPixelArtPending(FragmentMain.this, true);
                                setPanelVisibleFlag(FragmentMain.this,true);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                isPixelArtPending(FragmentMain.this, false);
                            }
                        });
            }
            if (slideAnimation == null)
            {
                slideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
                slideAnimation
                        .setAnimationListener(new Animation.AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {
                                isPixelArtPending(FragmentMain.this, true);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                isPixelArtPending(FragmentMain.this, false);
                                setPanelVisibleFlag(FragmentMain.this, false);
                            }
                        });
            }
        }
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void callLongPressMenu(final String sku, int orderable) {
		Logger.i(DispUtils.decode(""), ApiRequestInfo.decode("") + sku + DispUtils.decode("") + orderable);

		final View rootView = findViewById(android.R.id.content);

		if(null != bubbleActions){
			bubbleActions = null;
		}
		// Create the bubble helper
		bubbleActions = BubbleActions.on(rootView);

		if(orderable == 0){//일반 상품
			bubbleActions.fromMenu(R.menu.menu_actions_normal, new MenuCallback() {
				public String javascript;
				@Override
				public void doAction(int id) {
					switch (id) {
						case R.id.action_buy_now:
							 javascript = String.format(getResources().getString(R.string.action_buy_now), sku, 1);
							break;  //즉시구매
						case R.id.action_shopping_basket:
							if(!ecwebview.isLoginResult()){
								javascript = getResources().getString(R.string.action_no_login);
								ecwebview.loadUrl(javascript);
							}
							javascript = String.format(getResources().getString(R.string.action_shopping_basket), sku, 1, "");
							break;  //장바구니
						case R.id.action_wish_list:
							javascript = String.format(getResources().getString(R.string.action_wish_list), sku);
							break;  //위시리스트
					}
					Logger.i(WebConstants.decode(""), StringTriple.decode("") + javascript);

					ecwebview.loadUrl(javascript);
				}
			}).show();
		}else if(orderable == 1){//품절상품
			bubbleActions.fromMenu(R.menu.menu_actions_restock_alert, new MenuCallback() {
				public String javascript;
				@Override
				public void doAction(int id) {
					switch (id) {
						case R.id.action_restock_alert:
							javascript = String.format(getResources().getString(R.string.action_restock_alert), sku);
							break;  //재입고
						case R.id.action_wish_list:
							javascript = String.format(getResources().getString(R.string.action_wish_list), sku);
							break;  //위시리스트
					}
					Logger.i(NotificationHelper.decode(""), AppUtils.decodeString("") + javascript);

					ecwebview.loadUrl(javascript);
				}
			}).show();
		}else if(orderable == 2){//예약주문
			bubbleActions.fromMenu(R.menu.menu_actions_special_order, new MenuCallback() {
				public String javascript;
				@Override
				public void doAction(int id) {
					switch (id) {
						case R.id.action_special_order:
							javascript = String.format(getResources().getString(R.string.action_special_order), sku);
							break;  //예약주문
						case R.id.action_wish_list:
							javascript = String.format(getResources().getString(R.string.action_wish_list), sku);
							break;  //위시리스트
					}
					Logger.i(JsonParams.decode(""), BR.decode("") + javascript);

					ecwebview.loadUrl(javascript);
				}
			}).show();
		}
	}

	@Override
	public void copyBankNumToClipboard(String bankNumber) {
		ClipboardManager clipboard = (ClipboardManager) this.getSystemService(ApiRequestInfo.decode(""));
		ClipData clip = ClipData.newPlainText(DispUtils.decode(""),bankNumber);
		clipboard.setPrimaryClip(clip);
	}

	public void closeAllPromotionOnClick(View view) {
		closeAllPromotions();
	}

	@Override
	public void contentsSharing(String ssImgUri) {
		ECUtil.contentsSharing(getActivity(), ssImgUri);
	}

	@Override
	public void closePopupWebview(final String str)
	{
		DebugLog.d(DispUtils.decode("") + str);

		String[] pairs = QueryStringUtil.splitQuery(str, 1);
		if (pairs == null || pairs.length != 1)
			return;

		String layoutNext = "";
		for (int i = 0; i < 1; i++)
		{
			String pair = pairs[i];
			String[] keyValue = pair.split(ApiRequestInfo.decode(""), 2);
			if (keyValue == null || keyValue.length != 2)
				return;
			String key = keyValue[0];
			String value = keyValue[1];
			if (DispUtils.decode("").compareToIgnoreCase(key) == 0)
			{
				layoutNext = value;
			}
		}

		if (layoutNext == null)
			return;
		if (layoutNext.length() > 0)
		{
			ecwebview.loadUrl(layoutNext);
		}

		Logger.d(ApiRequestInfo.decode(""), DispUtils.decode(""));

		showWebContent();

		popupWebView.pendingHistoryClear = true;
		if (Build.VERSION.SDK_INT < 18)
		{
			popupWebView.clearView();
		}
		else
		{
			popupWebView.loadUrl(ApiRequestInfo.decode(""));
		}
		
		setVisibility(popupWebView, View.GONE);
		
		if(!str.toLowerCase().contains(DispUtils.decode("")) && !str.contains(ApiRequestInfo.decode("")) && !str.contains(DispUtils.decode("")))
		{
			storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
			this.setVisibility(bottomLayout, View.VISIBLE);
			storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
			this.setVisibility(bottomMenuView, View.VISIBLE);
		}


		logDebugMessage(ApiRequestInfo.decode("") + str);
		changeECAndTP(str);
	}

	@Override
	public void checkAfterLoginTalk() 
	{
		if (talkWebView != null)
		{
			if (talkWebView.getUrl() != null)
			{
				talkWebView.clearCache( true );
				talkWebView.clearHistory();
				talkWebView.loadUrl("");
			}
		}
	}

	public void checkPushData(String current) 
	{
		if (getActivity() == null)
			return;
		Intent i = getActivity().getIntent();
		if (i == null)
			return;
		if (i.getExtras() == null)
			return;
		
		String flag = i.getStringExtra(ApiRequestInfo.decode(""));
		Bundle b = i.getBundleExtra(DispUtils.decode(""));
		if (b != null)
		{
			final String push = b.getString(ApiRequestInfo.decode(""), DispUtils.decode(""));
			DebugLog.d(ApiRequestInfo.decode("") + push);
			new Handler().postDelayed(() -> removeExtraIfMatch(current, push, i), 1000);

			if (ECUtil.isEmpty(push) && ECUtil.isEmpty(current))
				changeUrl(defaultUrl);

		}
		if (flag != null)
		{
			if (i.hasExtra(DispUtils.decode("")))
				DebugLog.d(ApiRequestInfo.decode("") + current.equals(i.getStringExtra(DispUtils.decode(""))));

			if (i.hasExtra(ApiRequestInfo.decode("")) && current.equals(i.getStringExtra(DispUtils.decode(""))))
			{
				i.removeExtra(ApiRequestInfo.decode(""));
			}
		}
	}

	public void checkPushRegistAndReRegist() 
	{
    	fnCallBackPushDeviceRegist(null);
	}


	@Override
	public void closeTpTopMenu() 
	{
		trackEvent(ApiRequestInfo.decode(""), DispUtils.decode(""));
		setVisibility(contentLayout2, View.GONE);// TP top
	}

}
