package zenridor.beauty.vo;

/**
 * 글 안에서 @닉네임이 차지하는 자리 (시작, 끝 위치).
 */
public class TextPosInfo {

    private final int posStart;
    private final int posEnd;

    public TextPosInfo(int posStart, int posEnd) {
        this.posStart = posStart;
        this.posEnd = posEnd;
    }

    public int getPosStart() { return posStart; }

    public int getPosEnd() { return posEnd; }
}
