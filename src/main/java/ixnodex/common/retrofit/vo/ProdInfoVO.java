/*
 * Product info response wrapping ResultInfo entries, each with a brand name, a display product
 * name and a 210x210 image value. The outer list starts empty, not null; the nested fields have no
 * defaults.
 */
package ixnodex.common.retrofit.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 상품 정보 (브랜드명, 표시용 상품명, 210x210 이미지)
 */
public class ProdInfoVO {

    private List<ResultInfo> resultInfo = new ArrayList<>();

    public List<ResultInfo> getResultInfo() {
        return resultInfo;
    }

    public static class ResultInfo {
        private String brandName;
        private String productNameForDisp;
        private String img210X210;

        public String getBrandName() {
            return brandName;
        }

        public String getProductNameForDisp() {
            return productNameForDisp;
        }

        public String getImg210X210() {
            return img210X210;
        }
    }
}
