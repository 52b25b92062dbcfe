package ixnodex.common.retrofit.vo;

/**
 * 앱 업데이트 정보 (마켓 버전, 업데이트 타입 FORCE_UPDATE / RECOMMEND_UPDATE)
 */
public class UpdateTypeVO {

    private String resultCode;
    private String marketVersion;
    private String updateType;

    public String getResultCode() {
        return resultCode;
    }

    public String getMarketVersion() {
        return marketVersion;
    }

    public String getUpdateType() {
        return updateType;
    }
}
