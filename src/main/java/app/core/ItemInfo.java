/*
 * Holds one item's data in mutable fields: quantity, code, name, URL, label, image URL,
 * description, timestamp, title and position. Each field has a plain getter and setter. Either
 * constructor fills the fields, and the full constructor takes every field except position. A
 * static helper, decodeString, transforms a string character by character with XOR.
 */
package app.core;

public class ItemInfo {


    /**
     * Numeric fields start at zero and title starts empty. The other String fields stay null until
     * they are set.
     */
    public ItemInfo() {
        this.quantity = 0;
        this.timestamp = 0;
        this.title = "";
        this.position = 0;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCode() {
        return code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Position is not a parameter, so it keeps the int default of 0 until setPosition is called.
     */
    public ItemInfo(int quantity, String code, String name, String url, String label, String imageUrl, String description, long timestamp, String title) {
        this.quantity = quantity;
        this.code = code;
        this.name = name;
        this.url = url;
        this.label = label;
        this.imageUrl = imageUrl;
        this.description = description;
        this.timestamp = timestamp;
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    private int quantity;
    private String code;
    private String name;
    private String url;
    private String label;
    private String imageUrl;
    private String description;
    private long timestamp;
    private String title;
    private int position;

    // XOR-decodes from the end with two alternating keys
    public static String decodeString(String input) {
        // Walks from the last index down to the first. The last character is XORed with 0x2F, the
        // one before it with 0x45, and so on, alternating. For a length of 3, indexes 2 and 0 get
        // 0x2F and index 1 gets 0x45. Empty input returns an empty string, and null input throws
        // NullPointerException.
        char[] chars = new char[input.length()];
        for (int i = input.length() - 1; i >= 0; i--) {
            chars[i] = (char) (input.charAt(i) ^ 0x2F);
            // The extra decrement pairs two characters per pass and stops when an odd-length
            // string runs out at index 0.
            if (--i < 0) break;
            chars[i] = (char) (input.charAt(i) ^ 0x45);
        }
        return new String(chars);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
