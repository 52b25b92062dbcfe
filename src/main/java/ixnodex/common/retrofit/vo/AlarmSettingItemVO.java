package ixnodex.common.retrofit.vo;

/**
 * 서비스 알림 설정 정보 (광고성 푸시 동의 여부)
 */
public class AlarmSettingItemVO {

    private String resultCode;
    private String advertiseAgreeYn;

    public String getResultCode() {
        return resultCode;
    }

    public String getAdvertiseAgreeYn() {
        return advertiseAgreeYn;
    }
}
