/*
 * Extends ExoPlayer's DefaultTimeBar so that scrubbing drives preview callbacks. The bar registers
 * itself as its own scrub listener. Each scrub start or move goes first to every added
 * OnPreviewChangeListener in order of adding, then, if one is set, to the PreviewLoader with the
 * position and the last duration given to setDuration. The showingPreview flag is raised on scrub
 * start and is cleared only by hidePreview.
 */
package com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewLoader;
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExoPlayer time bar that reports scrubbing as preview events and asks its loader for thumbnails.
 */
public class ExoplayerPreviewTimeBar extends DefaultTimeBar implements PreviewView, TimeBar.OnScrubListener {

    private final List<OnPreviewChangeListener> listeners = new ArrayList<>();
    private PreviewLoader previewLoader;
    private boolean showingPreview;
    /**
     * Kept from setDuration and handed to the loader as max; it is 0 until the player sets a
     * duration.
     */
    private long duration;

    public ExoplayerPreviewTimeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Without this self-registration the onScrub callbacks below would never be called.
        addListener(this);
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        this.duration = duration;
    }

    @Override
    public void addOnPreviewChangeListener(OnPreviewChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPreviewLoader(PreviewLoader loader) {
        previewLoader = loader;
    }

    @Override
    public boolean isShowingPreview() {
        return showingPreview;
    }

    @Override
    public void hidePreview() {
        showingPreview = false;
    }

    @Override
    public void onScrubStart(@NonNull TimeBar timeBar, long position) {
        showingPreview = true;
        // The cast keeps the low 32 bits of the millisecond position, so positions past
        // Integer.MAX_VALUE reach listeners as different, possibly negative, values.
        for (OnPreviewChangeListener l : listeners) l.onStartPreview(this, (int) position);
        if (previewLoader != null) previewLoader.loadPreview(position, duration);
    }

    @Override
    public void onScrubMove(@NonNull TimeBar timeBar, long position) {
        for (OnPreviewChangeListener l : listeners) l.onPreview(this, (int) position, true);
        if (previewLoader != null) previewLoader.loadPreview(position, duration);
    }

    @Override
    public void onScrubStop(@NonNull TimeBar timeBar, long position, boolean canceled) {
        // Stopping, whether canceled or not, only notifies listeners: showingPreview stays true
        // and no further load is requested.
        for (OnPreviewChangeListener l : listeners) l.onStopPreview(this, (int) position);
    }
}
