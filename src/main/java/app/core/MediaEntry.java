/*
 * Holds one media item's name, addresses, flag and number, with plain accessors and alias
 * accessors. The aliases reuse the existing fields rather than adding new ones, so a write through
 * one name shows through the others. setFileSize, setSize and setTimestamp all change the same
 * value, and setRemoteUrl and setUploadedPath both replace url.
 */
package app.core;

public class MediaEntry {

    private String name;
    private String url;
    private String path;

    private boolean enabled;
    private long timestamp;
    /**
     * Leaves the strings null, enabled false and timestamp 0.
     */
    public MediaEntry() {

    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    /**
     * Sets every field at once; the alias accessors read these same values.
     */
    public MediaEntry(String name, String url, String path, boolean enabled, long timestamp) {
        this.name = name;
        this.url = url;
        this.path = path;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // Names the posting screens use: the size is kept in timestamp, the upload state in enabled,
    // the uploaded address in url
    public long getFileSize() { return timestamp; }

    public void setFileSize(long size) { timestamp = size; }

    public long getSize() { return timestamp; }

    public void setSize(long size) { timestamp = size; }

    public boolean isUploaded() { return enabled; }

    public void setUploaded(boolean uploaded) { enabled = uploaded; }

    public String getRemoteUrl() { return url; }

    public void setRemoteUrl(String remote) { url = remote; }

    public String getUploadedPath() { return url; }

    public void setUploadedPath(String path) { url = path; }

    /**
     * Walks backwards from the last character two at a time, XORing the character at i with 0x4E
     * and the one before it with 0x6C. For length 2, index 1 gets 0x4E and index 0 gets 0x6C.
     */
    public static String decodeValue(String in) {
        char[] out = new char[in.length()];
        for (int i = in.length() - 1; i >= 0; i -= 2) {
            out[i] = (char) (in.charAt(i) ^ 0x4E);
            if (i - 1 < 0) break;
            out[i - 1] = (char)(in.charAt(i - 1) ^ 0x6C);
        }
        return new String(out);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
