/*
 * A mutable row bean that screens fill through setters and read through getters. The second group
 * of accessors has no fields of its own: it reads and writes the same fields as the first group,
 * so a value written through one name is what the other name returns. Count and rank are kept as
 * text and turned into numbers only when read.
 */
package app.core;

/**
 * One row of a posting: its type (position: 1 text, 2 photo, 3 video, 4 link, 5 goods, ...), texts and flags.
 * The static methods keep hidden text hidden.
 */
public class SettingModel {
	private String title;
	private String summary;
	private String subtitle;
	private String label;
	private String hint;
	private String tag;
	/**
	 * Kept as text; getCount parses it on every read.
	 */
	private String count;
	private String rank;
	/**
	 * Starts as "", so getDescription returns an empty string rather than null until it is set.
	 */
	private String description = "";
	/**
	 * Doubles as the file size through getFileSize and setFileSize, so both names share this
	 * value.
	 */
	private long timestamp = 0;
	private int position;
	/**
	 * Also written by setRepresent; starts false.
	 */
	private boolean enabled = false;

	public String getTitle() { return title; }

	public String getLabel() { return label; }

	public String getSummary() { return summary; }

	public String getHint() { return hint; }

	public String getSubtitle() { return subtitle; }

	public String getTag() { return tag; }

	public String getDescription() { return description; }

	public long getTimestamp() { return timestamp; }

	public int getPosition() { return position; }

	public int getCount() {
		// A null count gives 0, and "12" gives 12. Text that is not a whole number, such as "1a"
		// or "", makes Integer.valueOf throw NumberFormatException, and the result is unboxed to
		// an int.
		return count != null ? Integer.valueOf(count) : 0;
	}

	public int getRank() {
		// Parsed the same way as getCount: null gives 0, and non-numeric text throws.
		return rank != null ? Integer.valueOf(rank) : 0;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setLabel(String l) { label = l; }

	public void setSummary(String s) { summary = s; }

	public void setHint(String h) { hint = h; }

	public void setSubtitle(String s) { subtitle = s; }

	public void setTitle(String s) { title = s; }

	public void setTag(String t) { tag = t; }

	/**
	 * Rank and count are always set together. Passing null for either one makes its getter return
	 * 0.
	 */
	public void setRankAndCount(String r, String c) {
		rank = r;
		count = c;
	}

	public void setPosition(int i) { position = i; }

	public void setTimestamp(long t) { timestamp = t; }

	public void setDescription(String d) { description = d; }

	public void setEnabled(boolean b) {
		this.enabled = b;
	}

	// 게시 화면들이 부르는 이름: 같은 값을 가리킨다 (type=position, text=tag, imageUrl=summary, imageInfo/name=label,
	// price=hint, represent=enabled, fileSize=timestamp)
	private String productId;
	private String goodCode;
	private String duration;
	private String width;
	private String height;

	/**
	 * Type and position are one field, so after setType(3), getPosition() also returns 3.
	 */
	public int getType() { return position; }

	public void setType(int type) { position = type; }

	public String getText() { return tag; }

	public void setText(String text) { tag = text; }

	public String getImageUrl() { return summary; }

	public void setImageUrl(String url) { summary = url; }

	/**
	 * Image info and name are both label, so setImageInfo also changes what getName and getLabel
	 * return.
	 */
	public String getImageInfo() { return label; }

	public void setImageInfo(String info) { label = info; }

	public String getName() { return label; }

	/**
	 * The price goes into hint and can only be read back through getHint.
	 */
	public void setPrice(String price) { hint = price; }

	public void setRepresent(boolean represent) { enabled = represent; }

	/**
	 * The file size is stored in timestamp, so setTimestamp also changes the file size.
	 */
	public long getFileSize() { return timestamp; }

	public void setFileSize(long size) { timestamp = size; }

	public String getProductId() { return productId; }

	public void setProductId(String id) { productId = id; }

	public void setGoodCode(String code) { goodCode = code; }

	public void setDuration(String d) { duration = d; }

	public void setDimensions(String w, String h) {
		width = w;
		height = h;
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
