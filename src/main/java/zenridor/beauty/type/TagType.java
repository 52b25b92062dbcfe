package zenridor.beauty.type;

/**
 * 사진 / 영상 위 태그 종류.
 */
public enum TagType {
    GOODS, REVIEW, TEXT, PLACE
}
