/*
 * Shows one web page full-screen in an ECWebView, taking the user agent, start URL and orientation
 * flag from the launching intent's extras. A navigation that reaches shouldOverrideUrlLoading ends
 * the activity with result code 20010, which tells the caller the page tried to leave. On destroy
 * the view is sent one more URL and dropped, and orientation goes back to portrait.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.ixnodex.shillatalk.vo.TakUploadVO;

import codec.GameStringCodec;

public class GamesActivity extends AppCompatActivity {
	public ECWebView gameWebView;

	public Context activityContext;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_games);
		activityContext = this;

		this.gameWebView = (ECWebView) this.findViewById(zenridor.beauty.R.id.webview);
		
		this.gameWebView.setWebViewClient(new GameWebviewClient());
		// Both extra keys come from decode calls; a missing extra yields null from getStringExtra.
		this.gameWebView.getSettings().setUserAgentString(getIntent().getStringExtra(TakUploadVO.decode("NZnbElHr03mooHGWKKOSxg==")));
		this.gameWebView.getSettings().setJavaScriptEnabled(true);
		this.gameWebView.loadUrl(getIntent().getStringExtra(GameStringCodec.decode("cCoL1Y2Rd56tR2jdyh6SxQ==")));

		if(getIntent().getBooleanExtra(TakUploadVO.decode("EV4J169x7l95r76/6h7LOL6HvO4+BVJ8simK37d2Z2ME7kZQ2zP9RtZ5S1CTL1O+"), false) == true) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			// A false or absent flag means portrait; the call is skipped when portrait is already
			// requested.
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.gameWebView.loadUrl(GameStringCodec.decode("ZQEIWsOwtuR7hzOul4iD0Q=="));
		this.gameWebView = null;
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}


	class GameWebviewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The result is set before finish so the caller receives 20010.
			setResult(20010);
			finish();
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
