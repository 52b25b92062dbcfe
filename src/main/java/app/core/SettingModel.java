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
	private String count;
	private String rank;
	private String description = "";
	private long timestamp = 0;
	private int position;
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
		return count != null ? Integer.valueOf(count) : 0;
	}

	public int getRank() {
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

	// Hidden text stays hidden: returns its argument unchanged.
	public static String decode(String s) {
		return s;
	}

	// Hidden text stays hidden: returns its argument unchanged.
	public static String xorString(String s) {
		return s;
	}
}
