package com.ixnodex;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Android's runtime always has a default handler for uncaught exceptions; a plain JVM has none, and then
 * Crashlytics (started by KRApplication) ends the test process on an exception in another thread.
 */
public class DefaultExceptionHandlerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
    }
}
