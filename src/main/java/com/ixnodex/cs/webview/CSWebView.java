/*
 * A WebView that forwards scroll and touch-up events to an optional callback, configures itself in
 * setWebView and acts on commands sent from page script. setWebView must run after
 * setECBaseControl, and after setProgressBar if progress should show, because it hands baseControl
 * to both clients and reads progressBar once to pick the chrome client. Bridge messages reach
 * messageHandler, where message 9300 carries a URI whose host selects an action on baseControl.
 * Every constructor appends a suffix to the user agent.
 */
package com.ixnodex.cs.webview;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ProgressBar;

import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.core.AppPrefs;
import app.core.AppUtils;
import com.melrorix.dfs.ec.common.webview.ECTalkWebChromeClient;
import app.core.ItemData;
import app.core.JsBridge;
import core.LookupStrings;
import app.core.UrlTitleFetcher;
import app.core.WebPageClient;

/**
 * <pre>
 * CS 공통 웹뷰 - CustomView, AttributeSet 오버라이드
 * </pre>
 */
public class CSWebView extends WebView {
	private WebPageClient webClient;
	public ECBaseControl baseControl;

	/**
	 * Stays null unless set before setWebView, in which case no progress is shown.
	 */
	private ProgressBar progressBar = null;
	/**
	 * Cleared when progress reaches 100, so the bar stays hidden on later loads unless
	 * setProgressVisible(true) is called again.
	 */
	private boolean progressVisible = true;
	public JsBridge jsBridge;
	private final Context context;
	public ECTalkWebChromeClient chromeClient;
	/**
	 * Optional listener. While it is null, scroll and touch events only go to WebView.
	 */
	private CSIScrollChangedCallback scrollCallback;
	
	public interface CSIScrollChangedCallback {
        public void onScroll(int l, int t, int oldl, int oldt);
        public void onScrollActionUp();
    }

	public CSWebView(Context context) {
		super(context);
		this.context = context;

        setupUserAgent();
    }

	public CSWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

        setupUserAgent();
    }

	public CSWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

        setupUserAgent();
    }

	public CSIScrollChangedCallback getOnScrollChangedCallback(){
		return scrollCallback;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollCallback != null) scrollCallback.onScroll(l, t, oldl, oldt);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reports only the finger lift. The event still reaches WebView afterwards, and WebView's
		// result is returned.
		if(scrollCallback != null && event.getAction() == MotionEvent.ACTION_UP) {
			scrollCallback.onScrollActionUp();
		}

		return super.onTouchEvent(event);
	}

	public void setECBaseControl(ECBaseControl baseControl) {
		this.baseControl = baseControl;
	}

	public void setOnScrollChangedCallback(final CSIScrollChangedCallback callback) {
        scrollCallback = callback;
    }

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}
	
	public void setProgressVisible(boolean progressVisible) {
	    this.progressVisible = progressVisible;
	}

	@SuppressLint("NewApi")
	public void setWebView() {
		int sdk = Build.VERSION.SDK_INT;	

		WebSettings webSettings = getSettings();

		if(sdk >= Build.VERSION_CODES.O) {
			setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_AUTO);
		}

		setInitialScale(100);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
        setFocusableInTouchMode(true);
        setFocusable(true);
         
        setSaveEnabled(true);
        setNetworkAvailable(true);

        // The bridge is given messageHandler, whose messages run on the looper of the thread that
        // created this view.
        jsBridge = new JsBridge(context, this, messageHandler);
		jsBridge.setListener(jsListener);

		// Page script reaches jsBridge under the interface name that decodeXor returns.
		this.addJavascriptInterface(jsBridge, UrlTitleFetcher.decodeXor(""));

		// Pages are never taken from the HTTP cache, while DOM storage, app cache and database
		// storage are turned on below.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true); 
		webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        
        // 8 * 1024 * 1024 is 8,388,608 bytes. Below JELLY_BEAN_MR2 this limit is later replaced by
        // Long.MAX_VALUE.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB 설정
        webSettings.setAppCachePath(context.getDir(AppUtils.xorDecode(""), 0).getPath());
		webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(context.getDir(UrlTitleFetcher.decodeXor(""), 0).getPath());
        webSettings.setAllowFileAccess(true);
		webSettings.setSupportMultipleWindows(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		
        // Passwords and form data are not stored, and any form data saved before is cleared.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        this.clearFormData();

		// NARROW_COLUMNS is the fallback. On KitKat and later TEXT_AUTOSIZING replaces it, and if
		// that call throws, the exception is ignored and the fallback stays.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		if (sdk >= Build.VERSION_CODES.KITKAT) {
			try {
				webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
			} catch (Exception e) {
			}
		}

		if(sdk < Build.VERSION_CODES.JELLY_BEAN_MR2) 
			webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
		if(sdk < Build.VERSION_CODES.JELLY_BEAN_MR1) 
			webSettings.setEnableSmoothTransition(true);
	    // Only above JELLY_BEAN, that is from JELLY_BEAN_MR1 on, does media need a user gesture to
	    // start.
	    if (sdk > Build.VERSION_CODES.JELLY_BEAN) 	
	    		webSettings.setMediaPlaybackRequiresUserGesture(true);
		
	    if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	    }

	    // File URLs may not read other file URLs or any other origin, even though
	    // setAllowFileAccess(true) above lets them load.
	    if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
	    
	    // Below KitKat, the database path set earlier is replaced by a directory named from
	    // xorDecode.
	    if(sdk < Build.VERSION_CODES.KITKAT) {
    			webSettings.setDatabasePath(context.getDir(AppUtils.xorDecode(""), 0).getPath());
	    }

		CookieManager cookieManager = CookieManager.getInstance();
		if (cookieManager != null) {
			// Cookies and third-party cookies are turned on only above Lollipop. On lower versions
			// the CookieManager defaults stay.
			if(sdk > Build.VERSION_CODES.LOLLIPOP) {
				cookieManager.setAcceptCookie(true);
				cookieManager.setAcceptThirdPartyCookies(this, true);
			}
		}

		// baseControl must already be set. It is captured here and dereferenced again at the end
		// of this method.
		webClient = new WebPageClient(context, this, baseControl);
		setWebViewClient(webClient);
		if (progressBar != null) {
		    // With a progress bar, this subclass shows progress until it reaches 100. For example,
		    // 40 sets the bar to 40 and makes it visible again if it was gone, and 100 hides the
		    // bar and clears progressVisible.
		    chromeClient = new ECTalkWebChromeClient(context, this, 0, 0, baseControl) {
		        @Override
		        public void onProgressChanged(WebView view, int newProgress) {
		            if (progressVisible) {
		                progressBar.setProgress(newProgress);
		                if (newProgress == 100) {
		                    progressBar.setVisibility(View.GONE);
		                    progressVisible = false;
		                } else {
		                    if (progressBar.getVisibility() == View.GONE)
		                        progressBar.setVisibility(View.VISIBLE);                    
		                }
		            } else {
		                // Once progressVisible is false, the bar is kept hidden on every update.
		                progressBar.setVisibility(View.GONE);
		            }
		
		            // The base handling runs in both branches.
		            super.onProgressChanged(view, newProgress);
		        }
		    };
		} else {
		    chromeClient = new ECTalkWebChromeClient(context, this, 0, 0, baseControl);
		}

		setWebChromeClient(chromeClient);

		// 앱 기본 쿠키를 웹뷰로 복사
		ECUtil.appDefaultCookieCopyToWebview(context, baseControl.getWeChatAppId(), ECConstants.MELRORIX_DOMAIN);
    }

	/**
	 * All six callbacks are empty, so these bridge requests have no effect in this view.
	 */
	public JsBridge.IJsListener jsListener = new JsBridge.IJsListener() {
		@Override
		public void requestCodeInfo() {
		}

		@Override
		public void requestDeviceState(String status) {
		}

		@Override
		public void requestDeviceAutoOn(String mMainId) {
			
		}

		@Override
		public void requestLogIn(String code){

		}

		@Override
		public void requestLogOut(){
		}

		@Override
		public void goMain(){
		}

	};

    /**
     * Acts only on message 9300. Any other code falls through the switch and is ignored.
     */
    public final Handler messageHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		switch(msg.what) {
	            case 9300: //요청에 대한 구분은 host로
	            	// msg.obj is cast to a String URI. Its host picks the first matching branch,
	            	// and its query parameters carry the arguments.
	            	Uri uri = Uri.parse((String)msg.obj);
	            	String type = uri.getHost();
	            	if(type.equals(LookupStrings.lookup(""))) {	//전체 gnb얼리기/풀기
	            		String gnbLock = uri.getQueryParameter(ItemData.unscrambleText(""));
	            		String modeChange = uri.getQueryParameter(LookupStrings.lookup(""));

    	                // Both parameters are required. If either is missing, the message is
    	                // dropped without calling baseControl.
    	                if(gnbLock == null || modeChange == null)
    	                	return;  

	            		// Each boolean is true only when its parameter equals the expected value.
	            		// Any other value passes false.
	            		baseControl.transGnb("", gnbLock.equals(ItemData.unscrambleText("")), false, modeChange.equals(LookupStrings.lookup("")), false, false);
	            	}
	            	else if(type.equals(ItemData.unscrambleText(""))) {	//팝업창 띄우는 기능
	            		String url = uri.getQueryParameter(LookupStrings.lookup(""));
	            		baseControl.showPopupWebview(url);
	            	}
	            	else if(type.equals(ItemData.unscrambleText(""))) {	//팝업창 닫기
	            		String url = uri.getQueryParameter(LookupStrings.lookup(""));
	            		baseControl.closePopupWebview(url);
	            	}
	            	else if(type.equals(ItemData.unscrambleText(""))) {
	            		String url = uri.getQueryParameter(LookupStrings.lookup(""));
	            		baseControl.openPopUpWebViewTop(url);
	            	}
	            	else if(type.equals(ItemData.unscrambleText(""))) {	//setting view 열기
	            		baseControl.showPushSettingView(true);
	            	}
	            	else if(type.equals(LookupStrings.lookup(""))) {	//공통 callback
	            		String callback = uri.getQueryParameter(ItemData.unscrambleText(""));

	            		String version = ECUtil.getAppVersion(context);   
	            		baseControl.ecCommonCallback(callback, version);
	            	}
	            	else if(type.equals(LookupStrings.lookup(""))) {	// FilterLayout을 BG는 클릭시 종료
	            		baseControl.showFilterLayout(false);
	            	}
	            	else if(type.equals(ItemData.unscrambleText(""))) {	// Filter 호출
	            		baseControl.showFilterLayout(true);
	            	}
	            	else if(type.equals(LookupStrings.lookup(""))) { // 타사 서비스 이동
						String callback = uri.getQueryParameter(ItemData.unscrambleText(""));
						String reqApp = uri.getQueryParameter(LookupStrings.lookup(""));
	            		String shortUrl = uri.getQueryParameter(ItemData.unscrambleText(""));
	            		// 지정된 접두어로 시작하지 않으면 도메인을 붙여 사용
	            		if(!(shortUrl.startsWith(LookupStrings.lookup("")) || shortUrl.startsWith(ItemData.unscrambleText(""))))
	            			shortUrl = ECConstants.MELRORIX_DOMAIN_S + uri.getQueryParameter(LookupStrings.lookup(""));
	            		String url = ECUtil.getOtherServiceUrl(callback, reqApp, shortUrl);
	            		baseControl.goOtherService(callback, reqApp, url);
	            	}
	            	else if(type.equals(ItemData.unscrambleText(""))) {
	            		baseControl.goGateMainLanding();
	            	}
					else if(type.equals(LookupStrings.lookup(""))) {
						String date = uri.getQueryParameter(ItemData.unscrambleText(""));
						String callback = uri.getQueryParameter(LookupStrings.lookup(""));
						// Characters matching the pattern returned by unscrambleText are removed
						// from the date before it is parsed.
						CSWebView.this.showDatePicker(date.replaceAll(ItemData.unscrambleText(""), ""), callback);
					}
					else if(type.equals(LookupStrings.lookup(""))) {
						// The parameter is upper-cased so the comparison ignores case.
						String bRefresh = uri.getQueryParameter(ItemData.unscrambleText("")).toUpperCase();
						baseControl.webviewRefreshEnabled(bRefresh.equals(LookupStrings.lookup("")));
					}
					else if(type.equals(ItemData.unscrambleText(""))) {
						baseControl.goBack();
					}
					else if(type.equals(LookupStrings.lookup(""))) {
						// 처리 없음
					}
	            	break;
	        }
    	}
    };
	
	/**
	 * Parses date with the pattern returned by xorDecode, opens a picker at that date with today
	 * as the latest choice, and when a date is picked sends a formatted string to callback through
	 * ecCommonCallback. If the date cannot be parsed, nothing happens and no dialog is shown.
	 */
	private void showDatePicker(String date, final String callback) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.xorDecode(""));
        	Date initDate = sdf.parse(date);
        	
        	Calendar cal = Calendar.getInstance();
    	    cal.setTime(initDate);
        	
    	    int year = cal.get(Calendar.YEAR);
        	// Calendar months count from 0, so March is 2, and onDateSet adds 1 back before
        	// formatting.
        	int month = cal.get(Calendar.MONTH);
        	int day = cal.get(Calendar.DAY_OF_MONTH);
        	
        	DatePickerDialog datePickerDialog = new DatePickerDialog(context,
        			new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet (DatePicker view, int year, int month, int dayOfMonth) {
					String resultDate = new StringBuilder().append(BR.decodeString("")).append(year).append(String.format(AppPrefs.restoreXorString(""), month+1)).append(String.format(BR.decodeString(""), dayOfMonth)).append(AppPrefs.restoreXorString("")).toString();
					baseControl.ecCommonCallback(callback, resultDate);
				}
			}
	        , year, month, day);
        	
        	Calendar cal2 = Calendar.getInstance();
			// Dates after the current moment cannot be picked.
			datePickerDialog.getDatePicker().setMaxDate(new Date().getTime()); //함수 인자는 밀리초 단위

        	datePickerDialog.show();
        }
        catch(ParseException e) {
        }
	}

	private void setupUserAgent() {
		// Skipped in the layout editor preview, where the settings are left alone.
		if (isInEditMode()) {
			return;
		}
        String userAgent = getSettings().getUserAgentString();
        // The suffix is appended to the current user agent once for each view that is constructed.
        getSettings().setUserAgentString(userAgent + UrlTitleFetcher.decodeXor(""));
    }
}
