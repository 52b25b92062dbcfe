/*
 * Hosts a full-screen web page whose address is a fixed host plus a path taken from the fragment
 * arguments, and turns special navigations from that page into native actions. onLayoutCreate
 * reads the path, then configures and loads the web view. Two seconds after loading starts, it
 * calls a script function in the page, and the back key also calls into the page instead of
 * closing. The WebViewClient intercepts URLs that contain marker strings. One kind is parsed for a
 * single key-value parameter that becomes an OK result before the fragment closes, and another is
 * parsed the same way and shown as a toast.
 */
package com.ixnodex.tplatform.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;

import app.core.AndroidUiUtils;
import util.StringDecoder;
import util.StringResolver;
import util.StringUnpacker;
import app.core.QueryStringUtil;

import ixnodex.osd.common.BR;

public class FragmentTPMediaPlayer extends SHBaseFragment {

	/**
	 * Full address loaded into the web view; it is set once by readUrlArgument and stays null when
	 * the fragment has no arguments.
	 */
	private String url;
	private WebView webView;

	@Override
	public int getLayoutId() {
		return R.layout.tp_activity_media_player;
	}

	@Override
	public void onLayoutCreate() {
		// The URL must be read first, because initWebView loads it right away.
		readUrlArgument();
		initWebView();
	}

	@Override
	public void onLayoutDestroy() {
	}

	/**
	 * Expects exactly one query parameter. Any other count, a parameter without the separator, an
	 * unmatched key or an empty value returns without a result, so the fragment stays open.
	 */
	private void finishWithResult(String response) {
		String[] paramsArray1 = QueryStringUtil.splitQuery(response, 1);
		if (paramsArray1 == null || paramsArray1.length != 1) {
			return;
		}

		String resultStr = "";
		for (int i = 0; i < 1; i++) {
			// With limit 2 only the first separator splits, so any later separators stay inside
			// the value.
			String[] split = paramsArray1[i].split(StringDecoder.decode(""), 2);
			if (split == null || split.length != 2)
				return;
			String key = split[0];
			String val = split[1];
			if (BR.A("").compareToIgnoreCase(key) == 0) {
				resultStr = val;
			}
		}

		if (AndroidUiUtils.isEmpty(resultStr)) {
			StringDecoder.decode("");
			return;
		}

		Intent intent = new Intent();
		intent.putExtra(BR.A(""), resultStr);
		setResult(Activity.RESULT_OK, intent);
		closeFragment();
	}
	private void initWebView()
	{
		webView = (WebView) findViewById(R.id.webview_media_player);
		// The settings and the URL-intercepting client are installed before loadUrl, so they apply
		// to the first page.
		configureWebView(webView, false);
		webView.loadUrl(url);
		webView.requestFocus();
		// Runs once on the view's UI thread, 2000 ms after loading starts, and invokes a page
		// script function with no arguments.
		webView.postDelayed(new Runnable() {
			@Override
			public void run() {
				AndroidUiUtils.callJavaScript(webView, StringResolver.decode(""), new Object[0]);
			}
		},2000);
	}

	@SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
	private void configureWebView(WebView webView, boolean builtinZoomControls) {
		// Third-party cookie control and mixed-content mode exist only from API 21, hence the
		// version checks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadsImagesAutomatically(true);
		String ua = webSettings.getUserAgentString();
		// A suffix is appended to the current agent string every time this runs.
		webSettings.setUserAgentString(ua + StringDecoder.decode(""));

		// Skipped here, since initWebView passes false.
		if (builtinZoomControls) {
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDisplayZoomControls(false);
			webSettings.setSupportZoom(true);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// The client goes on the field, which initWebView assigned before calling this method, so
		// it is the same view as the parameter.
		this.webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the web view from loading a matched URL; unmatched URLs
				// load normally.
				boolean bReturn = false;
				if(url.contains(StringUnpacker.decode("") )||
						url.contains(com.melrorix.dfs.ec.common.BR.A(""))||
						url.contains(StringUnpacker.decode("")) ||
						url.contains(com.melrorix.dfs.ec.common.BR.A(""))||
						url.contains(StringUnpacker.decode(""))
				)
				{
					// At most one action runs per URL, chosen in this order; matches that hit
					// neither branch are only blocked.
					if(url.contains(com.melrorix.dfs.ec.common.BR.A(""))) finishWithResult(url);
					else if(url.contains(StringUnpacker.decode(""))) toastMsg(url);
					bReturn =true;
				}
				return bReturn;
			}
		});
	}
	/**
	 * Uses the same single-parameter parsing as finishWithResult, but the value is only shown as a
	 * toast and the fragment stays open.
	 */
	public void toastMsg(String str)
	{
		String[] paramsArray1 = QueryStringUtil.splitQuery(str, 1);
		if (paramsArray1 == null || paramsArray1.length != 1) {
			return;
		}

		String resultStr = "";
		for (int i = 0; i < 1; i++) {
			String[] split = paramsArray1[i].split(BR.A(""), 2);
			if (split == null || split.length != 2)
				return;
			String key = split[0];
			String val = split[1];
			if (StringDecoder.decode("").compareToIgnoreCase(key) == 0) {
				resultStr = val;
			}
		}

		if (AndroidUiUtils.isEmpty(resultStr)) {
			return;
		}
		AndroidUiUtils.showToast(getActivity(),resultStr);

	}

	@Override
	public boolean onBackPressed() {
		// Back is handed to a page script and consumed by returning true; the fragment closes only
		// through a result URL.
		AndroidUiUtils.callJavaScript(webView, BR.A(""), new Object[0]);
		return true;
	}

	private void closeFragment() {
		finishFragment();
	}

	private void readUrlArgument() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			String path = bundle.getString(StringDecoder.decode(""));
			// A missing path key gives null, which string concatenation appends as the text null.
			url = TPConstants.HOSTS_TP + path;
		}
	}

}
