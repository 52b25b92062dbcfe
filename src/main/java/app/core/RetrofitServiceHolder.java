package app.core;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Makes a Retrofit service of one API on a server, with JSON bodies read and written by Gson. */
public class RetrofitServiceHolder<T> {

    private final Retrofit retrofit;

    public RetrofitServiceHolder(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
