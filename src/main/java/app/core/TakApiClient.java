/*
 * Sends the user's chat state to the talk server: each call builds a fresh client for the
 * configured base URL and queues the updateUserCondition request asynchronously.
 */
package app.core;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ixnodex.shillatalk.vo.TakApiResult;

import ixnodex.common.retrofit.DefaultRestClient;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;

/**
 * Tells the talk server that the user's chat became active or inactive (NotificationApi.updateUserCondition).
 */
public class TakApiClient {

    public static void sendRequest(Context context, JsonObject json, RetrofitCallbackListener<TakApiResult> listener) {
        // The base URL is read from ApiConfig on each call, so a changed server setting applies to
        // the next request.
        NotificationApi api = new DefaultRestClient<NotificationApi>(ApiConfig.getApiBaseUrl(context)).getClient(NotificationApi.class);
        // The result goes to the listener; the name passed in labels the call for RetrofitUtil.
        RetrofitUtil.enqueue("updateUserCondition", api.updateUserCondition(json), listener);
    }
}
