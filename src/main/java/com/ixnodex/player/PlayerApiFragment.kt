/*
 * Serves as an abstract base for player fragments and handles their network calls. onCreate builds
 * two Retrofit API clients from the fragment's context. requestUserState tracks login state
 * changes across calls, and requestShortformInfo fetches this page's short-form content and hands
 * it to a listener. Every subscription goes into one CompositeDisposable, which subclasses empty
 * through clearDisposables.
 */
package com.ixnodex.player

import android.net.Uri
import app.core.ApiConfig
import android.os.Bundle

import com.melrorix.dfs.ec.common.listener.ISelectItemListener
import com.melrorix.dfs.ec.common.util.DeviceUtil
import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.livebroadcast.model.network.api.LBRetrofitClient
import com.ixnodex.livebroadcast.model.network.api.LiveBroadcastInAPI
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo
import com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse
import com.ixnodex.livebroadcast.model.network.response.ProdListResponse
import com.ixnodex.livebroadcast.utils.with
import com.ixnodex.player.api.ShortFormAPI
import com.ixnodex.player.interfaces.OnReadyListener
import com.ixnodex.player.vo.RequestShortFormList
import com.ixnodex.player.vo.ShortFormInfoResponse

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class PlayerApiFragment: BasePlayerFragment() {
    companion object {

        /**
         * 상품 목록 요청
         *
         */
        private fun onProductListSubscribe(disposable: Disposable) {
        }
        /**
         * 상품 목록 요청 결과
         *
         */
        private fun handleProductListResponse(fragment:PlayerApiFragment, itemSelectListener: OnReadyListener<List<ProdInfo>>?, response: ProdListResponse) {
            Logger.d("SHORT_FORM", "(${fragment.getPagePosition()}) RequestProductList ResultCode :: ${response.resultCode}")
            if (response.resultCode == "200") {
                Logger.d("SHORT_FORM", "RequestProductList Product : ${response.prodList}")
                itemSelectListener?.onReady(response.prodList)
            } else {
                itemSelectListener?.onEmpty()
                return
            }
        }

        /**
         * 상품 목록 에러
         *
         */
        private fun handleProductListError(itemSelectListener: OnReadyListener<List<ProdInfo>>?, e: Throwable) {
            Logger.d("LIVE_TV", "getProdList onfail Throwable : $e")
            itemSelectListener?.onEmpty()
        }


        /**
         * vod info 요청
         *
         */
        private fun onVodInfoSubscribe(disposable: Disposable) {
        }

        /**
         * vod info 요청 결과
         *
         */
        private fun handleVodInfoResponse(fragment:PlayerApiFragment, itemSelectListener: ISelectItemListener<Any?>?, response: LiveViewInfoResponse) {
            Logger.d("SHORT_FORM", "(${fragment.getPagePosition()}) RequestVodInfo ResultCode :: ${response.resultCode}")
            if (response.resultCode == "200") {
                fragment.getLiveInfo().vodInfo = response.vodInfo
                Logger.d("SHORT_FORM", "(${fragment.getPagePosition()}) RequestVodInfo Response :: ${fragment.getLiveInfo().vodInfo}")

                fragment.getLiveInfo().vodInfo?.thumbnailPath?.let {
                    fragment.getLiveInfo().thumbnailUrl = it.replace("{seq}", fragment.prefixZeroInNumber(0), false)
                }

                itemSelectListener?.onSelect(fragment.getLiveInfo())
            } else {
                itemSelectListener?.onSelect(null)
                return
            }
        }
        /**
         * vod info 에러
         *
         */
        private fun handleVodInfoError(fragment:PlayerApiFragment, e: Throwable) {
            Logger.d("SHORT_FORM", "(${fragment.getPagePosition()}) RequestVodInfo onfail Throwable : $e")
        }
    }

    /**
     * Holds the last login state seen by requestUserState. It starts false and changes only when a
     * request succeeds.
     */
    private var isLoginUser = false

    private var vodInfoApi: LiveBroadcastInAPI? = null
    private var shortFormApi: ShortFormAPI? = null
    private var deviceUUID = ""
    // api 요청 disposables
    private val inApiDisposables = CompositeDisposable()

    /**
     * Zero-pads to seven digits by default, so 0 becomes "0000000" and 42 becomes "0000042".
     */
    private fun prefixZeroInNumber(number: Number, format: String = "%07d"): String {
        return String.format(format, number)
    }

    /**
     * Subscriptions registered here are all disposed together by clearDisposables.
     */
    protected fun addDisposable(disposable: Disposable) {
        inApiDisposables.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both clients are built only when the fragment has a context. Without one they stay null
        // and the request methods skip their calls.
        context?.let {
            deviceUUID = DeviceUtil.getUUID(it)

            vodInfoApi = LBRetrofitClient<LiveBroadcastInAPI>(it, ApiConfig.getApiBaseUrl(it)).getClient(
                LiveBroadcastInAPI::class.java
            )

            shortFormApi = LBRetrofitClient<ShortFormAPI>(it, ApiConfig.getApiBaseUrl(it)).getClient(
                ShortFormAPI::class.java
            )

        }
    }

    private fun nonmemberLogin(queryUri: Uri? = null, firstApiCall: Boolean = false) {
        // When firstApiCall is true, the method returns before logging anything.
        if (firstApiCall) {
            return
        }

        Logger.d("SHORT_FORM", "nonmemberLogin queryUri: $queryUri // firstApiCall: $firstApiCall")
    }

    protected fun requestUserState(queryUri: Uri? = null, firstApiCall: Boolean = false) {
        Logger.d("SHORT_FORM", "(${getPagePosition()}) RequestUserState :: ${getLiveInfo().contentsNo}")

        vodInfoApi?.let { api ->
            val disposable = api.isLoginApiServer()
                .with()
                .doOnSubscribe {
                }
                .subscribe({ response ->
                    Logger.d("SHORT_FORM","(${getPagePosition()}) RequestUserState ResultCode :: ${response.resultCode}")
                    // Without a query URI, nonmemberLogin runs only when the login state flips:
                    // isLoginUser false with code "200", or isLoginUser true with code "601". A
                    // repeated "200" while already logged in does nothing.
                    if (queryUri == null) {
                        // 비로그인(room) -> 로그인
                        if ((!isLoginUser && response.resultCode == "200") ||
                            // 로그인 -> 비로그인
                            (isLoginUser && response.resultCode == "601")) {
                            nonmemberLogin(firstApiCall = firstApiCall)
                        }
                        // Any code other than "200", including "601", marks the user as not logged
                        // in for the next call.
                        isLoginUser = (response.resultCode == "200")
                    } else {
                        // With a query URI, nonmemberLogin runs on every successful response
                        // regardless of the previous state.
                        nonmemberLogin(queryUri, firstApiCall)
                        isLoginUser = (response.resultCode == "200")
                    }
                }, {e ->
                    Logger.d("SHORT_FORM","RequestUserState onfail Throwable : $e")
                })
            // The error callback only logs, so isLoginUser keeps its previous value when the
            // request fails.
            addDisposable(disposable)
        }

    }

    protected fun requestShortformInfo(listener: ISelectItemListener<ShortFormInfoResponse>?) {
        Logger.d("SHORT_FORM", "(position:${getPagePosition()}) RequestShortformInfo")

        shortFormApi?.let {
            val content = RequestShortFormList.Content()
            // getContentItem() must return an item here, otherwise the !! throws before any
            // request is sent.
            content.contentId = getContentItem()!!.contentId
            content.sortNo = getContentItem()!!.sortNo

            val request = RequestShortFormList()
            // The request carries exactly one content entry, which identifies this page's item by
            // id and sort number.
            request.addContents(content)

            val disposable = it.getShortFormContent(request)
                .with()
                .doOnSubscribe {
                }
                .subscribe({ response ->

                    Logger.d("SHORT_FORM", "${response?.payload}")
                    // The listener is called only on success. On error only a log line is written,
                    // so callers receive no callback.
                    listener?.onSelect(response)
                }, {e ->
                    Logger.d("LIVE_TV","getShortformInfo onfail : $e")
                })
            addDisposable(disposable)
        }
    }

    protected fun clearDisposables() {
        // clear disposes every pending request but leaves the composite usable, so later requests
        // can still be added.
        inApiDisposables.clear()
    }
}
