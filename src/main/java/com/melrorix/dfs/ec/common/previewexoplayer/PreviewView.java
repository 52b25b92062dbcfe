package com.melrorix.dfs.ec.common.previewexoplayer;

/**
 * A seek bar that shows a preview thumbnail while the user scrubs.
 */
public interface PreviewView {

    interface OnPreviewChangeListener {
        void onStartPreview(PreviewView previewView, int progress);

        void onStopPreview(PreviewView previewView, int progress);

        void onPreview(PreviewView previewView, int progress, boolean fromUser);
    }

    void addOnPreviewChangeListener(OnPreviewChangeListener listener);

    void setPreviewLoader(PreviewLoader loader);

    boolean isShowingPreview();

    void hidePreview();
}
