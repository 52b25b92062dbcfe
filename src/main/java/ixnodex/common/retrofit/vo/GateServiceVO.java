/*
 * Gate item with a display sort number; compareTo orders ascending by sortNo, so sorting a list
 * puts smaller numbers first.
 */
package ixnodex.common.retrofit.vo;

import com.melrorix.dfs.ec.common.gate.GateVO;

/**
 * 게이트 서비스 정보. 표시 순서(sortNo)로 정렬한다.
 */
public class GateServiceVO extends GateVO implements Comparable<GateServiceVO> {

    private int sortNo;

    public int getSortNo() {
        return sortNo;
    }

    @Override
    public int compareTo(GateServiceVO other) {
        return Integer.compare(sortNo, other.sortNo);
    }
}
