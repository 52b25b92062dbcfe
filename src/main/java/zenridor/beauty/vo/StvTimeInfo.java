package zenridor.beauty.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 방송 중 상품이 소개된 시각 (초).
 */
public class StvTimeInfo implements Serializable {

    private String PROD_ID;
    private int START_SEC;

    // 상품의 첫 소개 시각, 없으면 -1
    public static int findStartSecond(String prodId, List<StvTimeInfo> list) {
        if (prodId == null || list == null) return -1;
        for (StvTimeInfo info : list) {
            if (info != null && prodId.equals(info.PROD_ID)) return info.START_SEC;
        }
        return -1;
    }
}
