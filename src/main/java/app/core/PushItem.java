package app.core;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.ixnodex.apppushsetting.PushPortalUtil;

import java.util.Locale;

public class PushItem {
	@NonNull
	@Override
	public String toString() {
		return String.format(Locale.US, PushPortalUtil.decode(""), result, fileSize, url);
	}

	@SerializedName("ret")
	public boolean result;

	@SerializedName("size")
	public long fileSize;

	@SerializedName("url")
	public String url;

	@SerializedName("key")
	public String key;

	@SerializedName("name")
	public String name;

	@SerializedName("bucketType")
	public String bucketType;

	@SerializedName("id")
	public String itemId;

	@SerializedName("type")
	public String pushType;

	@SerializedName("videoPlayTime")
	public String videoPlayTime;

	// Walks from the end, XOR-ing characters alternately with 0x5D and 0x26.
	public static String xorString(String value) {
		char[] chars = new char[value.length()];
		for (int i = chars.length - 1; i >= 0; --i) {
			chars[i] = (char) (value.charAt(i) ^ 0x5D);
			if (--i < 0) {
				break;
			}
			chars[i] = (char) (value.charAt(i) ^ 0x26);
		}

		return new String(chars);
	}
}
