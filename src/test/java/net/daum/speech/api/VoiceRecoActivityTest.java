package net.daum.speech.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecoActivityTest {

    // As the main screen opens voice search with the microphone allowed: every view and text of the screen
    // registers, it starts listening, and a recognition that fails (no speech engine here) shows the failure,
    // answers the caller canceled (the error extras sit under hidden names); the cancel button closes the screen.
    @Test
    public void opensListensAndAnswersTheFailedRecognition() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        VoiceRecoActivity activity = Robolectric.buildActivity(VoiceRecoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        TextView message = activity.findViewById(R.id.net_daum_mf_asr_text_message);
        assertEquals(activity.getString(R.string.net_daum_mf_asr_voice_search_recognition_failed), message.getText().toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent());

        activity.findViewById(R.id.cancel_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
