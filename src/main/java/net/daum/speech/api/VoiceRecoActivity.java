/*
 * Runs a speech-recognition screen on top of the recognizer base activity and hands the outcome
 * back to the caller as the activity result. onResourcesWillInitialize maps the base class's
 * string and view keys to this app's resources. onCreate closes with RESULT_CANCELED when
 * checkResources reports false. The recognition callbacks put either the result list and flag, or
 * the error code and message, into a result Intent under the EXTRA_* keys. The screen closes on a
 * touch outside the portrait main layout, through the cancel button's listener, or through
 * finishActivity, and opening and closing both use short fade animations.
 */
package net.daum.speech.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.kakao.sdk.newtoneapi.SpeechRecognizerActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.Credentials;
import app.core.VoiceRecoClickListener;
import app.core.XorStringDecoder;

import zenridor.beauty.R;

public class VoiceRecoActivity extends SpeechRecognizerActivity {

	/**
	 * Request code for callers that start this activity for a result; this class never reads it.
	 */
	public static final int REQUEST_CODE_VOICE = 1025;
	public static final String EXTRA_ENGINE_KEY = XorStringDecoder.xorDecode("");

	/**
	 * The result and error keys are computed once, when the class loads. Code that reads the
	 * result Intent has to use these same fields, not its own literal keys.
	 */
	public static String EXTRA_RESULT_LIST = Credentials.decodeString("");
	public static String EXTRA_IS_FINAL = XorStringDecoder.xorDecode("");

	public static String EXTRA_ERROR_CODE = Credentials.decodeString("");
	public static String EXTRA_ERROR_MESSAGE = XorStringDecoder.xorDecode("");

	/**
	 * Set to this in onCreate once the resource check passes; nothing in this class reads it.
	 */
	private Activity hostActivity;

	/**
	 * Bounds used by onTouchEvent. It stays null until onCreate gets past the resource check, so
	 * touches before then never trigger the outside-tap close.
	 */
	private LinearLayout portraitMainLayout;

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the short fade replaces the default exit animation.
		overridePendingTransition(R.anim.fade_out_short, R.anim.fade_out_short);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fade_in_short, R.anim.fade_in_short);

		// The check result is logged. When it is false the activity sets RESULT_CANCELED with no
		// data and finishes, and the return skips the view lookups and listener setup below.
		final boolean result = checkResources();
		Log.i(Credentials.decodeString(""), XorStringDecoder.xorDecode("") + result);

		if (!result) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		}

		hostActivity = this;

		// The cancel button gets a VoiceRecoClickListener that is given this activity.
		portraitMainLayout = (LinearLayout) findViewById(com.ixnodex.R.id.net_daum_portrait_main_layout);
		Button cancelButton = (Button) findViewById(com.ixnodex.R.id.cancel_btn);
		cancelButton.setOnClickListener(new VoiceRecoClickListener(this));
	}

	@Override
	public void onRecognitionFailed(int errorCode, String error) {
		// A failure only records RESULT_CANCELED with the code and message. It does not finish
		// here, so the screen stays open until something else closes it.
		Intent result = new Intent().putExtra(EXTRA_ERROR_CODE, errorCode).putExtra(EXTRA_ERROR_MESSAGE, error);
		setResult(Activity.RESULT_CANCELED, result);
	}

	@Override
	public void onRecognitionSuccess(List<String> resultList, boolean isPartial) {
		// The list is copied into an ArrayList because putStringArrayListExtra takes only that
		// type. isPartial is stored under EXTRA_IS_FINAL exactly as received. Because finish
		// follows setResult, the first success callback closes the screen with RESULT_OK.
		Intent result = new Intent().putStringArrayListExtra(EXTRA_RESULT_LIST, new ArrayList<String>(resultList))
				.putExtra(EXTRA_IS_FINAL, isPartial);
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	@Override
	public void onResourcesWillInitialize() {
		// define EnumStringResource

		this.setStringResource(RES_STRINGS.PLEASE_SPEAK, com.ixnodex.R.string.net_daum_mf_asr_voice_search_please_speak);
		// These calls go through the int overload at the end of the class, which turns each
		// resource ID into text right away with getResources().
		this.setStringResource(RES_STRINGS.THIS_DEVICE_MAY_BE_NOT_SUPPORTED, com.ixnodex.R.string.net_daum_mf_asr_voice_search_warn_not_support_device);
		this.setStringResource(RES_STRINGS.SELECT_THAT_YOU_SPEAK_FROM_SUGGEST, com.ixnodex.R.string.net_daum_mf_asr_voice_search_suggest_guide);
		this.setStringResource(RES_STRINGS.RETRY_SPEAKING_WITH_TOUCH_BUTTON, com.ixnodex.R.string.net_daum_mf_asr_voice_search_tip_retry_button);
		this.setStringResource(RES_STRINGS.TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY, com.ixnodex.R.string.net_daum_mf_asr_voice_search_tip_instant_search);
		this.setStringResource(RES_STRINGS.SORRY_RECOGNITION_FAILED, com.ixnodex.R.string.net_daum_mf_asr_voice_search_recognition_failed);
		this.setStringResource(RES_STRINGS.RETRY_AFTER_A_WHILE, com.ixnodex.R.string.net_daum_mf_asr_voice_search_tip_retry_after_a_while);
		this.setStringResource(RES_STRINGS.PLEASE_SPEAK_NATURAL, com.ixnodex.R.string.net_daum_mf_asr_voice_search_tip_natural);
		this.setStringResource(RES_STRINGS.NETWORK_IS_UNSTABLE, com.ixnodex.R.string.net_daum_mf_asr_voice_search_error_network);

		// define ViewIdResource
		this.setViewIdResource(RES_VIEWID.VIEW_VOICE_RECO_ACTIVITY, com.ixnodex.R.layout.net_daum_mf_asr_activity_voice_reco);
		// VIEW_VOICE_RECO_ACTIVITY and VIEW_SUGGEST_LIST_ITEM take layout resources; every other
		// key here takes a view ID.
		this.setViewIdResource(RES_VIEWID.LAYOUT_MAIN, com.ixnodex.R.id.net_daum_mf_asr_main_layout);

		this.setViewIdResource(RES_VIEWID.LISTVIEW_SUGGEST_PORTRAIT, com.ixnodex.R.id.net_daum_mf_asr_list_suggest_portrait);
		this.setViewIdResource(RES_VIEWID.LISTVIEW_SUGGEST_LANDSCAPE, com.ixnodex.R.id.net_daum_mf_asr_list_suggest_landscape);
		this.setViewIdResource(RES_VIEWID.BUTTON_VOICE_START, com.ixnodex.R.id.net_daum_mf_asr_button_voice);
		this.setViewIdResource(RES_VIEWID.BUTTON_RETRY, com.ixnodex.R.id.net_daum_mf_asr_button_retry);
		this.setViewIdResource(RES_VIEWID.PROGRESSBAR_ANALYSIS, com.ixnodex.R.id.net_daum_mf_asr_progress_analysis);
		this.setViewIdResource(RES_VIEWID.CANVAS_SURFACE_VIEW, com.ixnodex.R.id.net_daum_mf_asr_progress_view);

		this.setViewIdResource(RES_VIEWID.TEXTVIEW_MESSAGE, com.ixnodex.R.id.net_daum_mf_asr_text_message);
		this.setViewIdResource(RES_VIEWID.TEXTVIEW_INTERMEDIATE_MESSAGE, com.ixnodex.R.id.net_daum_mf_asr_text_intermediate_message);
		this.setViewIdResource(RES_VIEWID.TEXTVIEW_SUGGEST, com.ixnodex.R.id.net_daum_mf_asr_text_suggest);
		this.setViewIdResource(RES_VIEWID.TEXTVIEW_TIP, com.ixnodex.R.id.net_daum_mf_asr_text_tip);
		this.setViewIdResource(RES_VIEWID.LAYOUT_TOP, com.ixnodex.R.id.net_daum_mf_asr_top_layout);
		this.setViewIdResource(RES_VIEWID.BUTTON_KAKAO, com.ixnodex.R.id.daum_bottom_text_tip2);
		this.setViewIdResource(RES_VIEWID.BUTTON_TOP_CLOSE, com.ixnodex.R.id.net_daum_mf_asr_button_top_close);

		this.setViewIdResource(RES_VIEWID.LAYOUT_SUGGEST_LANDSCAPE, com.ixnodex.R.id.net_daum_mf_asr_layout_suggest_landscape);
		this.setViewIdResource(RES_VIEWID.VIEW_SUGGEST_LIST_ITEM, com.ixnodex.R.layout.net_daum_mf_asr_view_suggest_item);
		this.setViewIdResource(RES_VIEWID.TEXTVIEW_SUGGEST, com.ixnodex.R.id.net_daum_mf_asr_text_suggest);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (portraitMainLayout != null) {
			// x,y 좌표가 Layout의 내부에 위치한지 확인합니다.
			final Rect mRect = new Rect();
			portraitMainLayout.getGlobalVisibleRect(mRect);

			final int mX = (int) event.getX();
			final int mY = (int) event.getY();

			// Any touch point outside the layout's visible rectangle finishes the activity. For
			// example, with the layout visible at (0,600)-(1080,1920), a tap at (500,300) closes
			// it. The event still goes to super afterwards.
			if (!mRect.contains(mX, mY)) {

				this.finish();

			}
		}

		return super.onTouchEvent(event);

	}

	public static void finishActivity(VoiceRecoActivity activity) {
		activity.finish();
	}

	/**
	 * Converts a resource ID to its string and stores it through the base class's String overload;
	 * an unknown ID makes getString throw Resources.NotFoundException.
	 */
	public void setStringResource(RES_STRINGS id, int serverResId) {
		setStringResource(id, getResources().getString(serverResId));
	}

}
