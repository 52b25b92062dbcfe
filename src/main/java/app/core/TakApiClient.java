package app.core;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ixnodex.shillatalk.vo.TakApiResult;

import ixnodex.common.retrofit.DefaultRestClient;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tells the talk server that the user's chat became active or inactive (NotificationApi.updateUserCondition).
 */
public class TakApiClient {

    public static void sendRequest(Context context, JsonObject json, RetrofitCallbackListener<TakApiResult> listener) {
        NotificationApi api = new DefaultRestClient<NotificationApi>(ApiConfig.getApiBaseUrl(context)).getClient(NotificationApi.class);
        api.updateUserCondition(json).enqueue(new Callback<TakApiResult>() {
            @Override
            public void onResponse(Call<TakApiResult> call, Response<TakApiResult> response) {
                listener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<TakApiResult> call, Throwable t) {
                listener.onfail(call, t);
            }
        });
    }
}
