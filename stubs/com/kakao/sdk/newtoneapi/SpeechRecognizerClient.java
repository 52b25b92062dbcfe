// Stand-in for the Kakao "Newtone" speech SDK, which only the vendor's repository serves.
// The recogniser runs on the platform's android.speech.SpeechRecognizer and reports its results
// and errors (platform error codes, 2 = network) to the screen's listener.
package com.kakao.sdk.newtoneapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

public class SpeechRecognizerClient {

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
            return new SpeechRecognizerClient(this);
        }
    }

    /**
     * Service type and user dictionary are kept but never read, so each request runs the same
     * free-form platform recognition; in Kakao's SDK the service type picks the recognition
     * service.
     */
    private final Builder options;
    private SpeechRecognizeListener listener;
    private SpeechRecognizer recognizer;
    private boolean recording;

    private SpeechRecognizerClient(Builder options) {
        this.options = options;
    }

    public void setSpeechRecognizeListener(SpeechRecognizeListener listener) {
        this.listener = listener;
    }

    /** Returns false while a session is already running (or no library context is loaded). */
    public boolean startRecording(boolean partialResults) {
        Context context = SpeechRecognizerManager.getInstance().getContext();
        if (recording || context == null) {
            return false;
        }
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(new Relay());
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, partialResults);
        recording = true;
        recognizer.startListening(intent);
        return true;
    }

    public void stopRecording() {
        if (recognizer != null) recognizer.stopListening();
    }

    public void cancelRecording() {
        recording = false;
        if (recognizer != null) recognizer.cancel();
    }

    private class Relay implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
            if (listener != null) listener.onReady();
        }

        @Override
        public void onBeginningOfSpeech() {
            if (listener != null) listener.onBeginningOfSpeech();
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            // platform levels run about -2..10 dB; the screen expects 0..1
            if (listener != null) listener.onAudioLevel(Math.max(0f, Math.min(1f, rmsdB / 10f)));
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
            if (listener != null) listener.onEndOfSpeech();
        }

        @Override
        public void onError(int error) {
            recording = false;
            if (listener != null) {
                listener.onError(error, "speech recognition error " + error);
                listener.onFinished();
            }
        }

        @Override
        public void onResults(Bundle results) {
            recording = false;
            ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            Bundle out = new Bundle();
            out.putStringArrayList("recognition_results", texts == null ? new ArrayList<String>() : texts);
            out.putBoolean("is_marked_result", texts != null && texts.size() == 1);
            if (listener != null) {
                listener.onResults(out);
                listener.onFinished();
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            ArrayList<String> texts = partialResults == null ? null : partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (listener != null && texts != null && !texts.isEmpty()) listener.onPartialResult(texts.get(0));
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
