package ixnodex.mts.common;

/**
 * Page load events of the MTS web view.
 */
public interface PageCallback {
    void onPageStarted(String url);

    void onPageFinished(String url);
}
