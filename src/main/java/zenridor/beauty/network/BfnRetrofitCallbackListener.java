package zenridor.beauty.network;

import ixnodex.common.retrofit.vo.RetrofitCallbackListener;

/**
 * BF API 콜백 리스너. RetrofitCallbackListener 와 같다 (onResponse / onfail).
 */
public abstract class BfnRetrofitCallbackListener<T> extends RetrofitCallbackListener<T> {
}
