package ixnodex.common.retrofit.vo;

/**
 * 번역 서비스 동의 변경 결과
 */
public class UpdateContentCopyAgreeVO {

    private SelectContentCopyAgreeVO.StatusVO statusVO;

    public SelectContentCopyAgreeVO.StatusVO getStatusVO() {
        return statusVO;
    }
}
