// Stand-in for the Kakao "Newtone" speech SDK, which only the vendor's repository serves.
package com.kakao.sdk.newtoneapi;

import android.os.Bundle;

public interface SpeechRecognizeListener {
    void onReady();

    void onBeginningOfSpeech();

    void onEndOfSpeech();

    void onPartialResult(String partialResult);

    /** results: "recognition_results" (String list, best first), "is_marked_result" (boolean). */
    void onResults(Bundle results);

    void onAudioLevel(float audioLevel);

    void onFinished();

    void onError(int errorCode, String message);
}
