/*
 * Holds one tag as drawn over a photo or video. It keeps its type, text and colours, its position
 * as a ratio of the view, its rotation, scale and z-order, and when and for how long it shows. It
 * also maps each @nickname in its text to the user it refers to. Most fields are plain state for
 * the editor; only the nickname map has its own add method.
 */
package zenridor.beauty.vo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import zenridor.beauty.type.StoryType;
import zenridor.beauty.type.TagType;

/**
 * 사진 / 영상 위 태그 하나: 종류, 글자와 색, 위치(뷰에 대한 비율), 회전, 크기, 보이는 시간(초).
 * 글자 안의 @닉네임은 그 사용자와 함께 보관한다.
 */
public class TagDataVO implements Serializable {

    private StoryType storyType;
    private TagType tagType;
    private String text;
    private String textColor;
    private String bgColor;
    private float posX;
    private float posY;
    private int zorder;
    private float rotate;
    /**
     * Starts at 1, so a new tag is drawn at normal size until a scale is set.
     */
    private float textScale = 1f;
    private int startTimestamp;
    private int timeInterval;
    /**
     * A LinkedHashMap keeps nicknames in the order they were first added; the field is final, so
     * the map itself is never swapped.
     */
    private final Map<String, BfUserInfoVO> nickInfos = new LinkedHashMap<>();

    public StoryType getStoryType() { return storyType; }
    public void setStoryType(StoryType storyType) { this.storyType = storyType; }

    public TagType getTagType() { return tagType; }
    public void setTagType(TagType tagType) { this.tagType = tagType; }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    public boolean isTextEmpty() { return text == null || text.trim().length() == 0; }

    public String getTextColor() { return textColor; }
    public void setTextColor(String textColor) { this.textColor = textColor; }

    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }

    public float getPosX() { return posX; }
    public void setPosX(float posX) { this.posX = posX; }

    public float getPosY() { return posY; }
    public void setPosY(float posY) { this.posY = posY; }

    public int getZorder() { return zorder; }
    public void setZorder(int zorder) { this.zorder = zorder; }

    public float getRotate() { return rotate; }
    public void setRotate(float rotate) { this.rotate = rotate; }

    public float getTextScale() { return textScale; }
    public void setTextScale(float textScale) { this.textScale = textScale; }

    public int getStartTimestamp() { return startTimestamp; }
    public void setStartTimestamp(int startTimestamp) { this.startTimestamp = startTimestamp; }

    public int getTimeInterval() { return timeInterval; }
    public void setTimeInterval(int timeInterval) { this.timeInterval = timeInterval; }

    // 글자에 넣은 @닉네임과 그 사용자
    public void addNickInfo(String nickText, BfUserInfoVO userInfo) {
        // Adding the same nickname text again replaces its user but keeps its first position in
        // the order.
        nickInfos.put(nickText, userInfo);
    }

    /**
     * Returns the live map, so changes made by the caller affect this tag directly.
     */
    public Map<String, BfUserInfoVO> getNickInfos() { return nickInfos; }
}
