/*
 * Builds and caches a Retrofit service proxy of type T for one base URL. Its OkHttp client chains
 * a header interceptor, a cookie-adding interceptor, a cookie-capturing interceptor and a logging
 * interceptor. Cookies persist through SharedPreferences: ReceivedCookiesInterceptor merges a
 * cookie from responses into a stored string, and AddCookiesInterceptor attaches that string to
 * later requests. getClient and getMatchingClient differ only in converters and header-name
 * source, and both fill and return the one cached service field.
 */
package com.ixnodex.livebroadcast.model.network.api;

import android.content.Context;

import androidx.databinding.library.baseAdapters.BR;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixnodex.livebroadcast.utils.LBUtilsKt;
import com.ixnodex.livebroadcast.utils.SharedPreferenceUtilKt;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import o.b;
import o.da;
import o.e;
import o.ic;
import o.ln;
import o.pm;
import o.qb;
import o.qj;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import ixnodex.common.setting.DebugLog;

/**
 * LB Retrofit Client
 */
public class LBRetrofitClient<T> {
    private String baseUrl;
    private Context context;
    /**
     * Null until the first getClient or getMatchingClient call and never reset afterward.
     */
    private T service;

    public static final String SHARED_PREFERENCE_NAME_COOKIE = qj.A("");
    public static final String COOKIE_KEY_LSESSIONID = b.A_6("");
    public static final String HEADER_COOKIE_KEY = b.A_6("");

    public LBRetrofitClient(Context context, String baseUrl) {
        this.baseUrl = baseUrl;
        this.context = context;
    }

    public T getClient(final Class<? extends T> cls) {
        // Built only on the first call; later calls return the cached proxy whatever cls they
        // pass.
        if(service == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // At level NONE the logging interceptor writes nothing and passes requests through
            // unchanged.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            Interceptor headerInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    DebugLog.d(ln.A_3("") + originalRequest.url().toString());
                    DebugLog.d(BR.A("") + originalRequest.method());

                    // header() replaces every existing value of its name, while addHeader()
                    // appends one more. The method and body are carried over unchanged.
                    Request request = originalRequest.newBuilder()
                            .header(ln.A_3(""), BR.A(""))
                            .addHeader(ln.A_3(""), BR.A(""))
                            .method(originalRequest.method(), originalRequest.body())
                            .build();
                    Response response = chain.proceed(request);
                    return response;
                }
            };

            // Application interceptors run in the order added, so each response passes back
            // through them in reverse order. Timeouts are 1 minute to connect, 30 seconds to read
            // and 15 seconds to write.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(new AddCookiesInterceptor(this.context))
                    .addInterceptor(new ReceivedCookiesInterceptor(this.context))
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(httpLoggingInterceptor)
                    .build();

            // Lenient parsing lets Gson accept slightly malformed JSON, such as unquoted names.
            Gson gson = new GsonBuilder().setLenient().create();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            service = retrofit.create(cls);
        }

        return service;
    }

    /**
     * Same construction as getClient, except header names come from da.A_2 and a scalars converter
     * is added. Retrofit consults converter factories in the order they were added.
     */
    public T getMatchingClient(final Class<? extends T> cls) {
        if(service == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            Interceptor headerInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    DebugLog.d(da.A_2("") + originalRequest.url().toString());
                    DebugLog.d(BR.A("") + originalRequest.method());

                    Request request = originalRequest.newBuilder()
                            .header(da.A_2(""), BR.A(""))
                            .addHeader(da.A_2(""), BR.A(""))
                            .method(originalRequest.method(), originalRequest.body())
                            .build();
                    Response response = chain.proceed(request);
                    return response;
                }
            };

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(new AddCookiesInterceptor(this.context))
                    .addInterceptor(new ReceivedCookiesInterceptor(this.context))
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(httpLoggingInterceptor)
                    .build();

            Gson gson = new GsonBuilder().setLenient().create();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            service = retrofit.create(cls);
        }

        return service;
    }

    /**
     * Adds the cookie stored in Shared Preferences as a header to every outbound request.
     */
    public class AddCookiesInterceptor implements Interceptor
    {
        public static final String PREF_COOKIES = ic.A("");
        private Context context;
        public AddCookiesInterceptor(Context context)
        {this.context = context;
        }
        @Override
        public Response intercept(Chain chain) throws IOException
        {
            Request.Builder builder = chain.request().newBuilder();

            // Reads the stored cookie string that ReceivedCookiesInterceptor writes.
            String savedCookieValue = SharedPreferenceUtilKt.getPrefStr(context, pm.A(""));
            DebugLog.d(ic.A(""));
            // A missing or empty stored value adds nothing; otherwise header() replaces any
            // same-named header already on the request.
            if(!b.isEmpty(savedCookieValue)) {
                builder.header(pm.A(""), savedCookieValue);
            }

            return chain.proceed(builder.build());
        }
    }

    /**
     * Reads a cookie from the response headers and merges it into the cookie string
     * stored in Shared Preferences.
     */
    public class ReceivedCookiesInterceptor implements Interceptor
    {
        private Context context;

        public ReceivedCookiesInterceptor(Context context)
        {
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException
        {
            // Proceeds first so the response headers can be inspected; the request itself is not
            // changed.
            Response originalResponse = chain.proceed(chain.request());

            // Returns every value of the named header, or an empty list if the response has none.
            List<String> cookiesHeaders = originalResponse.headers(qb.j(""));
            String oldCookie = SharedPreferenceUtilKt.getPrefStr(context, e.A_6(""));

            if (!cookiesHeaders.isEmpty())
            {
                // List.toString joins the values as "[a, b]", with brackets and comma-space
                // separators, and getOneCookie searches that combined string.
                String newCookieStr = cookiesHeaders.toString();
                String foundOneCookie = LBUtilsKt.getOneCookie(qb.j(""), newCookieStr);

                // Only a found cookie is merged with the old stored string and written back; an
                // empty result leaves the stored value untouched.
                if(!foundOneCookie.isEmpty()) {
                    String updatedCookieStr = LBUtilsKt.updateCookieStr(foundOneCookie, oldCookie);
                    SharedPreferenceUtilKt.putPref(context, e.A_6(""), updatedCookieStr);
                }
            }

            // The response is returned as received; only the stored cookie changes.
            return originalResponse;
        }
    }
}
