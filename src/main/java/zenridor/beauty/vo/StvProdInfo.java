/*
 * Holds one broadcast product, known only by its product id.
 */
package zenridor.beauty.vo;

import java.io.Serializable;

/**
 * 방송 상품.
 */
public class StvProdInfo implements Serializable {

    private String PROD_ID;

    public String getPROD_ID() { return PROD_ID; }
}
