package zenridor.beauty.vo;

import android.graphics.Point;

/**
 * 작성 화면에서 새로 붙이는 태그: 누른 자리와 고른 대상.
 */
public class TagLinkageREG extends TagLinkageVO {

    // null 이면 자리를 정하지 않은 태그 (레이아웃이 가운데에 둔다)
    public void setPoint(Point point) {
        setPointX(point == null ? 0 : point.x);
        setPointY(point == null ? 0 : point.y);
    }
}
