package me.samthompson.bubbleactions;

import android.view.View;
import android.widget.PopupMenu;

/**
 * Stand-in for the bubble-actions library (me.samthompson.bubbleactions), which no registry serves.
 * Only what the app calls: the actions of a menu resource are offered in a plain popup menu on the
 * view, and the chosen item's id goes to the callback.
 */
public class BubbleActions {

    private final View view;
    private int menuRes;
    private MenuCallback callback;

    private BubbleActions(View view) {
        this.view = view;
    }

    public static BubbleActions on(View view) {
        return new BubbleActions(view);
    }

    public BubbleActions fromMenu(int menuRes, MenuCallback callback) {
        this.menuRes = menuRes;
        this.callback = callback;
        return this;
    }

    public void show() {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.getMenuInflater().inflate(menuRes, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            callback.doAction(item.getItemId());
            return true;
        });
        popup.show();
    }
}
