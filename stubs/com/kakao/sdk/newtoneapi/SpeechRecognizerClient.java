package com.kakao.sdk.newtoneapi;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Kakao "Newtone" speech SDK's recognizer client (vendor repository only). There is
 * no speech engine here: a recording that starts ends with ERROR_NO_ENGINE, reported on the main
 * thread after the start as an engine reports it, so the screen shows its "recognition failed" state.
 */
public class SpeechRecognizerClient {

    /** no speech engine in this build */
    public static final int ERROR_NO_ENGINE = 1;

    private SpeechRecognizeListener listener;
    private boolean recording;

    public static class Builder {
        private String userDictionary;
        private String serviceType;

        public Builder setUserDictionary(String userDictionary) {
            this.userDictionary = userDictionary;
            return this;
        }

        public Builder setServiceType(String serviceType) {
            this.serviceType = serviceType;
            return this;
        }

        public SpeechRecognizerClient build() {
            return new SpeechRecognizerClient();
        }
    }

    public void setSpeechRecognizeListener(SpeechRecognizeListener listener) {
        this.listener = listener;
    }

    /** @return false while a recording runs */
    public boolean startRecording(boolean useBeep) {
        if (recording) {
            return false;
        }
        recording = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!recording) {
                return;
            }
            recording = false;
            if (listener != null) {
                listener.onReady();
                listener.onError(ERROR_NO_ENGINE, "no speech engine");
            }
        });
        return true;
    }

    public void stopRecording() {
        recording = false;
    }

    public void cancelRecording() {
        recording = false;
    }
}
