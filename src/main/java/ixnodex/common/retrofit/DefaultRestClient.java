/*
 * Exposes RetrofitServiceHolder's service creation for a given base URL; RetrofitUtil.getService
 * builds a new instance for every request.
 */
package ixnodex.common.retrofit;

import app.core.RetrofitServiceHolder;

/**
 * 기본 Retrofit 클라이언트 (Gson). new DefaultRestClient<T>(baseUrl).getClient(T.class)
 */
public class DefaultRestClient<T> extends RetrofitServiceHolder<T> {

    public DefaultRestClient(String baseUrl) {
        super(baseUrl);
    }

    public T getClient(Class<T> service) {
        return createService(service);
    }
}
