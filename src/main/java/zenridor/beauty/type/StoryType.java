package zenridor.beauty.type;

/**
 * 스토리 종류.
 */
public enum StoryType {
    PHOTO, VIDEO, WEBZINE, LIST
}
