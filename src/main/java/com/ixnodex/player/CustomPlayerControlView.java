/*
 * Extends the ExoPlayer control view with a mute button and a screen button. Each tap flips a
 * public boolean flag, tells the registered listener the new state and swaps that button's icon.
 * Only the (Context, AttributeSet) constructor looks up the two buttons and attaches their click
 * handlers; the other constructors leave imgSound and imgScreen null. Both flags start true.
 */
package com.ixnodex.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.ixnodex.R;

public class CustomPlayerControlView extends PlayerControlView {
	private OnPlayItemClickListener listener;
	public ImageView imgSound;
	public ImageView imgScreen;

	/**
	 * Read and written only by the click handlers; the first sound tap sees true, so it calls
	 * onMute(false), shows the play-sound icon and stores false.
	 */
	public boolean isMute = true;
	public boolean isFullScreen = true;

	public void setListener(OnPlayItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnPlayItemClickListener {
		void onMute(boolean unMute);
		void onScreen(boolean fullScreen);
	}

	public CustomPlayerControlView(Context context) {
		super(context);
	}

	public CustomPlayerControlView(Context context, AttributeSet attrs) {
		super(context, attrs);

		imgSound = findViewById(R.id.btn_mute);
		imgScreen = findViewById(R.id.btn_screen);

		imgSound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
                // With no listener registered, taps change neither flag nor icon, so the flag
                // always matches the last state sent to a listener.
                if(listener != null) {
					if(isMute) {
						listener.onMute(false);
						if(imgSound != null) {
							imgSound.setImageResource(R.drawable.btn_tippingclip_playsound);
						}
						isMute = false;
					} else {
						listener.onMute(true);
						if(imgSound != null) {
							imgSound.setImageResource(R.drawable.btn_tippingclip_mute);
						}
						isMute = true;
					}
				}
			}
		});
		imgScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
                if(listener != null) {
					// Trace from the initial true: onScreen(false), the fullscreen icon, flag
					// false; the next tap sends true, shows the screen icon and restores true.
					if(isFullScreen) {
						listener.onScreen(false);
						if(imgScreen != null) {
							imgScreen.setImageResource(R.drawable.btn_tippingclip_fullscreen);
						}
						isFullScreen = false;
					} else {
						listener.onScreen(true);
						if(imgScreen != null) {
							imgScreen.setImageResource(R.drawable.btn_tippingclip_screen);
						}
						isFullScreen = true;
					}
				}
			}
		});
	}

	public CustomPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CustomPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr, AttributeSet playbackAttrs) {
		super(context, attrs, defStyleAttr, playbackAttrs);
	}
}
