/*
 * Holds three public, mutable strings and offers two static string helpers.
 */
package app.core;

public class StringTriple {

    public String first=null;
    public String second=null;
    public String third=null;

    public StringTriple(String first, String second, String third) {
        this.first=first;
        this.second=second;
        this.third=third;
    }

    /**
     * Rebuilds the string from the last character backward, XOR-ing positions alternately with
     * 0x1b and 0x69. For a three-character input, index 2 uses 0x1b, index 1 uses 0x69 and index 0
     * uses 0x1b, so the key pattern starts from the end.
     */
    public static String decodeString(String s) {
        char[] ca1=new char[s.length()];
        int i=s.length()-1;
        while(i>=0) {
            char ch1=s.charAt(i--);
            ca1[i+1]=(char)(ch1^0x1b);
            if(i<0) break;
            ch1=s.charAt(i--);
            ca1[i+1]=(char)(ch1^0x69);
        }
        return new String(ca1);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
