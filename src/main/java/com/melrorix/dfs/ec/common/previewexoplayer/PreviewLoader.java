package com.melrorix.dfs.ec.common.previewexoplayer;

/**
 * Loads the thumbnail for a scrub position (ms) of a clip of length max (ms).
 */
public interface PreviewLoader {
    void loadPreview(long currentPosition, long max);
}
