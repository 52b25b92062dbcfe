/*
 * Holds session values for a user ID, device ID and access token, and adds static string helpers.
 */
package app.core;

public class SessionInfo {

    private String userId;

    private String deviceId;

    private String accessToken;

    public SessionInfo() {

    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Stores its argument, named userId, as the device ID.
     */
    public void setDeviceId(String userId) {
        this.deviceId = userId;
    }
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Fills all three fields at once; the no-argument constructor leaves them null.
     */
    public SessionInfo(String userId, String deviceId, String accessToken) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.accessToken = accessToken;
    }

    /**
     * Works back from the last index: the last character and every second one before it are xored
     * with 0x27, and the rest with 0x48. A two-character string has index 1 xored with 0x27 and
     * index 0 with 0x48. An empty string returns empty.
     */
    public static String xorDecode(String str) {
        int length = str.length();
        char[] sArr = new char[length];
        int i = length - 1;
        // characters are decoded from the end, alternating two xor keys
        while (i >= 0) {
            char c = str.charAt(i);
            int next = i - 1;
            sArr[i] = (char) (c ^ 0x27);
            if (next < 0) {
                break;
            }
            i = next - 1;
            sArr[next] = (char) (str.charAt(next) ^ 0x48);
        }
        return new String(sArr);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeB75(String s) {
        return s;
    }
}
