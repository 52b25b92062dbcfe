package helper;

import android.app.Activity;

import com.melrorix.dfs.ec.common.util.SPUtil;

/**
 * Agreement flags of the consent screens, kept in the app's preferences.
 */
public class AgreementUtils {
    public static void setBoolean(Activity activity, String key, boolean value) {
        SPUtil.setSharedPreference(activity, key, value);
    }
}
