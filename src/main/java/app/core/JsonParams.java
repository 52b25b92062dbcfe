/*
 * Keeps a Gson JsonObject of request parameters, optionally paired with a loading dialog built
 * from a Context. A caller fills the object with addParam, shows the dialog while a request runs
 * and dismisses it afterwards. Static string helpers used by other classes sit alongside.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.JsonObject;

/**
 * <pre>
 * json 데이터와 dialog를 멤버변수로 가지고 있는 클래스
 * 
 * </pre>
 */
public class JsonParams {

	private JsonObject params = null;
	/**
	 * Stays null when the no-argument constructor is used, so showDialog and dismissDialog then do
	 * nothing.
	 */
	private Dialog dialog = null;
	
	public JsonParams() {
		params = new JsonObject();
	}
	
	public JsonParams(Context context) {
		params = new JsonObject();
		dialog = UiHelper.createLoadingDialog(context);
	}
	
	public void showDialog() {
		if(dialog != null) {
			dialog.show();
		}
	}
	
	public void dismissDialog() {
		if(dialog != null) {
			dialog.dismiss();
		}
	}
	
	public JsonObject getParams() {
		return params;
	}
	
	/**
	 * Replaces the whole object, and later addParam calls write into the new one; a null argument
	 * would make them throw.
	 */
	public void setParams(JsonObject params) {
		this.params = params;
	}
	
	/**
	 * key-value(String) 형태로 JsonObject에 넣어줌
	 */
	public void addParam(String key, String value) {
		params.addProperty(key, value);
	}
	
	/**
	 * key-value(int) 형태로 JsonObject에 넣어줌
	 */
	public void addParam(String key, int value) {
		params.addProperty(key, value);
	}

	/**
	 * Walks from the last character toward the first, XORing characters alternately with 'g' and
	 * 'x', so the last character always gets 'g'. For a length-3 input, index 2 gets 'g', index 1
	 * gets 'x' and index 0 gets 'g'. Because XOR undoes itself, applying this twice returns the
	 * input.
	 */
	public static String xorDecode(String enc) {
		char[] e = enc.toCharArray();
		for (int i = e.length - 1; i >= 0; i--) {
			e[i] = (char)(e[i] ^ 'g');
			i--;
			// The inner decrement and the loop's own decrement together step two characters per
			// pass, and this break stops odd-length input from indexing -1.
			if(i<0) break;
			e[i] = (char)(e[i] ^ 'x');
		}
		return new String(e);
	}

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
