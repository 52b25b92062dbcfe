package app.core;

public class XorStringDecoder {

    // Walks the string from the end, XOR-ing characters alternately with 0x0D and 0x44
    public static String xorDecode(String encoded) {
        char[] chars = new char[encoded.length()];
        for (int i = chars.length - 1; i >= 0; i--) {


            chars[i] = (char) (encoded.charAt(i) ^ 0x0D);

            if (--i < 0) {
                break;
            }

            chars[i] = (char) (encoded.charAt(i) ^ 0x44);
        }
        return new String(chars);
    }

    public static class ChangeVisiblity {
        public int visible;
        public boolean isSelected;

        public ChangeVisiblity(int visible, boolean isSelected) {
            this.visible = visible;
            this.isSelected = isSelected;
        }
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
