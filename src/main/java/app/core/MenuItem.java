/*
 * Holds the title, subtitle, icon resource, selection state and position of one menu entry, each
 * changeable through setters, plus a static XOR string restorer that uses two keys.
 */
package app.core;

import androidx.annotation.DrawableRes;

/**
 * 메뉴 아이템 데이터 모델 클래스
 */
public class MenuItem {

	// 뒤에서부터 두 글자씩 서로 다른 키로 XOR 하여 문자열 복원
	public static String unscrambleString(String input) {
		// Walks back from the end two characters at a time, XORing the last of each pair with 0x05
		// and the one before it with 0x4F, so a lone first character of an odd-length input gets
		// 0x05.
		char[] output = new char[input.length()];
		for (int i = input.length() - 1; i >= 0; i--) {
			output[i] = (char) (input.charAt(i) ^ 0x05);
			i--;
			if (i < 0) break;
			output[i] = (char) (input.charAt(i) ^ 0x4F);
		}
		return new String(output);
	}

	private String title;
    private String subtitle;
    @DrawableRes
    private int iconRes;

    private boolean selected;
    /**
     * Stored as given; nothing here keeps it in step with the item's place in any list.
     */
    private int position;

	public MenuItem(String title, String subtitle, boolean selected, int iconRes, int position) {
		this.title = title;
		this.subtitle = subtitle;
		this.iconRes = iconRes;
		this.selected = selected;
		this.position = position;
	}

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String xorString(String s) {
        return s;
    }
}
