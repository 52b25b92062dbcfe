package ixnodex.common.retrofit.vo;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 리트로핏 콜백 리스너
 * (Java 는 new ...<T>() { }, Kotlin 은 object : ...<T>() { } 로 구현한다)
 */

public abstract class RetrofitCallbackListener<T> {

    public abstract void onResponse(Call<T> call, Response<T> response);
    public abstract void onfail(Call<T> call, Throwable t);

}
