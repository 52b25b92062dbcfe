package com.kakao.sdk.newtoneapi;

import android.content.Context;

/**
 * Stand-in for the Kakao "Newtone" speech SDK's library manager, which only the vendor's
 * repository serves. The app loads the library when a screen with voice search opens and unloads
 * it when the screen goes; there is no speech engine here to load, so both calls do nothing.
 */
public class SpeechRecognizerManager {

    private static final SpeechRecognizerManager instance = new SpeechRecognizerManager();

    public static SpeechRecognizerManager getInstance() {
        return instance;
    }

    public void initializeLibrary(Context context) {
    }

    public void finalizeLibrary() {
    }
}
