package app.core;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Makes a Retrofit service of one API on a server, with JSON bodies read and written by Gson; callbacks run on the main thread. */
public class RetrofitServiceHolder<T> {

    private final Retrofit retrofit;

    public RetrofitServiceHolder(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
