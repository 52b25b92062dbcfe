/*
 * Stores one Map<String, T> as a JSON string under a single SharedPreference key and reads it back
 * with Gson; every instance, whatever its T, shares that one key.
 */
package ixnodex.common.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrorix.dfs.ec.common.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 객체 Map 을 JSON 으로 SharedPreference 에 저장 (스플래시 정보: 서비스 타입별)
 */
public class CustomSharePreferenceUtil<T> {

    private static final String KEY_SPLASH_MAP = "SPLASH_IMAGE_MAP";

    public void setSplashMap(Context context, Map<String, T> map) {
        SPUtil.setSharedPreference(context, KEY_SPLASH_MAP, new Gson().toJson(map));
    }

    /** 저장된 값이 없으면 빈 Map */
    public Map<String, T> getSplashMap(Context context, Class<T> type) {
        String json = SPUtil.getSharedPreference(context, KEY_SPLASH_MAP, "");
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        // Class<T> has to be passed because T is erased at runtime. getParameterized builds the
        // Map<String, T> type so that the values come back as T.
        return new Gson().fromJson(json, TypeToken.getParameterized(Map.class, String.class, type).getType());
    }

    public void removeSplashMap(Context context) {
        // Writes an empty string, which getSplashMap treats as nothing saved, so it returns an
        // empty map.
        SPUtil.setSharedPreference(context, KEY_SPLASH_MAP, "");
    }
}
