/*
 * Wraps one private SharedPreferences file behind a process-wide singleton that holds a session
 * token, a login name, a first-run flag and an auto-login flag. getInstance builds the object on
 * its first call and returns that same object afterwards, so the first context passed decides
 * which file is used. Each setter opens an editor, writes one key and commits. Key names and
 * defaults come from decoder helpers in other classes.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrorix.dfs.ec.common.BR;

public class AppPrefs {

  private static AppPrefs instance = null;
  private static Context appContext = null;
  private SharedPreferences prefs;

  private boolean autoLoginFlag;

  private AppPrefs(Context context) {
	appContext = context;
	prefs = context.getSharedPreferences(ContentsGalleryInfo.xorDecode(""), Context.MODE_PRIVATE);
  }

  /**
   * Synchronized so two threads making the first call at once cannot both construct it; any
   * context passed after the first call is ignored.
   */
  public synchronized static AppPrefs getInstance(Context context) {
	if (instance == null) {
	  instance = new AppPrefs(context);
	}
		return instance;
  }

  // 뒤에서부터 두 글자씩 서로 다른 키로 XOR 하여 문자열 복원
  public static String restoreXorString(String input) {
	// Walks back from the end two characters at a time: the last of each pair is XORed with 0x30
	// and the one before it with 0x08, so in an odd-length input index 0 gets 0x30. Example: "ab"
	// becomes 'i' (0x61^0x08) and 'R' (0x62^0x30).
	char[] output = new char[input.length()];
	for (int i = input.length() - 1; i >= 0; i--) {
	  output[i] = (char) (input.charAt(i) ^ 0x30);
	  i--;
	  if (i < 0) break;
	  output[i] = (char) (input.charAt(i) ^ 0x08);
	}
	return new String(output);
  }

  public String getSessionToken() {
	return prefs.getString(BR.decode(""), ContentsGalleryInfo.xorDecode(""));
  }

  public void setLoginName(String name) {
	SharedPreferences.Editor edit = prefs.edit();
	edit.putString(ContentsGalleryInfo.xorDecode(""), name);
	edit.commit();
  }

  public void setSessionToken(String sessionToken) {
	SharedPreferences.Editor edit = prefs.edit();
	edit.putString(BR.decode(""), sessionToken);
	edit.commit();
  }

  public boolean isFirstRun() {
	// Defaults to true, so a fresh install reports a first run until setFirstRun(false) has been
	// stored.
	return prefs.getBoolean(BR.decode(""), true);
  }

  public void setFirstRun(boolean isFirstRun) {
	SharedPreferences.Editor edit = prefs.edit();
	edit.putBoolean(BR.decode(""), isFirstRun);
	edit.commit();
  }

  public String getLoginName() {
	return prefs.getString(ContentsGalleryInfo.xorDecode(""), BR.decode(""));
  }

  public boolean isAutoLogin() {
	return prefs.getBoolean(ContentsGalleryInfo.xorDecode(""), false);
  }

  public void setAutoLogin(boolean autoLoginFlag) {
	SharedPreferences.Editor edit = prefs.edit();
	edit.putBoolean(BR.decode(""), autoLoginFlag);
	edit.commit();
  }

			public void clearPreferences() {
			  SharedPreferences cp = appContext.getSharedPreferences(ContentsGalleryInfo.xorDecode(""), Context.MODE_PRIVATE);
			  SharedPreferences.Editor edit = cp.edit();
			  // clear removes every key in the file, not only the ones this class writes, and
			  // takes effect on commit.
			  edit.clear();
			  edit.commit();
			}

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeXorPair(String s) {
        return s;
    }
}
