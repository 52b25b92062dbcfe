package com.melrorix.dfs.ec.common.navigator

import android.net.Uri
import android.text.TextUtils
import com.melrorix.dfs.ec.common.ECUtil
import com.melrorix.dfs.ec.common.util.FirebaseLogManager
import com.melrorix.dfs.ec.common.util.Logger
import java.net.URL
import java.util.Calendar

/**
 * A single process-wide history of visited pages, kept as a stack whose last element is the
 * current page. The private constructor means instances come only from getInstance().
 */
class Navigator private constructor() {

    private var historyList: ArrayList<NavigatorValue>? = null

    init {
        initList()
    }

    private fun initList() {
        if (historyList == null) {
            historyList = ArrayList()
        }
    }

    /**
     * The last element is the current page. An empty history reads as GATE.
     */
    private fun current(): NavigatorValue {
        initList()
        return (historyList?.run {
            val current: NavigatorValue = if (size >= 1) {
                this[size - 1]
            } else {
                NavigatorValue.GATE
            }
            current
        }) ?: NavigatorValue.GATE
    }

    /**
     * Scans the whole history, not just the top, so true means the value appears nowhere in the
     * stack.
     */
    private fun empty(currentValue: NavigatorValue): Boolean {
        initList()
        historyList?.let {
            for (value in it) {
                if (value == currentValue) {
                    return false
                }
            }
        }
        return true
    }

    private fun push(navigatorValue: NavigatorValue): Boolean {
        initList()
        // GATE only produces a warning and still falls through to the push below. IGNORE is the
        // one value that always returns false here and is never stored.
        if (navigatorValue === NavigatorValue.GATE) {
            Logger.w(LOG_TAG, "PUSH - Invalid value :: $navigatorValue")
        } else if (navigatorValue === NavigatorValue.IGNORE) {
            return run {
                Logger.w(LOG_TAG, "PUSH - No need :: IGNORE")
                false
            }
        }
        val lastValue = current()
        // Consecutive duplicates collapse: pushing the current top returns false and leaves the
        // list unchanged. Because current() reports GATE for an empty list, GATE is never stored
        // as the first entry.
        val isPush: Boolean = lastValue != navigatorValue
        if (isPush) {
            historyList?.apply {
                FirebaseLogManager.log(">> Push : $lastValue => $navigatorValue")
                add(navigatorValue)
                Logger.w("NavigatorList", "History Push :: $lastValue => $navigatorValue")
                showList()
            } ?: run {
                Logger.w(LOG_TAG, "Push fail :: Empty List ~~~~~")
            }
        } else { // No need to push
            Logger.w(
                "NavigatorList",
                "No need to push :: $navigatorValue (Current :: $lastValue)"
            )
        }
        return isPush
    }

    /**
     * Returns the page now on top after removing the current one, not the removed value. IGNORE
     * means there is nothing left to go back to.
     */
    private fun pop(): NavigatorValue {
        initList()

        var currentValue = NavigatorValue.IGNORE
        var beforeValue = NavigatorValue.IGNORE
        historyList?.also {
            val size = it.size
            if (size >= 1) {
                // Size is read before removal, so after removeAt the element at size - 2 is the
                // new top. For [A, B, C], C is removed and B is returned. For a single entry the
                // list becomes empty and IGNORE is returned, as it is for an empty list.
                it.removeAt(size - 1).let { removedValue ->
                    currentValue = removedValue
                }
            }
            if (size >= 2) {
                historyList!![size - 2].let { beforeValue = it }
            }
        } ?: run {
            Logger.w(LOG_TAG, "Pop fail :: Empty List ~~~~~")
            return NavigatorValue.IGNORE
        }
        // A GATE under the removed entry is only logged as an empty history and is not sent to
        // FirebaseLogManager.
        if (beforeValue === NavigatorValue.GATE) {
            Logger.w("NavigatorList", "History Pop : $currentValue (History is Empty)")
        } else {
            FirebaseLogManager.log(">> Pop :: $currentValue => $beforeValue")
            Logger.w("NavigatorList", "History Pop : $currentValue => $beforeValue")
            showList()
        }
        return beforeValue
    }

    private fun showList() {
        historyList?.apply {
            if (this.size - 1 < 0) {
                Logger.w("NavigatorList", "Navigator is empty")
            } else {
                Logger.ww("NavigatorList", "-------------------------------------------")
                // Printed top first, so index size - 1 is the current page.
                for (i in this.size - 1 downTo 0) {
                    Logger.ww("NavigatorList", "[$i] ${this[i]}")
                }
                Logger.ww("NavigatorList", "-------------------------------------------")
            }
        }
    }

    /**
     * static섹션
     */
    companion object {
        /**
         * 디버깅용 태그.
         */
        const val LOG_TAG = "Navigator"
        const val EXTRA_EXCLUDE = "EXTRA_EXCLUDE"
        const val EXTRA_LANDING_PAGE = "EXTRA_LANDING_PAGE"
        const val EXTRA_RELOAD_PAGE = "EXTRA_RELOAD_PAGE"

        private const val KEY_LANDING_TOP = "LANDING_TOP"
        private const val KEY_LANDING_LAVIEW = "LANDING_LAVIEW"
        private const val KEY_MALL_HOME = "MALL_HOME"

        /**
         * 싱글톤 인스턴스.
         */
        private var instance: Navigator? = null

        /**
         * 싱글톤 인스턴스를 가져온다.
         *
         * @return 싱글톤 인스턴스
         */
        @Synchronized
        fun getInstance(): Navigator? {

            // The method is synchronized on the companion, so concurrent first calls create one
            // Navigator. The list is also restored if null, so callers always see a list.
            if (instance == null) {
                instance = Navigator()
            }

            if (instance?.historyList == null) {
                instance?.historyList = ArrayList()
            }

            return instance
        }

        /**
         * 스택을 비운다
         */
        @JvmStatic
        fun clearNavigatorList() {
            // After clearing, the current value reads as GATE and every isXxxEmpty check returns
            // true.
            getInstance()?.historyList?.clear()
        }

        /**
         * 전달받은 값이 스택에 없는지 확인
         *
         * @param navigatorValue NavigatorValue
         * @return 스택에 없는 경우 True
         */
        @JvmStatic
        private fun isEmptyContent(navigatorValue: NavigatorValue): Boolean {
            // Delegates to empty(), which is true when the value is absent from the entire
            // history.
            return getInstance()?.empty(navigatorValue) ?: true
        }

        @JvmStatic
        fun isNavigatorEmpty(): Boolean {
            // True only when the list exists and holds no entries.
            return getInstance()?.historyList?.run {
                 size == 0
            } ?: return false
        }

        /**
         * 네비게이터의 스택정보가 1 이하의 경우 : 싱글 뷰의 최 상위에 있는 경우 True
         */
        @JvmStatic
        fun isNavigatorTop(): Boolean {
            val cntStack = getInstance()?.historyList?.run {
                size
            } ?: 0
            // Zero or one entry counts as top, since a single page has nothing to pop back to.
            return cntStack <= 1
        }

        /**
         * 현재 갖고 있는 값을 리턴 한다
         *
         * @return [NavigatorValue]
         */
        @JvmStatic
        fun getCurrentNavigatorValue(): NavigatorValue {
            return getInstance()?.run {
                return current()
            } ?: NavigatorValue.GATE
        }

        /**
         * 스택에서 현재 값을 꺼내고 이전 값을 리턴한다.
         *
         * @return [NavigatorValue]
         */
        @JvmStatic
        fun popNavigatorValue(): NavigatorValue {
            return getInstance()?.run {
                return pop()
            } ?: NavigatorValue.GATE
        }

        /**
         * 페이지가 변경될경우 이전 페이지 스택에 쌓는다.
         *
         * @param newValue 새로운 페이지의 값
         * @return [Boolean] : false : 동일한 페이지로 판단된 경우
         */
        @JvmStatic
        fun pushNavigatorValue(newValue: NavigatorValue): Boolean {
            return getInstance()?.run {
                return push(newValue)
            } ?: false
        }

        // Sub Methods
        // =========================================================================================

        /**
         * 전달받은 값이 현재 페이지인지 확인.
         *
         * @param key  NavigatorValue
         * @return 현재 페이지인 경우 True
         */
        @JvmStatic
        fun isEcWebContent(key: NavigatorValue? = null): Boolean {
            val currentValue = key ?: getCurrentNavigatorValue()
            return when (currentValue) {
                // Four page values count as EC web content.
                NavigatorValue.EC_WEB, NavigatorValue.ONLINE, NavigatorValue.TIPPING, NavigatorValue.PAY -> true
                else -> false
            }
        }

        /**
         * 전달받은 값이 현재 페이지인지 확인.
         *
         * @param key  NavigatorValue
         * @return 현재 페이지인 경우 True
         */
        @JvmStatic
        fun isTvWebContent(key: NavigatorValue? = null): Boolean {
            val currentValue = key ?: getCurrentNavigatorValue()
            return when (currentValue) {
                NavigatorValue.TV -> true
                else -> false
            }
        }

        /**
         * TV 히스토리 스택 존재 확인.
         *
         * @return 스택에 없는 경우 True
         */
        @JvmStatic
        fun isTvWebEmpty(): Boolean = NavigatorValue.TV.run {
            isEmptyContent(this)
        }

        /**
         * 전달받은 값이 현재 페이지인지 확인.
         *
         * @param key  NavigatorValue
         * @return 현재 페이지인 경우 True
         */
        @JvmStatic
        fun isTalkWebContent(key: NavigatorValue? = null): Boolean {
            val currentValue = key ?: getCurrentNavigatorValue()

            return when (currentValue) {
                NavigatorValue.TALK -> true
                else -> false
            }
        }

        /**
         * talk 히스토리 스택 존재 확인.
         *
         * @return 스택에 없는 경우 True
         */
        @JvmStatic
        fun isTalkWebEmpty(): Boolean = NavigatorValue.TALK.run { isEmptyContent(this) }

        /**
         * 전달받은 값이 현재 페이지인지 확인.
         *
         * @param key  NavigatorValue
         * @return 현재 페이지인 경우 True
         */
        @JvmStatic
        fun isCsWebContent(key: NavigatorValue? = null): Boolean {

            val currentValue = key ?: getCurrentNavigatorValue()
            return when (currentValue) {
                NavigatorValue.CS -> true
                else -> false
            }
        }

        /**
         * cs 히스토리 스택 존재 확인.
         *
         * @return 스택에 없는 경우 True
         */
        @JvmStatic
        fun isCsWebEmpty(): Boolean = NavigatorValue.CS.run { isEmptyContent(this) }

        /**
         * 전달받은 값이 현재 페이지인지 확인.
         *
         * @param key  NavigatorValue
         * @return 현재 페이지인 경우 True
         */
        @JvmStatic
        fun isTripWebContent(key: NavigatorValue? = null): Boolean {

            val currentValue = key ?: getCurrentNavigatorValue()
            return when (currentValue) {
                NavigatorValue.TRIP -> true
                else -> false
            }
        }

        /**
         * trip 히스토리 스택 존재 확인.
         *
         * @return 스택에 없는 경우 True
         */
        @JvmStatic
        fun isTripWebEmpty(): Boolean {
            return NavigatorValue.TRIP.run {
                isEmptyContent(this)
            }
        }

        /**
         * 전달받은 값이 현재 페이지인지 확인.
         *
         * @param key  NavigatorValue
         * @return 현재 페이지인 경우 True
         */
        @JvmStatic
        fun isSpotWebContent(key: NavigatorValue? = null): Boolean {
            val currentValue = key ?: getCurrentNavigatorValue()
            return when (currentValue) {
                NavigatorValue.SPOT -> true
                else -> false
            }
        }

        /**
         * spot 히스토리 스택 존재 확인.
         *
         * @return 스택에 없는 경우 True
         */
        @JvmStatic
        fun isSpotWebEmpty(): Boolean = NavigatorValue.SPOT.run {
            isEmptyContent(this)
        }

        /**
         * info 페이지 확인.
         *
         * @param value NavigatorValue
         * @return 현재 페이지인 경우 True
         */
        @JvmStatic
        fun isInfoWebContent(value: NavigatorValue? = null): Boolean {
            val currentValue: NavigatorValue = value ?: getCurrentNavigatorValue()
            return when (currentValue) {
                NavigatorValue.INFO -> true
                else -> false
            }
        }

        /**
         * info 히스토리 스택 존재 확인.
         *
         * @return 스택에 없는 경우 True
         */
        @JvmStatic
        fun isInfoWebEmpty(): Boolean = NavigatorValue.INFO.run {
            isEmptyContent(this)
        }

        /**
         * 스페셜 리워드 액티비티 페이지 확인.
         *
         * @param value NavigatorValue(default null)
         * @return 현재 페이지인 경우 True
         */
        @JvmStatic
        fun isSRewardActivityContent(value: NavigatorValue? = null): Boolean {
            // A null argument recurses once with the current value, which is never null, so the
            // recursion stops after one step.
            return value?.let {
                NavigatorValue.SREWARD_ACTIVITY == it
            } ?: isSRewardActivityContent(getCurrentNavigatorValue())
        }

        /**
         * 스페셜 리워드 액티비티 히스토리 스택 존재 확인.
         *
         * @return 스택에 없는 경우 True
         */
        @JvmStatic
        fun isSRewardActivityEmpty(): Boolean {
            return NavigatorValue.SREWARD_ACTIVITY.run {
                isEmptyContent(this)
            }
        }

        /**
         * 스페셜 리워드 페이지 확인.
         *
         * @param value NavigatorValue(default null)
         * @return 현재 페이지인 경우 True
         */
        @JvmStatic
        fun isSRewardContent(value: NavigatorValue? = null): Boolean {
            // A null argument recurses once with the non-null current value.
            return value?.let {
                NavigatorValue.SREWARD == it
            } ?: isSRewardContent(getCurrentNavigatorValue())
        }

        /**
         * 스페셜 리워드 히스토리 스택 존재 확인.
         *
         * @return 스택에 없는 경우 True
         */
        @JvmStatic
        fun isSRewardEmpty(): Boolean {
            return NavigatorValue.SREWARD.run {
                isEmptyContent(this)
            }
        }

        /**
         * Beauty & Finder 컨텐츠인지 확인한다.
         *
         * @param value NavigatorValue
         * @return [Boolean] : 현재페이지가 BF 관련 페이지이면 true
         */
        @JvmStatic
        fun isBeautyFinderContent(value: NavigatorValue? = null): Boolean {
            // The value is resolved once, so all six checks compare the same page even if the
            // history changes meanwhile.
            val currentValue = value ?: getCurrentNavigatorValue()
            return isBeautyWebContent(currentValue)
                    || isBeautyPhotoContent(currentValue)
                    || isBeautyVideoContent(currentValue)
                    || isBeautyDetailContent(currentValue)
                    || isBeautyListViewContent(currentValue)
                    || isBeautyMagazineContent(currentValue)
        }

        /**
         * Beauty Web 컨텐츠인지 확인한다.
         *
         * @param value NavigatorValue
         * @return [Boolean] : 현재페이지가 BF 관련 페이지이면 true
         */
        @JvmStatic
        fun isBeautyWebContent(value: NavigatorValue? = null): Boolean {
            val currentValue = value ?: getCurrentNavigatorValue()
            return currentValue == NavigatorValue.BF_WEB
        }

        /**
         * Beauty Photo 컨텐츠인지 확인한다.
         *
         * @param value NavigatorValue
         * @return [Boolean] : 현재페이지가 BF 관련 페이지이면 true
         */
        @JvmStatic
        fun isBeautyPhotoContent(value: NavigatorValue? = null): Boolean {
            val currentValue = value ?: getCurrentNavigatorValue()
            return currentValue == NavigatorValue.BF_PHOTO
        }

        /**
         * Beauty Video 컨텐츠인지 확인한다.
         *
         * @param value NavigatorValue
         * @return [Boolean] : 현재페이지가 BF 관련 페이지이면 true
         */
        @JvmStatic
        fun isBeautyVideoContent(value: NavigatorValue? = null): Boolean {
            val currentValue = value ?: getCurrentNavigatorValue()
            return currentValue == NavigatorValue.BF_VIDEO
        }

        /**
         * Beauty Detail 컨텐츠인지 확인한다.
         *
         * @param value NavigatorValue
         * @return [Boolean] : 현재페이지가 BF 관련 페이지이면 true
         */
        @JvmStatic
        fun isBeautyDetailContent(value: NavigatorValue? = null): Boolean {
            val currentValue = value ?: getCurrentNavigatorValue()
            return currentValue == NavigatorValue.BF_DETAIL
        }

        /**
         * Beauty Listview 컨텐츠인지 확인한다.
         *
         * @param value NavigatorValue
         * @return [Boolean] : 현재페이지가 BF 관련 페이지이면 true
         */
        @JvmStatic
        fun isBeautyListViewContent(value: NavigatorValue? = null): Boolean {
            val currentValue = value ?: getCurrentNavigatorValue()
            return currentValue == NavigatorValue.BF_LIST
        }

        /**
         * Beauty Magazine 컨텐츠인지 확인한다.
         *
         * @param value NavigatorValue
         * @return [Boolean] : 현재페이지가 BF 관련 페이지이면 true
         */
        @JvmStatic
        fun isBeautyMagazineContent(value: NavigatorValue? = null): Boolean {
            val currentValue = value ?: getCurrentNavigatorValue()
            return currentValue == NavigatorValue.BF_MAGAZINE
        }

        // VIEW TYPE : LAVIEW
        // =========================================================================================
        /**
         * check laview content
         *
         * @param value NavigatorValue
         * @return [Boolean]
         */
        @JvmStatic
        fun isLaViewContent(value: NavigatorValue? = null): Boolean {
            val currentValue = value ?: getCurrentNavigatorValue()
            return currentValue == NavigatorValue.LAVIEW
        }

        /**
         * laview 히스토리 스택 존재 확인.
         *
         * @return 스택에 없는 경우 True
         */
        @JvmStatic
        fun isLaViewEmpty(): Boolean {
            return NavigatorValue.LAVIEW.run {
                isEmptyContent(this)
            }
        }

        /**
         * star 페이지 확인.
         *
         * @param value NavigatorValue
         * @return 현재 페이지인 경우 True
         */
        @JvmStatic
        fun isStarWebContent(value: NavigatorValue? = null): Boolean {
            val currentValue = value ?: getCurrentNavigatorValue()
            return currentValue == NavigatorValue.STAR
        }

        /**
         * star 히스토리 스택 존재 확인.
         *
         * @return 스택에 없는 경우 True
         */
        @JvmStatic
        fun isStarWebEmpty(): Boolean = NavigatorValue.STAR.run {
            isEmptyContent(this)
        }

        // DeepLink - Parameter
        // =========================================================================================
        /**
         * 딥링크를 이용하여 접근 시 Landing 페이지용 파라메터
         *
         * @param uri deeplink uri
         * @return boolean
         */
        @JvmStatic
        fun hasLandingParameter(uri: Uri?): Boolean {
            // getQueryParameter throws UnsupportedOperationException on an opaque Uri such as
            // "mailto:x". That and any other failure read as no parameter. Only the exact value
            // "true" counts.
            try {
                return uri?.getQueryParameter(KEY_LANDING_TOP) == "true"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * 딥링크를 이용하여 접근 시 Landing 페이지용 파라메터 적용.
         *
         * @param url uri
         * @return String
         */
        @JvmStatic
        fun makeLandingParameter(url: String?): String {
            val urlParam = url ?: ""
            if (TextUtils.isEmpty(urlParam)) {
                return ""
            }
            // A URL that already carries the marker comes back unchanged, without a second ts.
            if (hasLandingParameter(urlParam)) {
                return urlParam
            }
            // Current epoch milliseconds, so each newly marked URL differs from the last.
            // removeLandingParameter strips this key again.
            val ts = "&ts=${Calendar.getInstance().timeInMillis}"
            return urlParam + (if (hasQueryParameter(urlParam)) "&" else "?") +
                    KEY_LANDING_TOP + "=true" + ts
        }

        /**
         * 딥링크를 이용하여 접근 시 Landing 페이지용 파라메터.
         *
         * @param url url
         * @return boolean
         */
        @JvmStatic
        fun hasLandingParameter(url: String?): Boolean {
            val urlParam = url ?: ""
            return if (TextUtils.isEmpty(urlParam)) {
                false
            } else {
                try {
                    // This is a plain substring test, unlike the Uri overload. Any occurrence of
                    // "LANDING_TOP=true" counts, including as the tail of a longer key or the
                    // start of a longer value such as "=trueX".
                    urlParam.contains("$KEY_LANDING_TOP=true")
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
        }

        /**
         * LAVIEW -뷰 타입을 이용하여 접속 했을 경우 Landing 페이지 파라메터 설정.
         *
         * @param url url
         * @return string
         */
        @JvmStatic
        fun makeLaViewLandingParameter(url: String?): String {
            val urlParam = url ?: ""
            if (TextUtils.isEmpty(urlParam)) {
                return ""
            }
            // Same append as makeLandingParameter but with no ts. A URL already holding the marker
            // is returned as it is.
            if (hasLaViewLandingParameter(urlParam)) {
                return urlParam
            }
            return urlParam + (if (hasQueryParameter(urlParam)) "&" else "?") +
                    KEY_LANDING_LAVIEW + "=true"
        }

        /**
         * LAVIEW - 뷰 타입을 이용해서 접속 했을경우 Landing 확인.
         *
         * @param url url
         * @return boolean
         */
        @JvmStatic
        fun hasLaViewLandingParameter(url: String?): Boolean {
            val urlParam = url ?: ""
            return if (TextUtils.isEmpty(urlParam)) {
                false
            } else {
                try {
                    urlParam.contains("$KEY_LANDING_LAVIEW=true")
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
        }

        /**
         * MALL_HOME 파라미터 설정
         *
         * @param url url
         * @return String
         */
        @JvmStatic
        fun makeMallHomeParameter(url: String?): String {
            val urlParam = url ?: ""
            if (TextUtils.isEmpty(urlParam)) {
                return ""
            }
            // Same append rule as the LAVIEW marker, with no ts.
            if (hasMallHomeParameter(urlParam)) {
                return urlParam
            }
            return urlParam + (if (hasQueryParameter(urlParam)) "&" else "?") +
                    KEY_MALL_HOME + "=true"
        }

        /**
         * MALL_HOME 파라미터 확인
         *
         * @param url url
         * @return boolean
         */
        @JvmStatic
        fun hasMallHomeParameter(url: String?): Boolean {
            val urlParam = url ?: ""
            return if (TextUtils.isEmpty(urlParam)) {
                false
            } else {
                try {
                    urlParam.contains("$KEY_MALL_HOME=true")
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
        }

        /**
         * Landing 파라미터(LANDING_TOP, ts)를 제거한다.
         *
         * @param url 주소
         * @return 파라미터가 제거된 주소 (실패 시 전달된 값)
         */
        @JvmStatic
        fun removeLandingParameter(url: String?): String {
            var urlParam = url ?: ""
            if (TextUtils.isEmpty(urlParam)) {
                return ""
            }
            // Rebuilding is attempted only when the marker is present and a "?" exists. Anything
            // else is returned as given.
            if (hasLandingParameter(urlParam) && urlParam.contains("?")) {
                try {
                    // Everything before the first "?" is kept verbatim as the base.
                    val index = urlParam.indexOf("?")
                    val baseUrl = if (index > 0) {
                        urlParam.substring(0, index)
                    } else {
                        urlParam
                    }
                    val lastParam = StringBuilder()
                    var params = ""
                    // java.net.URL needs an absolute URL with a protocol it knows. Otherwise
                    // MalformedURLException is swallowed below and the input is returned
                    // unchanged.
                    val map = ECUtil.splitQuery(URL(urlParam))
                    for ((key, value) in map) {
                        // Drops exactly the two keys that makeLandingParameter adds. Every other
                        // pair is rebuilt as key=value in the map's iteration order.
                        if (KEY_LANDING_TOP == key || "ts" == key) {
                            continue
                        }
                        lastParam.append(params)
                        lastParam.append(key)
                        lastParam.append("=")
                        lastParam.append(value)
                        // The separator is empty before the first kept pair and "&" after it. For
                        // example, pairs a=1, LANDING_TOP=true, ts=5, b=2 give "a=1&b=2".
                        if (params == "") {
                            params = "&"
                        }
                    }
                    urlParam = "$baseUrl?$lastParam" + (URL(urlParam).ref?.let { "#$it" } ?: "")
                } catch (ignored: Exception) {
                }
            }
            return urlParam
        }

        private fun hasQueryParameter(url: String?): Boolean {
            val checkParameter = url ?: ""
            if (TextUtils.isEmpty(checkParameter)) {
                return false
            }
            try {
                val uri = Uri.parse(checkParameter)
                return if (uri == null) {
                    false
                } else {
                    !TextUtils.isEmpty(uri.query)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        // Debug Methods
        // =========================================================================================
        /**
         * 현재 쌓인 Navigator의 값을 출력한다.
         */
        @JvmStatic
        fun showNavigatorList() {
            getInstance()?.showList()
        }
    }
}
