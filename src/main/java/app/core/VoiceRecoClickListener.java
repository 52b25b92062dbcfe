/*
 * On any click, passes the held activity to the static VoiceRecoActivity.finishActivity.
 */
package app.core;

import android.view.View;

import net.daum.speech.api.VoiceRecoActivity;

public class VoiceRecoClickListener implements View.OnClickListener {

	public final VoiceRecoActivity activity;
	
	public VoiceRecoClickListener(VoiceRecoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		VoiceRecoActivity.finishActivity(activity);
	}

}
