package com.ixnodex.shillatalk.network;

import retrofit2.Call;
import retrofit2.Response;

public interface RetrofitCallbackListener<T> {
    void onResponse(Call<T> call, Response<T> response);
    void onfail(Call<T> call, Throwable t);
}
