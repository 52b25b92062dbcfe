package com.ixnodex.lalatrip.retrofit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 리트로핏 콜백 리스너
 */

public interface RetrofitCallbackListener<T> {

    void onResponse(Call<T> call, Response<T> response);
    void onfail(Call<T> call, Throwable t);

}
