/*
 * Tests the voice search screen under Robolectric with its speech recognizer driven through
 * ShadowSpeechRecognizer. One test opens the real main screen against a mock server, has it
 * request voice search, then feeds recognised text and expects RESULT_OK with the result list. The
 * other starts the screen directly, feeds a network error, and expects the error message on screen
 * and a RESULT_CANCELED result that carries it after cancel.
 */
package net.daum.speech.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.tplatform.fragment.FragmentMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.core.ApiConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Voice search: asked for by the main screen, recognised text goes back to it; an error shows its message and closing
 * returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecoActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Granted before any activity is built, so each test starts with the microphone permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * A bare launch with no extras, as used by the error test.
     */
    private VoiceRecoActivity open() {
        return Robolectric.buildActivity(VoiceRecoActivity.class, new Intent(app, VoiceRecoActivity.class)).setup().get();
    }

    /** The voice search the main screen asks for (its search bar's voice button). */
    private Intent fromMainScreen() throws Exception {
        MockWebServer server = new MockWebServer();
        // Start-up calls are answered by MainHost.startAnswer; any other request gets a plain
        // success body, so the main screen can finish opening.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse start = MainHost.startAnswer(request);
                return start != null ? start : new MockResponse().setBody("{\"resultCode\":\"0000\"}");
            }
        });
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();
        ApiConfig.BASE_URL = server.url("").toString().replaceAll("/$", "");
        try {
            Main main = MainHost.open();
            // Drains every activity the main screen started while opening, so the next started
            // activity read is the voice search one.
            while (shadowOf(main).getNextStartedActivity() != null) {
            }
            ((FragmentMain) main.findFragment(FragmentMain.class)).startVoiceSearchView();
            return shadowOf(main).getNextStartedActivity();
        } finally {
            // Stops the server even if opening the main screen throws.
            MainHost.stopServer(server);
        }
    }

    @Test
    public void recognisedTextIsReturnedToTheCaller() throws Exception {
        Intent asked = fromMainScreen();
        // The main screen's voice button must ask for this activity; its intent is then used to
        // start it.
        assertEquals(VoiceRecoActivity.class.getName(), asked.getComponent().getClassName());
        VoiceRecoActivity activity = Robolectric.buildActivity(VoiceRecoActivity.class, asked).setup().get();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("lipstick")));
        // Delivers one recognised phrase, as the recognizer would on success.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        // Gives the posted result handling 200 ms of main-looper time to finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // the extra keys are hidden (all ""), so the list is shown here and the result carries the extras' last value
        assertEquals("lipstick", ((TextView) activity.findViewById(R.id.net_daum_mf_asr_text_intermediate_message)).getText().toString());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra(VoiceRecoActivity.EXTRA_RESULT_LIST));
    }

    @Test
    public void networkErrorIsShownAndCancelClosesWithIt() {
        VoiceRecoActivity activity = open();
        // Simulates the recognizer failing with a network error after the screen has started it.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.net_daum_mf_asr_voice_search_error_network),
                ((TextView) activity.findViewById(R.id.net_daum_mf_asr_text_message)).getText().toString());
        // Cancel closes the screen and hands the shown error message back in the result.
        activity.findViewById(R.id.cancel_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra(VoiceRecoActivity.EXTRA_ERROR_MESSAGE));
    }
}
