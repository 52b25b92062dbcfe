package com.kakao.sdk.newtoneapi;

import android.content.Context;

/**
 * Stand-in for the Kakao "Newtone" speech SDK's library manager, which only the vendor's
 * repository serves. The app loads the library when a screen with voice search opens and unloads
 * it when the screen goes; there is no speech engine here to load, so the calls only
 * record whether the library counts as loaded.
 */
public class SpeechRecognizerManager {

    private static final SpeechRecognizerManager instance = new SpeechRecognizerManager();

    public static SpeechRecognizerManager getInstance() {
        return instance;
    }

    private boolean initialized;

    public void initializeLibrary(Context context) {
        initialized = true;
    }

    public void finalizeLibrary() {
        initialized = false;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
