package ixnodex.common.gate;

/**
 * Events of the split gate screen (GateScreenManager): selection is "SELECTION_LEFT",
 * "SELECTION_RIGHT" or "SELECTION_IDLE", delta the horizontal drag from the centre in pixels.
 */
public interface IGateScreenListener {
    void onScreenClick(String selection);

    void onScreenDrag(int delta);

    void onScreenTouchUp(String selection, int delta);

    /** the layout views have their positions */
    void onScreenFormatted();
}
