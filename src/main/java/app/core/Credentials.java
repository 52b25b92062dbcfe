package app.core;

public class Credentials {
    private String token;
    private String username;
    private String password;
    private int retryCount;


    public Credentials() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public Credentials(String token, String username, String password, int retryCount) {
        this.token = token;
        this.username = username;
        this.password = password;
        this.retryCount = retryCount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    // order of the items in a list: by their number, smallest first
    public static int compareItems(Credentials lhs, Credentials rhs) {
        return Integer.compare(lhs.getRetryCount(), rhs.getRetryCount());
    }

    // XOR-decodes from the end with two alternating keys
    public static String decodeString(String input) {
        char[] chars = new char[input.length()];
        for (int i = input.length() - 1; i >= 0; i--) {
            chars[i] = (char) (input.charAt(i) ^ 0x4e);
            if (--i < 0) break;
            chars[i] = (char) (input.charAt(i) ^ 0x3c);
        }
        return new String(chars);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeW(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String getToken(String s) {
        return s;
    }
}
