package me.samthompson.bubbleactions;

/**
 * Stand-in for the bubble-actions library's menu callback (me.samthompson.bubbleactions), which no
 * registry serves: told the id of the menu item chosen.
 */
public interface MenuCallback {
    void doAction(int itemId);
}
