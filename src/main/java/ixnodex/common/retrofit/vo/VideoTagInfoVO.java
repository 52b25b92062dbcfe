/*
 * Write-only model of a video's tags: a short-form flag, a duration and a list of layers, each
 * layer with type, text, x and y position, z order, angle, font size and font color. Nothing here
 * reads the values back; they leave only through the Gson conversion, which by default uses the
 * field names as JSON keys, so renaming a field changes the output key.
 */
package ixnodex.common.retrofit.vo;

import java.util.List;

/**
 * 동영상 태그 정보 (Gson 으로 JSON 변환해서 전달)
 */
public class VideoTagInfoVO {

    private String shortFormYn;
    /**
     * Primitive long, so it is 0 until setDuration is called.
     */
    private long duration;
    /**
     * Null until setLayerList; Gson by default leaves null fields out of the JSON entirely.
     */
    private List<LayerList> layerList;

    public void setShortFormYn(String shortFormYn) {
        this.shortFormYn = shortFormYn;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLayerList(List<LayerList> layerList) {
        this.layerList = layerList;
    }

    /**
     * 태그 레이어 (종류, 문구, 위치, 각도, 글자 크기/색상)
     */
    public static class LayerList {
        private String type;
        private String name;
        private float xPos;
        private float yPos;
        private int zPos;
        private int angle;
        private float fontSize;
        private String fontColor;

        public void setType(String type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The setter is named setxPos but the JSON key comes from the field name xPos, not from
         * this method.
         */
        public void setxPos(float xPos) {
            this.xPos = xPos;
        }

        public void setyPos(float yPos) {
            this.yPos = yPos;
        }

        public void setzPos(int zPos) {
            this.zPos = zPos;
        }

        public void setAngle(int angle) {
            this.angle = angle;
        }

        public void setFontSize(float fontSize) {
            this.fontSize = fontSize;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }
    }
}
