package com.melrorix.dfs.ec.common.view.gnbservice;

/**
 * GNB 서비스(게이트) 팝업 이벤트
 *
 * @param <T> 서비스 항목
 */
public interface IGnbServiceListener<T> {

    void onOpened();

    void onClosed();

    /** 다른 서비스 선택 */
    void onSelect(T item);

    /** 지금 서비스 다시 선택 */
    void onReload(T item);
}
