/*
 * Holds the broadcast product list and the per-product time list. Both are read as they are and
 * can be null when the data lacks them.
 */
package zenridor.beauty.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 방송 상품 목록과 상품별 방송 시각.
 */
public class StvProdList implements Serializable {

    private List<StvProdInfo> PROD_LIST;
    private List<StvTimeInfo> LIVEON_LIST;

    public List<StvProdInfo> getPROD_LIST() { return PROD_LIST; }
    public List<StvTimeInfo> getLIVEON_LIST() { return LIVEON_LIST; }
}
