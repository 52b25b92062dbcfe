/*
 * Declares the contract between page script and the native screen: a set of string constants and
 * four callbacks that TakJavascript invokes on its handler's thread after a call arrives from
 * JavaScript. Each constant is computed once, when the interface is initialized, by passing an
 * empty string to one of two decoder classes, alternating between them line by line.
 */
package com.ixnodex.shillatalk.webview;

import java.util.Map;

import o.BridgeStringDecoder;
import o.BridgeKeyDecoder;

public interface IWebJsBridge {

    /**
     * Constants prefixed WVC_ are resolved here at class initialization, so every implementer and
     * caller sees the same values for the life of the process.
     */
    public static final String WVC_LALATALK_SEQ = BridgeStringDecoder.decode("");
    public static final String WVC_SHOW_PHOTO = BridgeKeyDecoder.decode("");
    public static final String WVC_SHOW_VIDEO = BridgeStringDecoder.decode("");
    public static final String WVC_SHOW_RECORD = BridgeKeyDecoder.decode("");
    public static final String WVC_SHOW_PROFILE = BridgeStringDecoder.decode("");
    public static final String WVC_SHOW_SMS = BridgeKeyDecoder.decode("");

    public static final String WVC_LANDING_URL = BridgeStringDecoder.decode("");
    public static final String WVC_SHOW_DETAIL_PHOTO = BridgeKeyDecoder.decode("");

    public static final String WVC_USER_SEQ = BridgeStringDecoder.decode("");
    public static final String WVC_SEARCH_ADD = BridgeKeyDecoder.decode("");

    public static final String WVC_PHOTO_DOWNLOAD = BridgeStringDecoder.decode("");
    public static final String WVC_VIDEO_DOWNLOAD = BridgeKeyDecoder.decode("");
    public static final String WVC_WEBVIEW_CLOSE = BridgeStringDecoder.decode("");
    public static final String WVC_SHILLATALK_SETTING = BridgeKeyDecoder.decode("");

    /**
     * Constants prefixed WVPARAM_ come from the same two decoders and are fixed in the same way.
     */
    public static final String WVPARAM_CUST_ID = BridgeStringDecoder.decode("");
    public static final String WVPARAM_USER_SEQ = BridgeKeyDecoder.decode("");
    public static final String WVPARAM_URL = BridgeStringDecoder.decode("");
    public static final String WVPARAM_SAVE_YN = BridgeKeyDecoder.decode("");
    public static final String WVPARAM_IMG_URL = BridgeStringDecoder.decode("");
    public static final String WVPARAM_IMAGE_URL = BridgeKeyDecoder.decode("");
    public static final String WVPARAM_VIDEO_URL = BridgeStringDecoder.decode("");
    public static final String WVPARAM_PHONE_NO = BridgeKeyDecoder.decode("");
    public static final String WVPARAM_SEND_MSG = BridgeStringDecoder.decode("");
    public static final String WVPARAM_MSG_SEQ = BridgeKeyDecoder.decode("");

    public static final String WVC_NON_LOGIN_URL = BridgeStringDecoder.decode("");
    public static final String WVC_CALLBACK_TYPE = BridgeKeyDecoder.decode("");
    
    /**
     * cmd and the params array are passed through exactly as TakJavascript.appPopupCmd received
     * them from the page.
     */
    public void webAppPopupCmd(String cmd, String... params);
    public void webAppPopupOpen(String... params);
    public void webAppWebviewClose(String param);
    /**
     * cmd is the host of the URI the page posted and may be null; params maps each query parameter
     * name to its first value as a String, and is empty when the URI has no query.
     */
    public void webAppWebviewCmd(String cmd, Map<String,Object> params);
}
