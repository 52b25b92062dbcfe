/*
 * Runs a full-screen speech recognition screen that subclasses customise by registering layout ids
 * and display strings before the content view is built. onCreate builds the views from those ids,
 * onResume starts a recording session through the recognizer client, and onPause cancels it. The
 * recognizer's listener callbacks arrive on a background thread and are posted to the UI thread to
 * switch between the listening, analysing, suggestion and failure states. Audio levels drive the
 * canvas renderer's bounce, and final results reach subclasses through the protected hook methods.
 * Music playback is muted while a session runs and unmuted whenever it is cancelled.
 */
package com.kakao.sdk.newtoneapi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.sdk.newtoneapi.impl.util.DeviceUtils;
import com.kakao.sdk.newtoneapi.impl.util.PermissionUtils;
import com.kakao.sdk.newtoneapi.impl.view.SpecialSearchRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechRecognizerActivity extends Activity {
    public static final String EXTRA_KEY_APP_KEY = "app_key";
    public static final String EXTRA_KEY_API_KEY = "api_key";
    public static final String EXTRA_KEY_SERVICE_TYPE = "service_type";
    public static final String EXTRA_KEY_SPEECH_GUIDE = "speech_guide";
    public static final String EXTRA_KEY_USER_DICTIONARY = "user_dictionary";
    /**
     * Read in setupView; when false the home button is hidden instead of wired, and a missing
     * extra counts as true.
     */
    public static final String EXTRA_KEY_HOME_BUTTON = "home_button";
    /**
     * Read in initialize; when false every non-empty result goes straight to the success path
     * instead of the suggestion list, and a missing extra counts as true.
     */
    public static final String EXTRA_KEY_SHOW_SUGGEST_LIST = "show_suggest_list";

    /**
     * Return codes of startRecognition: 0 success, then 1, 2 and 3 for the network,
     * already-started and uninitialized cases, each derived from the one before.
     */
    public static final int STARTING_SUCCESS = 0;
    public static final int STARTING_NETWORK_DISCONNECTED = 1;
    public static final int STARTING_ALREADY_STARTED = STARTING_NETWORK_DISCONNECTED + 1;
    public static final int STARTING_UNINITIALIZED = STARTING_ALREADY_STARTED + 1;

    private static final String TAG = "SpeechRecognizerAct";

    private SpeechRecognizerClient recognizer;
    private ListView mSuggestListViewPortrait;
    private LinearLayout mSuggestLandScapeLayout;
    private SpeechRecognizerSurfaceView mCanvasSurfaceView;
    private SpecialSearchRenderer mSpecialSearchRenderer;
    private View mVoiceButton;
    /**
     * Left package-visible; this view and the voice button must share one parent for the animation
     * start position to be computed.
     */
    View mRetryButton;
    private ProgressBar mProgressBar;
    private SuggestListAdapter mSuggestListAdapter;
    TextView mMessageView, mIntermediateMessageView;
    private TextView mTipView;

    /**
     * Buffer of up to three audio levels that onAudioLevel averages; cancelRecognition empties it
     * so a new session starts from nothing.
     */
    private List<Float> mVolumes = new ArrayList<Float>();

    /** 화면 방향을 고정할 대상 Android 버전 목록.
     *  Version Code 가 아닌 Release Version String 을 사용.
     **/
    private static final String[] canvasSurfaceViewExceptionVersionList = {"4.3"};

    /**
     * Matches by substring of the release string, so the entry "4.3" also matches a release such
     * as "4.3.1"; a match makes setupView lock the screen to its current orientation.
     */
    private static boolean isCanvasSurfaceViewExceptionVersionList() {
        boolean result = false;
        for (String value : canvasSurfaceViewExceptionVersionList) {
            if (Build.VERSION.RELEASE.contains(value)) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * Only works when the voice and retry buttons exist and have the same parent; otherwise the
     * renderer keeps its default start position.
     */
    private void checkAnimationStartPosition() {
        if (mVoiceButton == null || mRetryButton == null) {
            return;
        }
        ViewParent parant1 = mVoiceButton.getParent();
        ViewParent parant2 = mRetryButton.getParent();
        if (parant1 == null || !parant1.equals(parant2)) {
            return;
        }

        final ViewGroup parentGroup = (ViewGroup) parant1;
        if (parentGroup.getViewTreeObserver() == null) {
            return;
        }

        // The listener is never removed, so the ratio is recomputed after every layout pass,
        // including after rotation.
        parentGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before the first layout the parent has no size, so the pass is skipped rather
                // than dividing by a zero height.
                if (parentGroup.getWidth() == 0 || parentGroup.getHeight() == 0) {
                    return;
                }
                Rect rectCanvas = new Rect();
                Rect rectVoiceButtonParent = new Rect();
                mCanvasSurfaceView.getGlobalVisibleRect(rectCanvas);
                parentGroup.getGlobalVisibleRect(rectVoiceButtonParent);
                // Vertical centre of the button row measured from the top of the canvas; with
                // canvas top 100, parent top 700 and parent height 200, y is 700, and a canvas
                // 1000 high gives ratio 0.7.
                int y = rectVoiceButtonParent.top - rectCanvas.top + parentGroup.getHeight() / 2;
                float ratio = (float) y / mCanvasSurfaceView.getHeight();
                // The horizontal start is always the middle of the canvas; only the vertical ratio
                // follows the layout.
                mSpecialSearchRenderer.setStartPositionRatio(0.5f, ratio);
                mCanvasSurfaceView.invalidate();
            }
        });
    }

    /**
     * Filled by subclasses through setStringResource; any key left unset yields null, so the
     * matching text view is cleared when that message is shown.
     */
    private Map<RES_STRINGS, String> stringsMap = new HashMap<RES_STRINGS, String>();
    /**
     * Filled through setViewIdResource, normally in onResourcesWillInitialize, because onCreate
     * reads these ids before anything else happens.
     */
    private Map<RES_VIEWID, Integer> idsMap = new HashMap<RES_VIEWID, Integer>();
    private boolean showSuggestResultsListView = true;

    /**
     * Keys of the display texts that a subclass supplies; checkResources reports each one whose
     * text is empty.
     */
    public static enum RES_STRINGS {
        PLEASE_SPEAK,
        THIS_DEVICE_MAY_BE_NOT_SUPPORTED,
        SELECT_THAT_YOU_SPEAK_FROM_SUGGEST,
        RETRY_SPEAKING_WITH_TOUCH_BUTTON,
        PLEASE_SPEAK_NATURAL,
        TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY,
        SORRY_RECOGNITION_FAILED,
        RETRY_AFTER_A_WHILE,
        NETWORK_IS_UNSTABLE
    }

    /**
     * Keys of the layout and view ids that a subclass supplies; getViewId maps an unregistered key
     * to 0.
     */
    public static enum RES_VIEWID {
        VIEW_VOICE_RECO_ACTIVITY,
        VIEW_SUGGEST_LIST_ITEM,
        BUTTON_KAKAO,
        BUTTON_TOP_CLOSE,
        BUTTON_RETRY,
        BUTTON_VOICE_START,
        LAYOUT_MAIN,
        LAYOUT_SUGGEST_LANDSCAPE,
        LAYOUT_TOP,
        LISTVIEW_SUGGEST_PORTRAIT,
        LISTVIEW_SUGGEST_LANDSCAPE,
        PROGRESSBAR_ANALYSIS,
        TEXTVIEW_MESSAGE,
        TEXTVIEW_SUGGEST,
        TEXTVIEW_TIP,
        TEXTVIEW_INTERMEDIATE_MESSAGE,
        CANVAS_SURFACE_VIEW,
    }

    /**
     * Returns 0 for an unregistered key, which checkResources treats as missing.
     */
    private int getViewId(RES_VIEWID id) {
        Integer viewId = idsMap.get(id);
        if (viewId == null) {
            return 0;
        } else {
            return viewId;
        }
    }

    /**
     * Must run after the views are set up, because the listener it installs touches those views on
     * every callback.
     */
    private void initialize(Intent intent) {
        // The library is initialized once here and finalized in onDestroy, so each activity
        // instance owns one initialize/finalize pair.
        if (!SpeechRecognizerManager.getInstance().isInitialized()) {
            SpeechRecognizerManager.getInstance().initializeLibrary(this);
        }

        SpeechRecognizerClient.Builder builder = new SpeechRecognizerClient.Builder();
        builder.setUserDictionary(intent.getStringExtra(EXTRA_KEY_USER_DICTIONARY))
                .setServiceType(intent.getStringExtra(EXTRA_KEY_SERVICE_TYPE));

        recognizer = builder.build();
        recognizer.setSpeechRecognizeListener(callback);

        // Stored in a field so onResults can choose between the suggestion list and immediate
        // success without reading the intent again.
        showSuggestResultsListView = intent.getBooleanExtra(EXTRA_KEY_SHOW_SUGGEST_LIST, true);

        Log.d(TAG, "initialized.");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hook runs before setContentView because the layout id and every view lookup come
        // from the maps a subclass fills here.
        onResourcesWillInitialize();
        // Keeps the display on while the user is speaking and the result is analysed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getViewId(RES_VIEWID.VIEW_VOICE_RECO_ACTIVITY));
        // setupView fails only when the canvas id does not resolve to the surface view type, and
        // the screen closes because later steps use that view without checks.
        if (!setupView()) {
            Log.e(TAG, "CANVAS_SURFACE_VIEW is not SpeechRecognizerSurfaceView");
            finish();
            return;
        }
        // isSupportedDevice() 검사를 Intent 보낼때 Activity 띄우기 차단 조건으로 사용하면 아래의 toast 문구는 나타나지 않음.
        // 해당 App의 필요에 따라 선택시용 권장.
        if (!DeviceUtils.isSupportedDevice()) {
            String message = stringsMap.get(RES_STRINGS.THIS_DEVICE_MAY_BE_NOT_SUPPORTED);
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
            finish();
            return;
        }

        // Shows the guide text immediately; onResume then starts recording, which sets the same
        // text again.
        mMessageView.setText(getSpeechGuideString());

        initialize(getIntent());
    }

    protected void onResourcesWillInitialize() {
    }

    /**
     * Each return to the foreground starts a new session, so going to the background and back
     * restarts recognition.
     */
    public void onResume() {
        super.onResume();
        mCanvasSurfaceView.onResume();
        // Without the record-audio permission the screen closes instead of trying to record.
        if (PermissionUtils.checkAudioRecordPermission(SpeechRecognizerActivity.this)) {
            startRecognition();
        } else {
            finish();
        }
    }

    /**
     * Cancelling here guarantees no session keeps recording, and music is unmuted, while the
     * screen is not in the foreground.
     */
    protected void onPause() {
        super.onPause();
        mCanvasSurfaceView.onPause();
        cancelRecognition();
    }

    /**
     * Detaches the listener so callbacks still in flight after destruction do not reach the
     * released views.
     */
    public void onDestroy() {
        if (SpeechRecognizerManager.getInstance().isInitialized()) {
            SpeechRecognizerManager.getInstance().finalizeLibrary();
        }
        if (recognizer != null) {
            recognizer.setSpeechRecognizeListener(null);
        }
        clearBitmapList();
        super.onDestroy();
    }

    /**
     * Returning false blocks the system search dialog while this screen is shown.
     */
    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Any running session is cancelled first, whichever branch follows.
        cancelRecognition();

        // A visible suggestion list takes priority: the first back press only closes it and
        // restores the guide text, and a second one leaves the screen.
        if (mSuggestListViewPortrait.getVisibility() == View.VISIBLE || mSuggestLandScapeLayout.getVisibility() == View.VISIBLE) {
            mSuggestListViewPortrait.setVisibility(View.GONE);
            mSuggestLandScapeLayout.setVisibility(View.GONE);
            mMessageView.setText(getSpeechGuideString());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs only if the activity is declared to handle orientation changes itself; the layout is
     * then resized in place instead of the activity being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        resizeLayout(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Hooks for subclasses; the close button already finishes the screen after its hook returns,
     * and retry already restarts recognition before its hook runs.
     */
    protected void onKakaoButtonClick(View v) {
    }

    protected void onTopCloseClick(View v) {
    }

    protected void onRetryButtonClick(View v) {

    }

    /**
     * Default behaviour restarts recognition after the click handler has stopped the recording; a
     * subclass that overrides this replaces the restart.
     */
    protected void onVoiceButtonClick(View v) {
        startRecognition();
    }

    /**
     * API 23 and newer use adjustStreamVolume with ADJUST_UNMUTE; older releases fall back to
     * setStreamMute.
     */
    protected void unmuteAudio() {
        AudioManager aman = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            aman.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        } else {
            aman.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    /**
     * Silences music playback while recording; paired with unmuteAudio, which runs in every
     * cancelRecognition.
     */
    protected void muteAudio() {
        AudioManager audioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        } else {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    /**
     * Final so subclasses can only add entries, not change how the map is stored.
     */
    protected final void setStringResource(RES_STRINGS key, String resourceString) {
        stringsMap.put(key, resourceString);
    }

    protected final void setViewIdResource(RES_VIEWID key, int resourceId) {
        idsMap.put(key, resourceId);
    }

    /**
     * The network check runs only when the app holds the network-state permission; without it the
     * code goes straight to starting the recorder.
     */
    protected final int startRecognition() {
        if (PermissionUtils.checkMandatoryPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)) {
            ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean networkConnectivity = false;
            // With no ConnectivityManager the flag stays false, so the start is refused as
            // disconnected.
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // Requires the active network to be both connected and in the CONNECTED detailed
                // state; a network still connecting counts as disconnected.
                if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                    networkConnectivity = true;
                }
            }
            if (!networkConnectivity) {
                updateUIOnFail(stringsMap.get(RES_STRINGS.NETWORK_IS_UNSTABLE), stringsMap.get(RES_STRINGS.RETRY_AFTER_A_WHILE));
                return STARTING_NETWORK_DISCONNECTED;
            }
        }

        // A null client means initialize has not run, for example when onCreate finished early.
        if (recognizer == null) {
            return STARTING_UNINITIALIZED;
        } else if (!recognizer.startRecording(true)) {
            return STARTING_ALREADY_STARTED;
        }
        // The UI is switched and music muted only after the recorder has actually started.
        updateUIOnStart();
        muteAudio();

        return STARTING_SUCCESS;
    }

    /**
     * Ends capture so the recognizer produces a result from what was heard so far; it expects
     * initialize to have created the client.
     */
    protected final void stopRecognition() {
        recognizer.stopRecording();
    }

    /**
     * The volume buffer is cleared on the calling thread at once, while the renderer reset, cancel
     * and unmute are posted to the UI thread because this is also called from listener callbacks.
     */
    protected final void cancelRecognition() {
        mVolumes.clear();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSpecialSearchRenderer.setBounce(0f);
                if (recognizer != null) {
                    recognizer.cancelRecording();
                }
                unmuteAudio();
            }
        });
    }

    /**
     * For subclasses to confirm every string and view id has been registered; it logs each missing
     * one and returns false if any is missing.
     */
    protected final boolean checkResources() {
        boolean result = true;

        for (RES_STRINGS strings : RES_STRINGS.values()) {
            if (TextUtils.isEmpty(stringsMap.get(strings))) {
                Log.w(TAG, strings.name() + " string resource is empty.");
                result = false;
            }
        }

        for (RES_VIEWID viewId : RES_VIEWID.values()) {
            if (getViewId(viewId) == 0) {
                Log.w(TAG, viewId.name() + " view id doesn't exist.");
                result = false;
            }
        }

        return result;
    }

    /**
     * Binds the views and click handling from the registered ids; every optional view is
     * null-checked, but the views used later by the UI runnables must exist.
     */
    private boolean setupView() {
        View canvasSurfaceView = findViewById(getViewId(RES_VIEWID.CANVAS_SURFACE_VIEW));

        // An instanceof check also rejects null, so a missing canvas id fails here.
        if (!(canvasSurfaceView instanceof SpeechRecognizerSurfaceView)) {
            return false;
        }

        mCanvasSurfaceView = (SpeechRecognizerSurfaceView) canvasSurfaceView;
        // Sets a 32-bit RGBA surface format before the renderer is attached.
        mCanvasSurfaceView.setFormat(PixelFormat.RGBA_8888);

        mSpecialSearchRenderer = new SpecialSearchRenderer(this);
        mCanvasSurfaceView.setRenderer(mSpecialSearchRenderer);

        OnClickListener clickHandler = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on disabled or hidden buttons are ignored; the voice button stays
                // disabled until the recognizer reports the beginning of speech.
                if (v.isEnabled() && (v.getVisibility() == View.VISIBLE)) {
                    int id = v.getId();
                    if (id == getViewId(RES_VIEWID.BUTTON_KAKAO)) {
                        onKakaoButtonClick(v);
                    } else if (id == getViewId(RES_VIEWID.BUTTON_RETRY)) {
                        // Cancelling before starting clears any running session, so startRecording
                        // is not refused as already started.
                        cancelRecognition();
                        startRecognition();
                        onRetryButtonClick(v);
                    } else if (id == getViewId(RES_VIEWID.BUTTON_TOP_CLOSE)) {
                        onTopCloseClick(v);
                        finish();
                    } else if (id == getViewId(RES_VIEWID.BUTTON_VOICE_START)) {
                        // Stopping makes the recognizer deliver a result from the speech heard so
                        // far, which is what the tip shown after speech begins asks the user to
                        // do.
                        stopRecognition();
                        onVoiceButtonClick(v);
                    }
                }
            }
        };

        // This variable first holds the home button; a false EXTRA_KEY_HOME_BUTTON hides it
        // instead of wiring the shared click handler.
        View topCloseButton = findViewById(getViewId(RES_VIEWID.BUTTON_KAKAO));
        if (topCloseButton != null) {
            if(getIntent().getBooleanExtra(EXTRA_KEY_HOME_BUTTON, true)) {
            	topCloseButton.setOnClickListener(clickHandler);
            } else {
            	topCloseButton.setVisibility(View.GONE);
            }
        }

        mRetryButton = findViewById(getViewId(RES_VIEWID.BUTTON_RETRY));
        if (mRetryButton != null) {
            mRetryButton.setOnClickListener(clickHandler);
        }

        mVoiceButton = findViewById(getViewId(RES_VIEWID.BUTTON_VOICE_START));
        if (mVoiceButton != null) {
            mVoiceButton.setOnClickListener(clickHandler);
        }

        // The same variable is reused for the close button, which is always wired when present.
        topCloseButton = findViewById(getViewId(RES_VIEWID.BUTTON_TOP_CLOSE));
        if (topCloseButton != null) {
            topCloseButton.setOnClickListener(clickHandler);
        }
        mProgressBar = (ProgressBar) findViewById(getViewId(RES_VIEWID.PROGRESSBAR_ANALYSIS));
        mMessageView = (TextView) findViewById(getViewId(RES_VIEWID.TEXTVIEW_MESSAGE));
        mIntermediateMessageView = (TextView) findViewById(getViewId(RES_VIEWID.TEXTVIEW_INTERMEDIATE_MESSAGE));
        mTipView = (TextView) findViewById(getViewId(RES_VIEWID.TEXTVIEW_TIP));
        mSuggestLandScapeLayout = (LinearLayout) findViewById(getViewId(RES_VIEWID.LAYOUT_SUGGEST_LANDSCAPE));
        mSuggestListViewPortrait = (ListView) findViewById(getViewId(RES_VIEWID.LISTVIEW_SUGGEST_PORTRAIT));
        ListView suggestListViewLandscape = (ListView) findViewById(getViewId(RES_VIEWID.LISTVIEW_SUGGEST_LANDSCAPE));

        // One adapter backs both the portrait and the landscape list, so switching orientation
        // keeps the same suggestions.
        mSuggestListAdapter = new SuggestListAdapter(this);

        if (mSuggestListViewPortrait != null) {
            mSuggestListViewPortrait.setAdapter(mSuggestListAdapter);
        }

        if (suggestListViewLandscape != null) {
            suggestListViewLandscape.setAdapter(mSuggestListAdapter);
        }

        checkAnimationStartPosition();

        // Sizing is applied once for the starting orientation; later rotations come through
        // onConfigurationChanged.
        int orientation = getResources().getConfiguration().orientation;
        resizeLayout(orientation);

        // On matching releases the screen is locked to the orientation it opened in, so later
        // rotations never reach onConfigurationChanged; undefined orientations leave it unlocked.
        if (isCanvasSurfaceViewExceptionVersionList()) {
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }

        }

        return true;
    }

    /**
     * Adjusts the layout params in place; the main and top layouts must be a FrameLayout in a
     * FrameLayout parent and a FrameLayout in a LinearLayout parent, or the casts fail.
     */
    private void resizeLayout(int orientation) {
        FrameLayout layoutMain = (FrameLayout) findViewById(getViewId(RES_VIEWID.LAYOUT_MAIN));
        FrameLayout.LayoutParams mainLayoutParams = (FrameLayout.LayoutParams) layoutMain.getLayoutParams();
        FrameLayout layoutTop = (FrameLayout) findViewById(getViewId(RES_VIEWID.LAYOUT_TOP));
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) layoutTop.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Tablets use one fixed layout in every orientation; the suggestion list there is always
        // the landscape container.
        if (DeviceUtils.isTablet(this)) {
            // [ Tablet Resize ]
            FrameLayout.LayoutParams suggestLayoutParams = (FrameLayout.LayoutParams) mSuggestLandScapeLayout.getLayoutParams();
            mainLayoutParams.gravity = Gravity.BOTTOM;
            // Converted from dp to pixels; at a density factor of 2.0 the top area becomes 550 px
            // and the suggestion area 625 px.
            topLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 275f, metrics);
            suggestLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 312.5f, metrics);
            mSuggestListAdapter.setTextGravity(Gravity.CENTER);
        } else {
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    // [ Mobile Landscape Resize ]
                    topLayoutParams.height = 0;
                    // A height of 0 with weight 1 makes the top area take all space left over by
                    // its LinearLayout siblings.
                    topLayoutParams.weight = 1.0f;
                    mainLayoutParams.height = -1; // -1 : parent 에 맞게
                    mSuggestListAdapter.setTextGravity(Gravity.CENTER);
                    // The landscape container takes over the portrait list's visibility, so
                    // suggestions that were open stay open after rotating.
                    mSuggestLandScapeLayout.setVisibility(mSuggestListViewPortrait.getVisibility());
                    mSuggestLandScapeLayout.invalidate();
                    mSuggestListViewPortrait.setVisibility(View.GONE);
                    mTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    // [ Mobile Portrait Resize ]
                    topLayoutParams.height = metrics.widthPixels * 550 / 720;
                    mainLayoutParams.height = -2; // -2 : 컨텐츠 크기에 맞게
                    // Mirrors the landscape case: open suggestions move to the portrait list, and
                    // the prompt to pick one is shown again.
                    if (mSuggestLandScapeLayout.getVisibility() == View.VISIBLE) {
                        mSuggestListAdapter.setTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        mSuggestListViewPortrait.setVisibility(View.VISIBLE);
                        mSuggestListViewPortrait.invalidate();
                        mMessageView.setText(stringsMap.get(RES_STRINGS.SELECT_THAT_YOU_SPEAK_FROM_SUGGEST));
                        mSuggestLandScapeLayout.setVisibility(View.GONE);
                    }
                    // Below 320 dpi the message and tip text shrink to 10.5 dp; only the tip size
                    // is reset at higher densities.
                    if (metrics.densityDpi < 320) {
                        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.5f);
                        mTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.5f);
                    } else {
                        mTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                    break;
            }
        }
    }

    /**
     * Hooks for subclasses; isTouchedByUser is true when the recognizer's result is used directly
     * and false when the user picked a suggestion.
     */
    protected void onRecognitionFailed(int error_code, String message) {

    }

    protected void onRecognitionSuccess(List<String> results, boolean isTouchedByUser) {

    }

    /**
     * Resets to the listening state; the voice button is visible but disabled until
     * onBeginningOfSpeech enables it.
     */
    private void updateUIOnStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results can arrive after finish(), so each posted UI update first checks that
                // the screen is still alive.
                if (isFinishing()) {
                    return;
                }
                mVoiceButton.setEnabled(false);
                mVoiceButton.setSelected(false);
                mVoiceButton.setVisibility(View.VISIBLE);
                mRetryButton.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mMessageView.setVisibility(View.VISIBLE);
                mMessageView.setText(getSpeechGuideString());
                mIntermediateMessageView.setVisibility(View.GONE);
                mTipView.setText(stringsMap.get(RES_STRINGS.PLEASE_SPEAK_NATURAL));
                mSuggestListAdapter.clear();
                mSuggestListViewPortrait.setVisibility(View.GONE);
                mSuggestLandScapeLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shared by network, recognizer error and empty-result failures; it swaps the voice button for
     * the retry button and empties the suggestions.
     */
    private void updateUIOnFail(final String title, final String tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mVoiceButton.setVisibility(View.GONE);
                mRetryButton.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mMessageView.setVisibility(View.VISIBLE);
                mMessageView.setText(title);
                mIntermediateMessageView.setVisibility(View.GONE);
                mTipView.setText(tip);
                mSuggestListAdapter.clear();
                mSuggestListViewPortrait.setVisibility(View.GONE);
                mSuggestLandScapeLayout.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Only the first result is shown, forced to black, even though the full list is passed to the
     * hook.
     */
    private void processRecognitionSuccess(final List<String> results) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                SpannableString spannableResult = new SpannableString(results.get(0));
                spannableResult.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableResult.length(), 0);
                mIntermediateMessageView.setText(spannableResult);
                mMessageView.setVisibility(View.GONE);
                mIntermediateMessageView.setVisibility(View.VISIBLE);
                mRetryButton.setVisibility(View.GONE);

                // Created on the UI thread, so the delayed hook also runs there, 100 ms after the
                // final text has been set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        onRecognitionSuccess(results, true);
                    }
                }, 100);
            }
        });
    }

    /**
     * Shows the recognizer's candidates so the user can choose the one spoken; the retry button
     * stays available beside them.
     */
    private void processRecognitionSuggest(final List<String> suggestions) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                mProgressBar.setVisibility(View.GONE);
                mRetryButton.setVisibility(View.VISIBLE);
                mIntermediateMessageView.setVisibility(View.GONE);
                mTipView.setText(stringsMap.get(RES_STRINGS.RETRY_SPEAKING_WITH_TOUCH_BUTTON));

                mMessageView.setVisibility(View.VISIBLE);
                mMessageView.setText(stringsMap.get(RES_STRINGS.SELECT_THAT_YOU_SPEAK_FROM_SUGGEST));

                // Tablets always use the landscape container; phones pick the list matching the
                // current orientation, and other orientations show neither.
                if (DeviceUtils.isTablet(SpeechRecognizerActivity.this.getApplicationContext())) {
                    mSuggestListAdapter.setTextGravity(Gravity.CENTER);
                    mSuggestLandScapeLayout.setVisibility(View.VISIBLE);
                } else {
                    int orientation = getResources().getConfiguration().orientation;
                    switch (orientation) {
                        case Configuration.ORIENTATION_PORTRAIT:
                            mSuggestListAdapter.setTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            mSuggestListViewPortrait.setVisibility(View.VISIBLE);
                            break;
                        case Configuration.ORIENTATION_LANDSCAPE:
                            mSuggestListAdapter.setTextGravity(Gravity.CENTER);
                            mSuggestLandScapeLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                // At most five candidates are added; eight suggestions give the first five, three
                // give all three.
                for (String suggestMessage : suggestions.subList(0, (suggestions.size() < 5 ? suggestions.size() : 5))) {
                    mSuggestListAdapter.add(suggestMessage);
                }
            }
        });
    }

    private void processRecognitionFailure() {
        updateUIOnFail(stringsMap.get(RES_STRINGS.SORRY_RECOGNITION_FAILED),
                stringsMap.get(RES_STRINGS.RETRY_SPEAKING_WITH_TOUCH_BUTTON));
    }

    /**
     * Releases the renderer's bitmaps; the null check covers a screen that finished before
     * setupView created the renderer.
     */
    private void clearBitmapList() {
        if (mSpecialSearchRenderer != null) {
            mSpecialSearchRenderer.clearRandomBitmaps();
        }
    }

    /**
     * Its items are the suggestion strings, and it also acts as the click listener of each row's
     * text view.
     */
    private class SuggestListAdapter extends ArrayAdapter<String> implements OnClickListener {
        private final LayoutInflater mLayoutInflater;
        private int mTextGravity;

        public SuggestListAdapter(Context context) {
            // The 0 resource is not used for inflation, because getView inflates rows from the
            // registered list item id.
            super(context, 0);
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                // Recycled rows are reused as they are; gravity, text and listener are set on
                // every call so a reused row shows its current item.
                view = mLayoutInflater.inflate(getViewId(RES_VIEWID.VIEW_SUGGEST_LIST_ITEM), parent, false);
            } else {
                view = convertView;
            }
            TextView suggestTextView = (TextView) view.findViewById(getViewId(RES_VIEWID.TEXTVIEW_SUGGEST));
            suggestTextView.setGravity(mTextGravity);
            suggestTextView.setText(getItem(position));
            suggestTextView.setOnClickListener(this);

            return view;
        }

        /**
         * Takes effect on rows bound after the change; rows already on screen keep the old gravity
         * until redrawn.
         */
        public void setTextGravity(int textGravity) {
            mTextGravity = textGravity;
        }

        /**
         * Builds the result list with the chosen text first and the rest in their original order;
         * with a, b, c and b clicked the hook receives b, a, c.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == getViewId(RES_VIEWID.TEXTVIEW_SUGGEST)) {
                TextView textView = (TextView) v;
                int itemCount = getCount();
                ArrayList<String> results = new ArrayList<String>(itemCount);
                for (int index = 0; index < itemCount; index++) {
                    String item = getItem(index);
                    // Each item equal to the clicked text is moved to the front, so duplicate
                    // suggestions all end up ahead of the others.
                    if (item.equals(textView.getText())) {
                        results.add(0, item);
                    } else {
                        results.add(item);
                    }
                }
                onRecognitionSuccess(results, false);
            }
        }
    }

    /**
     * Listener installed on the client in initialize; its callbacks may run off the UI thread, so
     * every view change is posted with runOnUiThread.
     */
    private SpeechRecognizeListener callback = new SpeechRecognizeListener() {
        @Override
        public void onReady() {
        }

        @Override
        public void onBeginningOfSpeech() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // Enabling the voice button now lets the user stop recording early and get the
                    // result at once.
                    mVoiceButton.setEnabled(true);
                    mVoiceButton.setSelected(true);
                    mTipView.setText(stringsMap.get(RES_STRINGS.TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY));
                }
            });
        }

        @Override
        public void onEndOfSpeech() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        // INVISIBLE rather than GONE keeps the space of both buttons, so the
                        // progress bar appears without the layout shifting.
                        mVoiceButton.setVisibility(View.INVISIBLE);
                        mVoiceButton.setSelected(false);
                        mRetryButton.setVisibility(View.INVISIBLE);
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void onPartialResult(final String partialResult) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // Text is trimmed from the start to about two lines of the message view's
                    // width, keeping the newest words visible while the user speaks.
                    String result = TextUtils.ellipsize(partialResult, mMessageView.getPaint(), mMessageView.getWidth() * 2, TextUtils.TruncateAt.START).toString();
                    mMessageView.setVisibility(View.GONE);
                    mIntermediateMessageView.setVisibility(View.VISIBLE);
                    mIntermediateMessageView.setText(result);
                }
            });
        }

        @Override
        public void onResults(Bundle results) {
            // The session is cancelled before the results are handled, which also unmutes music
            // and resets the bounce.
            cancelRecognition();
            final ArrayList<String> texts = results.getStringArrayList("recognition_results");
            if (texts == null || texts.isEmpty()) {
                processRecognitionFailure();
            } else {
                // A result marked by the recognizer, or a disabled suggestion list, skips the
                // choice and goes straight to success.
                if (!results.getBoolean("is_marked_result", false) && showSuggestResultsListView) {
                    processRecognitionSuggest(texts);
                } else {
                    processRecognitionSuccess(texts);
                }
            }
        }

        @Override
        public void onAudioLevel(float audioLevel) {
            // Levels under 0.2 are ignored entirely, so silence neither fills the buffer nor moves
            // the renderer.
            if (audioLevel < 0.2f) {
                return;
            }

            // The first three qualifying levels are only buffered; the fourth triggers the update
            // and is itself dropped.
            if (mVolumes.size() < 3) {
                mVolumes.add(audioLevel);
                return;
            }

            float sum = 0f;
            for (float level : mVolumes) {
                sum += level;
            }
            // Mean of the three buffered levels; 0.3, 0.5 and 0.7 give 0.5, which then becomes a
            // bounce of 0.625.
            float rms = sum / mVolumes.size();
            mVolumes.clear();

            float maxLevel = 0.8f;

            // Capping at 0.8 keeps the bounce at most 1; a mean of 0.9 is cut to 0.8 and gives
            // exactly 1.0.
            rms = rms > maxLevel ? maxLevel : rms;

            mSpecialSearchRenderer.addIncrementalRandomFlyingImage(false);
            // 출력을 0~1로 정규화해서 전달
            mSpecialSearchRenderer.setBounce(rms / maxLevel);
        }

        @Override
        public void onFinished() {
        }

        // Cancels first, then shows the generic failure state; the posted runnable that follows
        // replaces the texts based on the error code.
        @Override
        public void onError(final int error_code, final String message) {
            cancelRecognition();
            updateUIOnFail(stringsMap.get(RES_STRINGS.SORRY_RECOGNITION_FAILED), stringsMap.get(RES_STRINGS.RETRY_SPEAKING_WITH_TOUCH_BUTTON));
            // Skips the hook when the screen is already closing; the runnable checks again because
            // finishing can begin before it runs.
            if (isFinishing()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }

                    onRecognitionFailed(error_code, message);

                    // 2 : 네트워크 오류
                    if (error_code != 2) {
                        mMessageView.setText(stringsMap.get(RES_STRINGS.SORRY_RECOGNITION_FAILED));
                    } else {
                        mMessageView.setText(stringsMap.get(RES_STRINGS.NETWORK_IS_UNSTABLE));
                        mTipView.setText(stringsMap.get(RES_STRINGS.RETRY_AFTER_A_WHILE));
                    }
                }
            });
        }
    };

    /**
     * A non-empty EXTRA_KEY_SPEECH_GUIDE takes priority over the registered PLEASE_SPEAK text.
     */
    private String getSpeechGuideString() {
        String speechGuide = stringsMap.get(RES_STRINGS.PLEASE_SPEAK);
        String extraGuide = getIntent().getStringExtra(EXTRA_KEY_SPEECH_GUIDE);
        if (!TextUtils.isEmpty(extraGuide)) {
            speechGuide = extraGuide;
        }
        return speechGuide;
    }
}
