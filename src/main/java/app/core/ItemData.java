/*
 * Serializable holder of a name, an enabled flag and a sort order, with a static text helper.
 */
package app.core;

import java.io.Serializable;

public class ItemData implements Serializable {
    private String name;
    private boolean enabled;
    /**
     * Stays -1 until setSortOrder is called, because neither constructor sets it.
     */
    private int sortOrder = -1;

    public ItemData() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ItemData(String n, boolean e) {
        this.name = n;
        this.enabled = e;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(final int aSortOrder) {
        this.sortOrder = aSortOrder;
    }

    /**
     * Walks from the last index down, XORing characters alternately with 46 and 51, and stores
     * each at its own index, so character order is kept. For length 3, index 2 uses 46, index 1
     * uses 51 and index 0 uses 46. Empty input gives an empty string.
     */
    public static String unscrambleText(String text) {
        int len = text.length();
        char[] reversed = new char[len];
        for (int i = len - 1; i >= 0; ) {
            reversed[i] = (char) (text.charAt(i--) ^ 46);
            if (i < 0) break;
            reversed[i] = (char) (text.charAt(i--) ^ 51);
        }
        return new String(reversed);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
