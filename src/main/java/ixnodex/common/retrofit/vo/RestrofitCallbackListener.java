package ixnodex.common.retrofit.vo;

/**
 * 리트로핏 콜백 리스너 (이전 이름). RetrofitCallbackListener 와 같다.
 */
public abstract class RestrofitCallbackListener<T> extends RetrofitCallbackListener<T> {
}
