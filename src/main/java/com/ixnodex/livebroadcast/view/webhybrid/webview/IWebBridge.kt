package com.ixnodex.livebroadcast.view.webhybrid.webview

import android.net.Uri

/**
 * Most handlers receive the full Uri and read their own parameters, but wBridgeBlackCustomer gets
 * only the flag string and goGateMainLanding gets no arguments.
 */
interface IWebBridge {
    // 토스트 메시지 보여주기
    fun wBridgeShowToast(uri: Uri)

    // 블랙 고객 여부
    fun wBridgeBlackCustomer(flag: String)

    // 에러 페이지에서 메인으로 이동
    fun wBridgeGoMainCallInErrorPage(uri: Uri)

    // 콘텐츠 공유하기
    fun wBridgeContentsSharing(uri: Uri)

    // 그외 서비스 기능을 이동
    fun wBridgeGoOtherService(uri: Uri)

    // 팝업 웹 닫기
    fun wBridgeCloseLalaPopupWebview(uri: Uri)

    // 쉴라홈으로 이동
    fun goGateMainLanding()

    // 라이브 인터페이스 웹 레이아웃 컨트롤러
    fun wBridgeWebviewLayoutController(uri: Uri)

    // 뒤로 가기
    fun wBridgeOnBack(uri: Uri)

    // 앱 종료
    fun wBridgeAppExit(uri: Uri)

    // 팝업 웹 열기
    fun wBridgeOpenLalaPopupWebview(uri: Uri)

    // 라이브 보기
    fun wBridgeOpenLiveView(uri: Uri)

    // LaLaTV 보기
    fun wBridgeWatchLalaTv(uri: Uri)

    // 로그인 성공
    fun wBridgeLoginSuccess(uri: Uri)

    /**
     * String comparisons are exact and case-sensitive, so a change in letter case makes a name a
     * different value, as in "watchLaLaTV".
     */
    companion object {
        // 쉴라홈으로 이동
        const val WEB_BRIDGE_MELRORIX_HOME = "goGateMainLanding"

        // 토스트 메시지 보여주기
        const val WEB_BRIDGE_SHOW_TOAST_VIEW = "showToastView"
        // Same value as WEB_BRIDGE_SHOW_TOAST_VIEW, so either constant matches the same toast
        // request.
        const val WEB_BRIDGE_SHOW_TOST = "showToastView"

        const val WEB_BRIDGE_BLACK_CUSTOMER = "blackCustomer"
        // Holds a different value from WEB_BRIDGE_BLACK_CUSTOMER, so the two names cannot be
        // swapped.
        const val WEB_METHOD_FN_BLACK_CUSTOMER = "blackCustomerFlagNative"

        // 메인 이동
        const val WEB_BRIDGE_GO_MAIN = "goMain"

        // 팝업 웹뷰 닫기
        const val WEB_BRIDGE_CLOSE_POPUP_WEBVUEW = "closePopupWebview"

        // 그외 서비스 기능을 이동
        const val WEB_BRIDGE_GO_OTHER_SERVICE = "goOtherService"

        // 콘텐츠 공유하기
        const val WEB_BRIDGE_CONTENTS_SHARING = "contentsSharing"

        // 라이브 인터페이스 웹 레이아웃 컨트롤러
        const val WEB_BRIDGE_WEBVIEW_LAYOUT_CONTROLLER = "showLayout"

        // 이전 화면으로 이동
        const val WEB_BRIDGE_ON_BACK = "onBack"
        const val WEB_METHOD_FN_NATIVE_BACK_PRESSED = "fnNativeBackPressed"

        // 앱 종료
        const val WEB_BRIDGE_APP_EXIT = "appExit"

        // 팝업 웹뷰 열기
        const val WEB_BRIDGE_OPEN_POPUP_WEBVUEW = "openPopupWebview"

        // 라이브 딥링크
        const val WEB_BRIDGE_OPEN_LIVE_VIEW = "openLiveView"

        // LaLaTV 딥링크.
        const val WEB_BRIDGE_WATCH_LALA_TV = "watchLaLaTV"

        // 회원
        const val WEB_BRIDGE_LOGIN_Y = "loginY"
        const val WEB_METHOD_FN_LOGIN_YN = "func_loginYn"

        // Param
        const val WEB_BRIDGE_PARAM_USER_ID = "userId"
        const val WEB_BRIDGE_PARAM_LINK_URL = "url"

        //라이브설정
        const val WEB_BRIDGE_PARAM_EXTRA_KEY = "key"
        const val WEB_BRIDGE_PARAM_AGREE_YN = "agreeYn"
        const val WEB_BRIDGE_PARAM_TOP_SHOW = "topShow"
        const val WEB_BRIDGE_PARAM_BOTTOM_SHOW = "bottomShow"
        const val WEB_BRIDGE_PARAM_GATE_SHOW = "gateShow"
        const val WEB_BRIDGE_PARAM_REFRESH_SHOW = "refreshShow"

        const val WEB_BRIDGE_PARAM_FLAG = "flag"
    }
}
