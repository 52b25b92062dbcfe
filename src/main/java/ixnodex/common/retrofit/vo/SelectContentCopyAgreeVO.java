/*
 * Translation consent lookup result: a status part and a payload part holding per-language
 * agreement entries and a site info HTML string. The nested classes only carry data; none of their
 * fields has a default, so each step of getPayloadVO().getAgreeVOListVO() may return null.
 */
package ixnodex.common.retrofit.vo;

import java.util.List;

/**
 * 번역 서비스 언어별 동의 조회 결과
 */
public class SelectContentCopyAgreeVO {

    private StatusVO statusVO;
    private PayloadVO payloadVO;

    public StatusVO getStatusVO() {
        return statusVO;
    }

    public PayloadVO getPayloadVO() {
        return payloadVO;
    }

    /** 처리 상태 (sub: 처리 일시) */
    public static class StatusVO {
        /**
         * StatusVO is also the status type of UpdateContentCopyAgreeVO, so changing these fields
         * changes both results.
         */
        private String status;
        private String sub;

        public String getStatus() {
            return status;
        }

        public String getSub() {
            return sub;
        }
    }

    /**
     * Payload part: the list of per-language agreements and an HTML string.
     */
    public static class PayloadVO {
        private List<AgreeVO> agreeVOListVO;
        private String siteInfoHtml;

        public List<AgreeVO> getAgreeVOListVO() {
            return agreeVOListVO;
        }

        public String getSiteInfoHtml() {
            return siteInfoHtml;
        }
    }

    /** 대상 언어별 동의 여부 */
    public static class AgreeVO {
        private String tgtLangCd;
        private String agreeFlag;

        public String getTgtLangCd() {
            return tgtLangCd;
        }

        public String getAgreeFlag() {
            return agreeFlag;
        }
    }
}
