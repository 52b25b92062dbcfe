package com.ixnodex.tplatform.fragment;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import com.kakao.sdk.newtoneapi.SpeechRecognizerManager;
import com.melrorix.dfs.ec.common.ECBackPressHandler;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.FinishConfirmDialog;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.Main;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.livebroadcast.view.webhybrid.WebviewFragment;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import app.core.AndroidUiUtils;
import app.core.AlertDialogHelper;
import app.core.ApiConfig;
import app.core.WebConstants;
import app.core.ApiRequestInfo;
import app.core.FileUtil;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener,
        CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

	private static TPPopupWebView popupWebView;
	private static Context appContext;

	private RelativeLayout uploadLayout;
	private View animatedPanel;
	private boolean isLoading;
	private WeakRefHandler handler2;
	private ECBackPressHandler backPressHandler;

	private ECWebView talkWebView;
	public ECWebView ecwebview;

	private String shareUrl;
	private RelativeLayout errorLayout;
	private RelativeLayout contentLayout2;

	private FileUtil contentHelper;

	private String defaultUploadDir;
	private boolean hasNotified;

	public Handler handler;

	private void initPromotion() {
		CommunicationBetweenActivity.getInstance().setListener(this);
		backPressHandler = new ECBackPressHandler(getActivity(),
				this.getString(R.string.app_name),
				this.getString(R.string.back_message_end),
				this.getString(R.string.dialog_back_message_end),
				this.getString(R.string.message_yes),
				this.getString(R.string.message_no),
				R.drawable.small_icon);
		
		ECUtil.checkNetworkStatus(
				getActivity(), 
				this.getString(R.string.app_name), 
				this.getString(R.string.not_available_network),
				this.getString(R.string.btn_ok), 
				R.drawable.small_icon);
		backPressHandler.setListener((dialog, which) -> onConfirmDialogResult(dialog, which));
		
		backPressHandler.setPromotionResource(R.drawable.promotion_text, R.drawable.promotion_confirm, R.drawable.promotion_cancel);
		try {
			long aplyStDt = Long.parseLong(SPUtil.getSharedPreference(appContext, DispUtils.decode(""), ApiRequestInfo.xorDecode("")));
			long aplyEdDt = Long.parseLong(SPUtil.getSharedPreference(appContext, DispUtils.decode(""), ApiRequestInfo.xorDecode("")));
			long today = Long.parseLong(DateUtil.getCurrentDate(DispUtils.decode("")));
			
			String cmpnId = SPUtil.getSharedPreference(appContext, ApiRequestInfo.xorDecode(""), "");
			String linkUrl = SPUtil.getSharedPreference(appContext, DispUtils.decode(""), "");
			
			if(aplyStDt <= today && aplyEdDt >= today && !"".equals(cmpnId) && !"".equals(linkUrl)) { // 날짜값이 있는 경우 현재시간이 대상이면 다운받은 이미지 보여줌 (알림페이지 이미지)
				
				String[] arrCmpnId = cmpnId.replace(ApiRequestInfo.xorDecode(""), "").replace(DispUtils.decode(""), "").split(ApiRequestInfo.xorDecode(""));
				String linkUrls = linkUrl.replace(DispUtils.decode(""), "").replace(ApiRequestInfo.xorDecode(""), "");
				DebugLog.d(DispUtils.decode("") + linkUrls);
				String[] arrLinkUrl = linkUrls.split(ApiRequestInfo.xorDecode(""));
				List<String> urlList = Arrays.asList(arrCmpnId);
				List<String> linkList = Arrays.asList(arrLinkUrl);
				for (int i = 0; i < urlList.size(); i++) {
					String str = urlList.get(i).substring(urlList.get(i).lastIndexOf('/') + 1);
					
					String promoPath = getDir(DispUtils.decode(""), Context.MODE_PRIVATE).getAbsolutePath() + ApiRequestInfo.xorDecode("") + str;

					if (new File(promoPath).exists() && !"".equals(linkList.get(i))) {
						Uri realUri = Uri.parse(promoPath);
						backPressHandler.setPromoURI(realUri, linkList.get(i));
					}
				}
				backPressHandler.setPromoURL("");
			} else {
				backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_1, ""); // 로컬이미지
				backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_2, DispUtils.decode(""));
				backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_4, ApiConfig.BASE_URL + ApiRequestInfo.xorDecode("") + DispUtils.decode(""));
				backPressHandler.setPromoURL("");
			}
		} catch(Exception e) {
			backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_1, "");
			backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_2, ApiRequestInfo.xorDecode(""));
			backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_4, ApiConfig.BASE_URL + DispUtils.decode("") + ApiRequestInfo.xorDecode(""));
			backPressHandler.setPromoURL("");
		}
		
		SpeechRecognizerManager.getInstance().initializeLibrary(appContext);
	}
	
	private void navigateUrl(String loadUrl, String deepLinkPath, boolean landing, Intent intent) {
		if (!TextUtils.isEmpty(deepLinkPath) && loadUrl.contains(ApiRequestInfo.xorDecode("")) == false) {
			loadUrl = ECTracking.makeUrl(loadUrl, deepLinkPath);
			Logger.d(ECTracking.LOG_TAG, DispUtils.decode("") + loadUrl);
		}
		
		if (landing)
			loadUrl = Navigator.makeLandingParameter(loadUrl);
		
		Logger.i(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + loadUrl);

		if (isNeedSentNetFunnel()) {
			Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + loadUrl);
			Logger.v(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + loadUrl);
			
			actNetfunnelHandler(ApiRequestInfo.xorDecode(""), loadUrl);
			
		} else {
			Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + loadUrl);
			changeUrl(loadUrl);
		}

		intent.removeExtra(DispUtils.decode(""));
		intent.setData(null);
		
	}
	
	private void loadUrl2(String url){
		DebugLog.d(ApiRequestInfo.xorDecode("") + url);
		setPixelArtEnabled(false);		
		ecwebview.loadUrl(url);
	}
	
	private void onClickRefresh(View v) {
		reloadCurrentPage();
	}
	
	private void logPixelEvent(String tmpApi, String parameter) {
		DebugLog.d(DispUtils.decode("") + tmpApi + ApiRequestInfo.xorDecode("") + parameter);
		if (DispUtils.decode("").equals(tmpApi)) {
			startFragment(new Intent(appContext, WebviewFragment.class));
		}
	}

	private Boolean executeTaskReturnTrue() throws Exception {
		runLoadTask();
		return Boolean.TRUE;
	}

	private void loadHomeUrl(View v, boolean isExistent) {
		if(isExistent) {
			setPixelArtEnabled(false);
			ecwebview.loadUrl(ApiConfig.BASE_URL + ApiRequestInfo.xorDecode(""));
			return;
		}
		setPixelArtEnabled(false);
		ecwebview.loadUrl(ApiConfig.BASE_URL + DispUtils.decode(""));
	}

	private void loadUrlDelayed(View v, final String url) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadUrl2(url);
			}
		}, 200L);
	}
	
	private void onConfirmDialogResult(Dialog dialog, int which) {
		
		FinishConfirmDialog confDialog = (FinishConfirmDialog)dialog;
		if(which == FinishConfirmDialog.dialog_result_image) {
		
			String actionUrl = confDialog.getActionUrl();
			if(actionUrl != null) {
				actionUrl = actionUrl.replaceAll(DispUtils.decode(""), "");
			}
			if(actionUrl != null && !actionUrl.isEmpty()) {
				if(ApiRequestInfo.xorDecode("").equalsIgnoreCase(actionUrl)) {
					showPushSettingView(true); 
					return;
				}else if(DispUtils.decode("").equalsIgnoreCase(actionUrl)) {
					return;
				}else if(ApiRequestInfo.xorDecode("").equalsIgnoreCase(actionUrl)) {
					showAppSettingView(true); 
					return;
				}else if(DispUtils.decode("").equalsIgnoreCase(actionUrl)) {
					showRecommendShopView(true); 
					return;
				}
				ecwebview.loadUrl(confDialog.getActionUrl());
			}
		}
	}
	
    private void animateSlideIn2(){
        TranslateAnimation anim = new TranslateAnimation(ecwebview.getMeasuredWidth(), 0.0F, 0.0F, 0.0F);

        anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				Logger.d(WebConstants.unscrambleString(""), PushPortalUtil.decode(""));
				FragmentMain.resetWebState(FragmentMain.this);
				CookieSyncManager.getInstance().sync();
				
				FragmentMain.getSubWebView(FragmentMain.this).loadUrl(WebConstants.unscrambleString(""));	
			}
		});
        anim.setDuration(200L);
	    anim.setFillAfter(true);    
		errorLayout.startAnimation(anim);
		setVisibility(errorLayout, View.VISIBLE);
    }

    private Uri getResultUri(Intent data){
    	Uri result = null;
    	
    	if(data == null || TextUtils.isEmpty(data.getDataString())){
    		//camera
    		String cameraPhotoPath = talkWebView.ecTalkWebCromeClient.mCameraPhotoPath;
    		
    		if(cameraPhotoPath != null){
    			result = Uri.parse(cameraPhotoPath);
    		}    		
    	}
    	else{
			String filePath;

			if (Build.VERSION.SDK_INT >= 21)
				filePath = data.getDataString();
			else
				filePath = DispUtils.decode("") + ECUtil.getRealPath(FragmentMain.appContext, data.getData());
			
			result = Uri.parse(filePath);  
    	}
    	
    	return result;
    }
    
	private static void removeExtraIfMatch(String mUrlDeepLink,
			String currentUrl, Intent intent) {
		if (mUrlDeepLink.equals(currentUrl)) {
			intent.removeExtra(ApiRequestInfo.xorDecode(""));
		}
	}

	/**
     * 호스트 액티비티(Main)의 네이티브 화면으로 이동한다.
     * @param screenId 이동할 화면 ID
     * @param url 로딩 URL
     */
	private void moveToNativeScreen(String screenId, String url) {
		if (isAdded() == false) {
			Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
			return;
		}

		FragmentActivity activity = getActivity();
		if (activity instanceof Main) {
			((Main) activity).moveNativeScreen(screenId, url);
		} else {
			Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
		}
	}
	
    private void animateProgressVisibility(boolean hideImmediately, boolean show)
    {
    	if( hideImmediately ) {
    		trackEvent(DispUtils.decode(""),ApiRequestInfo.xorDecode(""));  
			setVisibility(animatedPanel, View.GONE);
			return;
    	}
    	
    	int targetHeight = contentLayout2.getMeasuredHeight();
    	trackEvent(DispUtils.decode(""),ApiRequestInfo.xorDecode("") + targetHeight);
    	
    	if(show && !isViewVisible(animatedPanel) && !hideImmediately && isViewVisible(contentLayout2)) {
    		trackEvent(DispUtils.decode(""),ApiRequestInfo.xorDecode(""));    		
    		setVisibility(animatedPanel, View.VISIBLE);
    	}
    	
    	trackEvent(DispUtils.decode(""),ApiRequestInfo.xorDecode("") + animatedPanel.getMeasuredHeight() + DispUtils.decode("") +targetHeight);
		
	    final ValueAnimator animator = ValueAnimator.ofInt(animatedPanel.getMeasuredHeight(), targetHeight);
	    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	        @Override
	        public void onAnimationUpdate(ValueAnimator valueAnimator) {
	            applyAnimatedHeight(valueAnimator);
	        }
	    });
	
	    animator.setDuration(100L);
	    animator.start();
    }

    private void updateAnimatedHeight(final ValueAnimator valueAnimator) {
		final int animatedValue = (Integer) valueAnimator.getAnimatedValue();
		final ViewGroup.LayoutParams layoutParams = animatedPanel.getLayoutParams();
		layoutParams.height = animatedValue;

		trackEvent(DispUtils.decode(""),ApiRequestInfo.xorDecode("") + animatedValue);

		animatedPanel.setLayoutParams(layoutParams);		
	}

    private void loadFeedUrl(View v) {
		// 팝업 웹뷰가 떠 있으면 정리하고 닫는다
		if (popupWebView.isShown()) {
			popupWebView.clearHistory();
			popupWebView.loadUrl(ApiRequestInfo.xorDecode(""));
			setVisibility(popupWebView, View.GONE);
		}
		Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
		resetContentView();
		ecwebview.loadUrl(TPConstants.TPLATFORM_FEED_URL);
	}

    private void applyAnimatedHeight(final ValueAnimator valueAnimator) {
		final int animatedValue = (Integer) valueAnimator.getAnimatedValue();
		final ViewGroup.LayoutParams layoutParams = animatedPanel.getLayoutParams();
		layoutParams.height = animatedValue;

		trackEvent(DispUtils.decode(""),ApiRequestInfo.xorDecode("") + animatedValue);

		animatedPanel.setLayoutParams(layoutParams);		
	}

	private void uploadFile(String filePath, boolean isNonShare) {
		if(filePath == null){
			new AlertDialogHelper().showNotice(getBaseContext(), getString(R.string.tp_msg_err_upload_no_file) + DispUtils.decode(""));
			return;
		}
		else{
			File returnFile = new File(filePath);

			if(returnFile.exists() == false){
				new AlertDialogHelper().showNotice(getBaseContext(), getString(R.string.tp_msg_err_upload_no_file) + ApiRequestInfo.xorDecode(""));
				return;
			}
		}

		isLoading = isNonShare;

		String fileName = contentHelper.buildFileName(filePath);  
	    SimpleDateFormat formatter = new SimpleDateFormat(DispUtils.decode(""), Locale.getDefault());
	    String dateStr = formatter.format(Calendar.getInstance().getTime());
	    
		if(hasNotified){
			shareUrl = ApiRequestInfo.xorDecode("");
		}
		else{
			shareUrl = defaultUploadDir;
		}
		
		shareUrl += File.separator;
		shareUrl += dateStr;
		shareUrl += File.separator;
		shareUrl += fileName;

		if (isNonShare) {
			String urlPrefix = DispUtils.decode("");
			new StringBuilder().insert(0, urlPrefix).append(AndroidUiUtils.getFileName(filePath));
		}

		if(hasNotified == false )
			setVisibility(uploadLayout, View.VISIBLE);
		
		new TippingUploadAsyncTask().execute("");
	}
}
