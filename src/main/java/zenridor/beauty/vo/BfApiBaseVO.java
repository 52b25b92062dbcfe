package zenridor.beauty.vo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zenridor.beauty.common.CryptoUtils;

/**
 * BF API 요청 공통 값 (tApiKey, langCd).
 * tApiKey 는 인터페이스 id 와 오늘 날짜(yyyyMMdd)를 이은 문자열의 SHA-256 이다 (ApiService 의 서명과 같은 방식).
 */
public class BfApiBaseVO implements Serializable {

    private String tApiKey;
    private String langCd;

    public static String getTApiKey(String ifId) {
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return CryptoUtils.encodeSha256(ifId + date);
    }

    public String gettApiKey() { return tApiKey; }
    public void settApiKey(String tApiKey) { this.tApiKey = tApiKey; }

    public String getLangCd() { return langCd; }
    public void setLangCd(String langCd) { this.langCd = langCd; }
}
