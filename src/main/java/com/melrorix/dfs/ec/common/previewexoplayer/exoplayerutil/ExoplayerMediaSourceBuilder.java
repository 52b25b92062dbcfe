/*
 * Turns the URI last passed to setUri into an ExoPlayer MediaSource. Each getMediaSource call
 * builds a new data source factory and media item from that URI. If setUri was never called, the
 * item points at Uri.EMPTY.
 */
package com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Builds the media source for the last URI given: HLS for .m3u8, progressive otherwise.
 */
public class ExoplayerMediaSourceBuilder {

    private final Context context;
    private Uri uri;

    public ExoplayerMediaSourceBuilder(Context context) {
        this.context = context;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * preview: a source for the preview player (no difference in how it is built).
     */
    public MediaSource getMediaSource(boolean preview) {
        // A new factory is made on every call, with the app's package name as the user agent's
        // application name, so nothing is shared between sources.
        DataSource.Factory dataSourceFactory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName()));
        MediaItem item = MediaItem.fromUri(uri == null ? Uri.EMPTY : uri);
        // A null URI never reaches inferContentType and falls through to the progressive source
        // built on Uri.EMPTY.
        if (uri != null && Util.inferContentType(uri) == C.TYPE_HLS) {
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(item);
        }
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item);
    }
}
