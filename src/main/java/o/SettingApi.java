/*
 * Reads and saves notification settings: both calls send the caller's JSON, with a JSON content
 * type, through NotificationApi and queue the request with RetrofitUtil under its own name,
 * passing the caller's listener along.
 */
package o;

import android.content.Context;

import com.google.gson.JsonObject;

import app.core.ApiConfig;
import app.core.NotificationApi;
import ixnodex.common.retrofit.DefaultRestClient;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.RestrofitCallbackListener;

/**
 * 톡 알림 설정 조회/저장 (NotificationApi.getNotification / setNotification)
 */
public class SettingApi {

    private static final String CONTENT_TYPE = "application/json";

    /**
     * The client is built anew on every request, so the base URL is read from the context each
     * time rather than fixed once.
     */
    private static NotificationApi api(Context context) {
        return new DefaultRestClient<NotificationApi>(ApiConfig.getApiBaseUrl(context)).getClient(NotificationApi.class);
    }

    public static void requestSettings(Context context, JsonObject json, RestrofitCallbackListener<JsonObject> listener) {
        RetrofitUtil.enqueue("getNotification", api(context).getNotification(json, CONTENT_TYPE), listener);
    }

    public static void saveSettings(Context context, JsonObject json, RestrofitCallbackListener<JsonObject> listener) {
        RetrofitUtil.enqueue("setNotification", api(context).setNotification(json, CONTENT_TYPE), listener);
    }
}
