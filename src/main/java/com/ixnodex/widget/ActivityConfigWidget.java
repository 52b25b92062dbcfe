/*
 * Settings screen for the extension app widget that lets the user choose a background transparency
 * on a 0–100 seek bar. onCreate restores the last saved progress from shared preferences and reads
 * an alpha value from the launch extras, and the seek bar previews the choice live on the
 * background view. Confirm saves the progress, broadcasts to WidgetProviderExtension with the ids
 * of all its placed widgets, and returns the received alpha value. Cancel returns that same value
 * without saving anything.
 */
package com.ixnodex.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.R;
import com.ixnodex.shillatalk.vo.TakApiResult;

import app.core.AppPrefs;

public class ActivityConfigWidget extends Activity implements View.OnClickListener
{
	/**
	 * Progress taken when the user lifts the finger; it is written to preferences only on confirm.
	 */
	private int savedProgress = 0;
	/**
	 * Value read from the launch extras, passed back unchanged by both buttons.
	 */
	private int alphaValue = 0;
	private Context context;
	private RelativeLayout background;
	private SeekBar seekBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_extension_config);

		context = this;
		background = (RelativeLayout) findViewById(R.id.mBackground);
		seekBar = (SeekBar) findViewById(R.id.mSeekBar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar p) {
				savedProgress = p.getProgress();
			}

			@Override
			public void onStartTrackingTouch(SeekBar p) {}

			@Override
			public void onProgressChanged(SeekBar p, int progress, boolean fromUser) {
				// Maps progress to opacity inversely: 0 is fully opaque, 100 fully transparent, 30
				// gives 0.7.
				if (progress == 0)					background.setAlpha((float) 1.0);
				else if (progress == 100)			background.setAlpha((float) 0);
				else background.setAlpha((float) (100 - progress) / 100) ;
			}
		});

		// Defaults to 0, which is fully opaque, when nothing has been stored yet.
		int progress = SPUtil.getIntSharedPreference(context, TakApiResult.decodeString(""), 0) ;
		savedProgress = progress;
		seekBar.setMax(100);
		// setProgress fires onProgressChanged with fromUser false, so the background opacity
		// matches the stored value at startup.
		seekBar.setProgress(progress);

		Bundle bundle = getIntent().getExtras() ;
		// Without extras, alphaValue stays 0.
		if(bundle != null) {
			alphaValue = bundle.getInt(AppPrefs.restoreXorString(""), 0) ;
		}
		overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			// Cancel still reports RESULT_OK with the incoming alpha and leaves the stored
			// progress untouched.
			case R.id.mCancel :		// 취소 클릭
				intent.putExtra(AppPrefs.restoreXorString(""), alphaValue);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.mConfirm :	// 확인 클릭
				SPUtil.setSharedPreference(context, TakApiResult.decodeString(""), savedProgress) ;
				Intent i = new Intent(this, WidgetProviderExtension.class);
				i.setAction(AppPrefs.restoreXorString("")) ;

				// Collects the ids of every placed instance of the provider so the broadcast
				// carries all of them.
				int[] appWidgetIds = AppWidgetManager.getInstance (getApplication ()).getAppWidgetIds (new ComponentName (getApplication (), WidgetProviderExtension.class));
				i.putExtra(TakApiResult.decodeString(""), appWidgetIds);
				sendBroadcast (i);

				Logger.e(AppPrefs.restoreXorString(""), alphaValue + TakApiResult.decodeString(""));
				intent.putExtra(AppPrefs.restoreXorString(""), alphaValue);
				setResult(RESULT_OK, intent);
				finish();
				break;
		}

	}
}
