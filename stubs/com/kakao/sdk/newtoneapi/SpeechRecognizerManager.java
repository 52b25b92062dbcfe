package com.kakao.sdk.newtoneapi;

import android.content.Context;

/**
 * Stand-in for the Kakao "Newtone" speech SDK's library manager, which only the vendor's
 * repository serves. The app loads the library when a screen with voice search opens and unloads
 * it when the screen goes; there is no speech engine here to load: the manager only keeps the
 * context that the recogniser stand-in (SpeechRecognizerClient) uses for the platform recogniser.
 */
public class SpeechRecognizerManager {

    private static final SpeechRecognizerManager instance = new SpeechRecognizerManager();

    public static SpeechRecognizerManager getInstance() {
        return instance;
    }

    private Context context;

    public void initializeLibrary(Context context) {
        this.context = context.getApplicationContext();
    }

    public void finalizeLibrary() {
        context = null;
    }

    public boolean isInitialized() {
        return context != null;
    }

    Context getContext() {
        return context;
    }
}
