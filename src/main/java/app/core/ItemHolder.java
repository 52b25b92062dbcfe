/*
 * Holds one record as mutable bean properties: string fields that start as empty strings, a
 * parameter map, a string list and a two-slot string array, plus two static text helpers. Setters
 * store the given reference as is, and getters hand back that same object. Callers that change the
 * returned map, list or array therefore change the holder's own state.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemHolder {
    private boolean enabled = false;
    private String title = "";
    private String subtitle = "";
    private String label = "";
    private String url = "";
    private String extra = "";
    private String code = "";
    private String name = "";
    private HashMap<String, String> params = new HashMap<>();
    private List<String> items = new ArrayList<>();
    /**
     * Starts as two null slots rather than empty strings, and setValues may replace it with an
     * array of any length, or with null.
     */
    private String[] values = new String[2];

    public void setUrl(String str) {
        url = str;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setExtra(String str) {
        extra = str;
    }

    public void setLabel(String str) {
        label = str;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public void setSubtitle(String str) {
        subtitle = str;
    }

    public String getName() {
        return name;
    }

    public void setCode(String str) {
        code = str;
    }

    public void setName(String str) {
        name = str;
    }

    public String getUrl() {
        return url;
    }

    public void setEnabled(boolean z) {
        enabled = z;
    }

    public void setTitle(String str) {
        title = str;
    }

    public String getExtra() {
        return extra;
    }

    public HashMap<String,String> getParams() {
        return params;
    }

    public void setParams(HashMap<String,String> params2) {
        params = params2;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> list) {
        items = list;
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] strArr) {
        values = strArr;
    }

    /**
     * Walks from the last character backward and XORs characters alternately with 49 and 8, so the
     * last character always gets 49 and the distance from the end picks the mask for the rest. For
     * a three-character input, index 2 gets 49 and index 1 gets 8; then index 0 gets 49, i2
     * becomes -1 and the loop stops. An empty input skips the loop and returns an empty string.
     * The mask of each index depends only on the length, so applying the method twice gives back
     * the input.
     */
    public static String unscramble(String input) {
        String mask = "";
        int len = input.length();
        char[] charArray = new char[len];
        int i = len - 1;
        while (i >= 0) {
            char c = input.charAt(i);
            int i2 = i - 1;
            charArray[i] = (char) (c ^ 49);
            if (i2 < 0) {
                break;
            }
            i = i2 - 1;
            charArray[i2] = (char) (input.charAt(i2) ^ 8);
        }
        mask = new String(charArray);
        return mask;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
