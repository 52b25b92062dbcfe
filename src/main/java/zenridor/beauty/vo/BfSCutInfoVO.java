package zenridor.beauty.vo;

import java.io.Serializable;

/**
 * 메인 화면 BF 바로가기 버튼 하나: 이미지 아이콘 또는 글자 아이콘과 링크.
 */
public class BfSCutInfoVO implements Serializable {

    private String imageFilePath;
    private String textIconText;
    private String textFontColor;
    private String textBgColor;
    private String linkUrl;

    // 이미지 경로가 있으면 이미지 아이콘
    public boolean isImageType() {
        return imageFilePath != null && imageFilePath.length() > 0;
    }

    public String getImageFilePath() { return imageFilePath; }
    public String getTextIconText() { return textIconText; }

    // 버튼에 들어가는 글자 아이콘 (앞 두 글자)
    public String getText2Char() {
        String text = textIconText == null ? "" : textIconText;
        return text.length() > 2 ? text.substring(0, 2) : text;
    }

    public String getTextFontColor() { return textFontColor; }
    public String getTextBgColor() { return textBgColor; }
    public String getLinkUrl() { return linkUrl; }
}
