package com.melrorix.dfs.ec.common.webview;

/**
 * 웹 스크립트 인터페이스가 BusProvider 로 보내는 이벤트
 */
public class ECBaseInterfaceEvent {

    /** 이전 서비스로 돌아가기 */
    public static class ServiceBack {
    }
}
