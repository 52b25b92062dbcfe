package app.core;

// The posting row itself is SettingModel; this class keeps its string helper.
public class PostingItem {

	// Walks from the end, XOR-ing characters alternately with 0x3F and 0x67.
	public static String xorString(String value) {
		char[] chars = new char[value.length()];
		for (int i = chars.length - 1; i >= 0; --i) {
			chars[i] = (char) (value.charAt(i) ^ 0x3F);
			if (--i < 0) {
				break;
			}
			chars[i] = (char) (value.charAt(i) ^ 0x67);
		}

		return new String(chars);
	}
}
