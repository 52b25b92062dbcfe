/*
 * Gate service list response; result and resultDataDate have no defaults, while the service list
 * starts as an empty list rather than null.
 */
package ixnodex.common.retrofit.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 게이트 서비스 목록 (resultDataDate 가 같으면 저장된 목록을 쓴다)
 */
public class GatePageInfoListVO {

    private String result;
    private String resultDataDate;
    private List<GateServiceVO> resultDataService = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public String getResultDataDate() {
        return resultDataDate;
    }

    public List<GateServiceVO> getResultDataService() {
        return resultDataService;
    }
}
