package zenridor.beauty.listener;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.widget.ICmTagView;

/**
 * 태그 레이아웃의 터치: 태그 한 번 / 두 번 누름, 빈 곳 길게 누름(그 자리), @닉네임 링크.
 */
public interface OnBfEventListener {

    void onSingleTap(ICmTagView tagView, View view);

    void onDoubleTap(ICmTagView tagView, MotionEvent event);

    void onLongClick(ICmTagView tagView, Point point);

    void onLinkClick(View view, BfUserInfoVO userInfo);
}
