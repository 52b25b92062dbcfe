package com.ixnodex.shillatalk.vo;

import com.google.gson.Gson;

import java.io.Serializable;

public class TakApiResult implements Serializable {

	public String resCode;
	public String resMsg;

	/**
	 * @return resCode
	 */
	public String getResCode() {
		return resCode;
	}

	/**
	 * @return resMsg
	 */
	public String getResMsg() {
		return resMsg;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	// Walks the string from the end, XOR-ing characters with two alternating keys
	public static String decodeString(String encoded) {
		int length = encoded.length();
		char[] chars = new char[length];
		int index = length - 1;
		while (index >= 0) {
			char current = encoded.charAt(index);
			int next = index - 1;
			chars[index] = (char) (current ^ 3);
			if (next < 0) {
				break;
			}
			index = next - 1;
			chars[next] = (char) (encoded.charAt(next) ^ 0x12);
		}
		return new String(chars);
	}

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
