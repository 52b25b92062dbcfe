/*
 * Displays guide HTML passed in the launching intent in a WebView, with an on-screen back button
 * that behaves like the system back key.
 */
package com.ixnodex.tplatform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.ixnodex.R;

import app.core.RecordEntry;

/**
 * 번역설정 안내 화면: 설정 화면이 넘겨준 안내 HTML 을 보여준다.
 */
public class ActivityTippingTranslateGuide extends Activity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tp_activity_translate_guide);

		String siteInfoHtml = getIntent().getStringExtra(RecordEntry.xorDecode(""));
		WebView webView = (WebView) findViewById(R.id.webview_translate_guide);
		// Without the extra the WebView stays blank; with a null base URL, relative links in the
		// HTML have nothing to resolve against.
		if (siteInfoHtml != null) {
			webView.loadDataWithBaseURL(null, siteInfoHtml, "text/html", "UTF-8", null);
		}

		findViewById(R.id.btn_translate_guide_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called right after finishing, so the closing screen slides out to the right while the
		// screen beneath uses anim_alpha100.
		overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
	}
}
