/*
 * Holds one link entry with a title, a url and enabled and selected flags; the three factories
 * fill whichever text is not passed with a decoded default, and every item starts unselected.
 */
package app.core;

import com.ixnodex.util.ServiceNavigator;

public class LinkItem {

    public static final String DEFAULT_TEXT;
    public static final String DEFAULT_TITLE;
    public static final String DEFAULT_URL;
    public boolean enabled;
    public boolean selected;
    public String title;
    public String url;

    static {
        DEFAULT_TITLE = NotificationHelper.decode("");
        DEFAULT_URL = ServiceNavigator.decodeString("");
        DEFAULT_TEXT = NotificationHelper.decode("");
    }

    private LinkItem(String title, String url, boolean enabled) {
        this.title = title;
        this.url = url;
        this.enabled = enabled;
        this.selected = false;
    }

    public static LinkItem fromUrl(String url) {
        // The argument is stored as the title, the url field gets the default, and the item starts
        // disabled.
        return new LinkItem(url, ServiceNavigator.decodeString(""), false);
    }

    public static LinkItem fromTitle(String title) {
        // Title-only items start enabled.
        return new LinkItem(title, NotificationHelper.decode(""), true);
    }

    public static LinkItem fromTitleFlagged(String title, boolean enabled) {
        return new LinkItem(title, ServiceNavigator.decodeString(""), enabled);
    }
}
