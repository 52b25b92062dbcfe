package com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil;

import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.DebugTextViewHelper;

/**
 * Shows the player's quality information (format, bitrate) in a text view while started.
 */
public class InformationViewHelper {

    private final DebugTextViewHelper helper;

    public InformationViewHelper(SimpleExoPlayer player, TextView hiddenView, TextView textView) {
        helper = new DebugTextViewHelper(player, textView != null ? textView : hiddenView);
    }

    public void start() {
        helper.start();
    }

    public void stop() {
        helper.stop();
    }
}
