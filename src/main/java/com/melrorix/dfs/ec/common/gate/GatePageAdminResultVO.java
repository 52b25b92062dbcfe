/*
 * Read-only holder for a result string and a nested resultdata with left and right image URLs;
 * there are no setters, so the fields stay null until filled from outside the class.
 */
package com.melrorix.dfs.ec.common.gate;

/**
 * 게이트 페이지 관리자 정보 (좌/우 배경 이미지 URL)
 */
public class GatePageAdminResultVO {

    private String result;
    private ResultData resultdata;

    public String getResult() {
        return result;
    }

    public ResultData getResultdata() {
        return resultdata;
    }

    public static class ResultData {
        private String leftImage;
        private String rightImage;

        public String getLeftImage() {
            return leftImage;
        }

        public String getRightImage() {
            return rightImage;
        }
    }
}
