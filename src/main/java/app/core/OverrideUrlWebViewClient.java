/*
 * WebViewClient that logs page starts and finishes and sends some URLs to other apps.
 * onPageStarted passes each URL to handleSpecialUrl, and when that returns true the WebView stops
 * loading and goes back. handleSpecialUrl knows two URL prefixes. The first opens a URI built from
 * a query parameter, falling back to opening the URL itself. The second parses the URL as an
 * intent URI and starts it, or starts a URI built from its package when nothing resolves.
 * shouldOverrideUrlLoading lets an optional listener claim a URL before flushing cookies and
 * deferring to the base class.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.ixnodex.shillatalk.webview.TakInterfaceEvent;

import java.net.URISyntaxException;

public class OverrideUrlWebViewClient extends WebViewClient {

	public interface OnOverrideUrlLoading {
		boolean onUrlLoading(String url);
	}

	/**
	 * Null means no listener is set, and shouldOverrideUrlLoading then skips straight to its own
	 * handling.
	 */
	private OnOverrideUrlLoading overrideListener = null;
	public void setOnOverrideUrlLoading(OnOverrideUrlLoading overrideListener) {
		this.overrideListener = overrideListener;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.w(TakInterfaceEvent.decodeString(""),WebConstants.unscrambleString("")+url);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Both checks matter because view.getContext() and view.getSettings() are called below.
		if(view != null && url != null) {

			Logger.w(WebConstants.unscrambleString(""), TakInterfaceEvent.decodeString("") + url+WebConstants.unscrambleString("")+view.getSettings().getUserAgentString());
			// 외부 앱으로 넘긴 URL이면 로딩을 멈추고 이전 페이지로 돌아간다.
			if (handleSpecialUrl(view.getContext(), url)){
				view.stopLoading();
				view.goBack();
			}


		}
	}

	// 특정 스킴의 URL을 외부 앱(없으면 마켓)으로 연결한다. 처리했으면 true.
	private boolean handleSpecialUrl(Context context, String url) {
		if(context==null || url==null)
			return false;

			if (url.startsWith(TakInterfaceEvent.decodeString(""))) {
				try {
					// An empty parameter launches nothing, yet the branch still returns true, so
					// onPageStarted still stops loading and goes back.
					String host = Uri.parse(url).getQueryParameter(WebConstants.unscrambleString(""));
					if (!TextUtils.isEmpty(host)) {
						Uri uri = Uri.parse(TakInterfaceEvent.decodeString("")+host);
						Intent intent = new Intent(WebConstants.unscrambleString(""), uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						Logger.i(TakInterfaceEvent.decodeString(""), WebConstants.unscrambleString("") + url);
					}
				} catch (Exception e) {
					// 실패하면 원래 URL 그대로 외부로 연다.
					try {
						context.startActivity(new Intent(TakInterfaceEvent.decodeString(""), Uri.parse(url)));
						Logger.i(WebConstants.unscrambleString(""), TakInterfaceEvent.decodeString("") + url);
					} catch (ActivityNotFoundException notFound) {
						Logger.e(TakInterfaceEvent.decodeString(""), url + WebConstants.unscrambleString("") + notFound.getMessage());
					}
				}
				// Returned even when both launch attempts failed, because this prefix is treated
				// as handled either way.
				return true;
			} else if (url.startsWith(WebConstants.unscrambleString(""))) {
				try {
					// A malformed URI throws URISyntaxException, which is caught below and falls
					// through to return false.
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					// Adding CATEGORY_BROWSABLE and clearing the component and selector limit the
					// parsed intent to activities that accept browsable implicit intents, rather
					// than a component named in the URL.
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setSelector(null);
					String pkg = intent.getPackage();
					// Checking that an activity resolves first keeps startActivity from being
					// called with no handler.
					if(context.getPackageManager().resolveActivity(intent, 0)!=null) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						return true;
					} else if(pkg!=null) {
						Uri uri = Uri.parse(TakInterfaceEvent.decodeString("") + pkg);
						Intent marketIntent = new Intent(WebConstants.unscrambleString(""), uri);
						marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						try {
							context.startActivity(marketIntent);
							Logger.i(TakInterfaceEvent.decodeString(""), WebConstants.unscrambleString("") + url);
							return true;
						} catch(ActivityNotFoundException e) {
							Logger.e(TakInterfaceEvent.decodeString(""), url+WebConstants.unscrambleString("")+e.getMessage());
							return false;
						}
					}
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}

		return false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A listener returning true claims the URL, and the cookie flush and log below are
		// skipped.
		if (overrideListener != null && overrideListener.onUrlLoading(url))
			return true;

		// Writes pending cookies to storage before the base class decides whether to load the URL.
		CookieManager.getInstance().flush();
		Logger.i(TakInterfaceEvent.decodeString(""), WebConstants.unscrambleString("")+url);

		return super.shouldOverrideUrlLoading(view, url);
	}
}
