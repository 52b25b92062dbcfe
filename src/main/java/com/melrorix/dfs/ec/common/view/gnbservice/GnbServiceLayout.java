/*
 * Opens and closes its popup children by toggling its own visibility. The opened flag makes
 * repeated open or close calls no-ops, so the listener hears each change once.
 */
package com.melrorix.dfs.ec.common.view.gnbservice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * GNB 서비스(게이트) 팝업 레이아웃. Its children from the layout are the popup, shown while it is
 * open; open and close tell the listener each time the popup opens or closes.
 */
public class GnbServiceLayout extends FrameLayout {

    private static final int ANIMATION_DURATION = 200;

    private IGnbServiceListener<?> gnbServiceListener;
    private boolean opened;

    public GnbServiceLayout(Context context) {
        this(context, null);
    }

    public GnbServiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout declared visible starts as open.
        opened = getVisibility() == View.VISIBLE;
    }

    public void setGnbServiceListener(IGnbServiceListener<?> listener) {
        gnbServiceListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open() {
        if (opened) {
            return;
        }
        opened = true;
        // Cancelling the fade stops its end action, so a reopen during a close is not hidden
        // afterwards; alpha is reset from the faded value.
        animate().cancel();
        setAlpha(1f);
        setVisibility(View.VISIBLE);
        if (gnbServiceListener != null) {
            gnbServiceListener.onOpened();
        }
    }

    public void close(boolean animate) {
        if (!opened) {
            return;
        }
        opened = false;
        if (animate) {
            // The flag and the listener change at once, and the view goes GONE only after the 200
            // ms fade.
            animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(() -> setVisibility(View.GONE));
        } else {
            setVisibility(View.GONE);
        }
        if (gnbServiceListener != null) {
            gnbServiceListener.onClosed();
        }
    }
}
