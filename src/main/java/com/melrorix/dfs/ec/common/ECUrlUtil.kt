package com.melrorix.dfs.ec.common

import android.net.Uri
import android.webkit.URLUtil

import com.melrorix.dfs.ec.common.util.Logger

import kotlin.jvm.JvmStatic

/**
 * Stateless URL checks. Every test is a plain, case-sensitive string or path-segment match, so
 * letter case, a query string or a fragment can change the result.
 */
object ECUrlUtil {

    /**
     * URL 이 앱 스킴인지 여부 확인 함수
     */
    @JvmStatic
    fun isAppScheme(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return (url.startsWith("zenridor://") || url.startsWith("shilladfscn://")
                || url.startsWith("shilladfsen://") || url.startsWith("shilladfsjp://")
                || url.startsWith("shilldfs://") || url.startsWith("shilldfscn://"))
    }

    /**
     * 결제 인증 페이지 여부 확인 함수
     */
    @JvmStatic
    fun isAuthUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        // Matches anywhere in the URL, including the query string, so a URL that only carries one
        // of these paths as a parameter also counts.
        return (url.contains("kiccShillapay/auth") || url.contains("/kiccShillapay/pay/request"))
    }

    /**
     * 비정상 종료 확인 대상 페이지(마이신라 메인, 장바구니)의 URL 여부 확인 함수
     */
    @JvmStatic
    fun isCheckAbnormalFinish(url: String?): Boolean {
        if (url == null) {
            return false
        }
        // A trailing query or fragment defeats this check, e.g. ".../cart?x=1" returns false.
        return (url.endsWith("/myshilla/main") || url.endsWith("/cart"))
    }

    /**
     * URL 이 #menu_open 태그로 끝나는지 확인 함수
     */
    @JvmStatic
    fun isContainOpenTag(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return url.endsWith("#menu_open")
    }

    /**
     * Easy pay 비밀번호 확인 페이지 URL 여부 확인 함수
     */
    private fun isEasyPayInputPassword(url: String): Boolean {
        // Both parts must hold: the path on any other host does not count. Only isTripRegPayUrl
        // calls this, and it passes a non-null URL.
        return url.contains("/EasyPayInputPasswordAction")
                && (url.startsWith("https://sp.easypay.co.kr")
                || url.startsWith("https://testsp.easypay.co.kr"))
    }

    /**
     * GNB에서 링크한 웹 URL이 EC 웹 URL 인지 체크
     */
    @JvmStatic
    fun isEcGnbPageUrl(baseUrl: String, linkUrl: String?): Boolean {
        var result = false
        try {
            if (linkUrl != null && linkUrl.isNotEmpty()) {
                val uri = Uri.parse(linkUrl)
                when (uri.lastPathSegment) {
                    "ko" -> result = linkUrl.startsWith(baseUrl)
                    "event",
                    "sale",
                    "ranking",
                    "fastshop",
                    "luxury",
                    "brandweek" -> result = true
                }
            }
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * 외부 서비스 URL 여부 확인 함수
     */
    @JvmStatic
    fun isExternalServiceUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        // Matches anywhere in the URL, so subdomains and URLs that quote these hosts in a query
        // also count.
        return (url.contains("easypay.co.kr") || url.contains("safe.ok-name.co.kr"))
    }

    /**
     * 팁핑 로그인 페이지인지 확인
     */
    @JvmStatic
    fun isLoginWithTipping(url: String?): Boolean {
        var result = false
        // isNetworkUrl only accepts http and https, so app-scheme URLs are rejected before
        // parsing.
        if (url != null && URLUtil.isNetworkUrl(url)) {
            try {
                val uri = Uri.parse(url)
                // All three must hold, and query values are compared exactly, so "isTPYn=y" fails.
                if (uri.lastPathSegment == "login"
                    && uri.getQueryParameter("isTPYn") == "Y"
                    && uri.getQueryParameter("fsitecd") == "TPP@LOGIN"
                ) {
                    result = true
                }
            } catch (e: Exception) {
            }
        }
        return result
    }

    /**
     * 결제 수단 등록, 비밀번호 변경 페이지에서 #menu_open 태그의 사용 여부 확인 하는 함수
     */
    @JvmStatic
    fun isNeedCheckOpenTag(page: String?): Boolean {
        if (page == null) {
            return false
        }
        return (page == "kiccShillapayPaymentMethodReg"
                || page == "kiccShillapayPasswordModi")
    }

    /**
     * 두 번 뒤로 가야 하는 URL 인지 확인 함수 (항상 false)
     */
    @JvmStatic
    fun isNeedGoBackTwice(url: String?): Boolean {
        Logger.d("Navigator", "URL is " + url)
        return false
    }

    /**
     * GNB 사용 URL 인지 체크하는 함수
     */
    @JvmStatic
    fun isNeedInitGnbUrl(host: String, url: String?): Boolean {
        // Each prefix is host + "/shilladfscustomercenter/...". A host ending in "/" produces "//"
        // and then matches no normal URL.
        return (url != null && (url.startsWith("$host/shilladfscustomercenter/orderAvailable")
                || url.startsWith("$host/shilladfscustomercenter/centermembership")
                || url.startsWith("$host/shilladfscustomercenter/centerguidereceive")
                || url.startsWith("$host/shilladfscustomercenter/specialorderInfo")))
    }

    /**
     * 결제 중 리다이렉션 되는 특정 페이지 여부 확인 함수
     */
    @JvmStatic
    fun isRedirectPage(page: String?): Boolean {
        if (page == null) {
            return false
        }
        return (page == "kiccShillapayPaymentMethodReg"
                || page == "kiccShillapayCardInfoInput"
                || page == "kiccShillapayPasswordModi"
                || page == "smilepayPaymentMethodReg")
    }

    /**
     * 결제 중 리다이렉션 되는 특정 URL 여부 확인 함수 (항상 false)
     */
    @JvmStatic
    fun isRedirectUrl(url: String?): Boolean {
        val result = false
        Logger.d("Navigator", "URL is " + url)
        return result
    }

    /**
     * 링크한 웹 URL이 신라 페이 페이지인지 체크
     */
    @JvmStatic
    fun isMelrorixPayUrl(baseUrl: String, url: String?): Boolean {
        val fastpayUrl: String = "$baseUrl/lalapay"
        // Prefix only, so longer paths such as "$baseUrl/lalapayX" also match.
        return (url != null && url.startsWith(fastpayUrl))
    }

    /**
     * 신라 페이 약관 동의 필요 여부를 확인하는 현재 URL
     */
    @JvmStatic
    fun isMelrorixTermsUrl(baseUrl: String, url: String?): Boolean {
        if (url != null) {
            // The first form needs the path directly after baseUrl. The second accepts the path
            // anywhere in a URL that starts with baseUrl.
            if (url.startsWith("$baseUrl/lalapay/terms?nextUrl=")) {
                return true
            } else if (url.startsWith(baseUrl) && url.contains("/lalaSmilepay/terms?nextUrl=")) {
                return true
            }
        }
        return false
    }

    /**
     * UI 커스텀 중 특수한 이벤트를 처리하기 위한 스킴인지 체크하는 함수
     */
    @JvmStatic
    fun isSpecialScheme(scheme: String?): Boolean {
        // Exact, case-sensitive comparison against the custom action names.
        return (scheme != null && (scheme == "menuvisible"
                || scheme == "showNativeView"
                || scheme == "getPermission"
                || scheme == "deepLink"
                || scheme == "showMallPopup"
                || scheme == "showPixelArtPopup"
                || scheme == "showTalkPopup"
                || scheme == "getBeaconMinorInfo"
                || scheme == "isUnionPayAppInstalled"
                || scheme == "shortFormFileUpload"
                || scheme == "playShortForm"
                || scheme == "shareUrl"
                || scheme == "vtoMakeup"
                || scheme == "weChatShare"
                || scheme == "isActiveBioAuth"
                || scheme == "loginBioAuthInfo"
                || scheme == "getBioAuthDeviceInfo"))
    }

    /**
     * 결제 인증 이후 여행자 체크아웃 페이지로 돌아왔는지 여부 체크하는 함수
     */
    @JvmStatic
    fun isTripRegPayUrl(baseEc: String, baseTrip: String, urlCurrent: String?, urlHistory: String?): Boolean {
        var isTripRegPayUrl = false
        // Needs the trip checkout as the current page and the auth return or the password input
        // page as the previous URL. A null in either gives false.
        if (urlCurrent != null && urlCurrent.startsWith("$baseTrip/shop/kr/ko/checkout?")
            && urlHistory != null
            && (urlHistory.startsWith("$baseEc/lalapay/kiccShillapay/authReturn?") || isEasyPayInputPassword(urlHistory))
        ) {
            isTripRegPayUrl = true
        }
        return isTripRegPayUrl
    }
}
