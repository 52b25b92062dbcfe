package ixnodex.mts.common;

import android.app.Activity;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.webkit.JavascriptInterface;

import java.util.concurrent.FutureTask;

/**
 * JavaScript bridge of the MTS page ("jsInterface"): position and accuracy, navigation sound,
 * spoken text, vibration and closing the screen. Calls come on the bridge thread; screen work runs
 * on the UI thread.
 */
public class ScriptBridge {
    private final Activity activity;
    private final MtsViewActivity mtsView;
    private final TextToSpeech textToSpeech;
    private final Vibrator vibrator;

    public ScriptBridge(Activity activity, MtsViewActivity mtsView, TextToSpeech textToSpeech, Vibrator vibrator) {
        this.activity = activity;
        this.mtsView = mtsView;
        this.textToSpeech = textToSpeech;
        this.vibrator = vibrator;
    }

    /** "longitude,latitude" */
    @JavascriptInterface
    public String getCoordinates() {
        return mtsView == null ? "" : mtsView.getCoordinates();
    }

    @JavascriptInterface
    public float getAccuracy() {
        if (mtsView == null) return 0f;
        // the accuracy toast needs the UI thread
        FutureTask<Float> task = new FutureTask<>(mtsView::getAccuracy);
        activity.runOnUiThread(task);
        try {
            return task.get();
        } catch (Exception e) {
            return 0f;
        }
    }

    @JavascriptInterface
    public void playAudio(String audioName) {
        if (mtsView != null) activity.runOnUiThread(() -> mtsView.playAudio(audioName));
    }

    @JavascriptInterface
    public void speak(String text) {
        if (textToSpeech != null) textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    @JavascriptInterface
    public void vibrate(long milliseconds) {
        if (vibrator != null) vibrator.vibrate(milliseconds);
    }

    @JavascriptInterface
    public void closeScreen() {
        if (mtsView != null) activity.runOnUiThread(mtsView::closeScreen);
        else activity.runOnUiThread(activity::finish);
    }
}
