package com.kakao.sdk.newtoneapi;

import android.os.Bundle;

/**
 * Stand-in for the Kakao "Newtone" speech SDK's recognition callback (vendor repository only): the
 * events the SDK's recognizer activity listens to.
 */
public interface SpeechRecognizeListener {

    void onReady();

    void onBeginningOfSpeech();

    void onEndOfSpeech();

    void onPartialResult(String partialResult);

    void onResults(Bundle results);

    void onAudioLevel(float audioLevel);

    void onFinished();

    void onError(int errorCode, String message);
}
