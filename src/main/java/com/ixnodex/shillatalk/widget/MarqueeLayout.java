package com.ixnodex.shillatalk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import util.DisplayUtil;
import util.LogTextDecoder;
import util.RepeatingTimer;

public class MarqueeLayout extends LinearLayout {
    public static final String TAG = MarqueeLayout.class.getSimpleName();
    private View mChild_1, mChild_2;        // 좌/우 마루에 따른 child 순서 변경을 위해 변수로 관리한다.
    private int mThisWidth = 0;             // layout의 width
    private int mMoveStep;                  // leftMargin값을 감소시킬 값이며 1dp를 이동하도록 한다.
    private int mPosition = 0;              // leftMargin값을 지정할 값
    private RepeatingTimer mTimer;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            int width = mThisWidth;                                                     // parentLayout의 크기
            if (width <= 0) return;
            LinearLayout.LayoutParams lp = (LayoutParams) MarqueeLayout.this.getLayoutParams(); // parentLayout의 layoutParams
            mPosition += mMoveStep;                                                     // 지정할 position값 변경
            lp.leftMargin = width - mPosition;                                          // position의 위치를 leftMargin값으로 지정

            if (lp.leftMargin + mChild_1.getWidth() <= 0) {                             // 최좌측 child가 화면을 벗어난 경우
                removeView(mChild_1);
                addView(mChild_1);                                                      // 최좌측 child를 최하위로 이동
                View childTemp = mChild_1;
                mChild_1 = mChild_2;
                mChild_2 = childTemp;                                                   // child_1, child_2를 변경
                mPosition = width;                                                      // 위치도 parent의 width값으로 변경
                lp.leftMargin = width - mPosition;
            }
            MarqueeLayout.this.setLayoutParams(lp);
        }
    };

    public MarqueeLayout(Context context) {
        this(context, null);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMoveStep = DisplayUtil.dpToPx(context, 1.0F);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mChild_1 = getChildAt(0);               // layout 좌측 child
        mChild_2 = getChildAt(1);               // layout 우측 child
        mTimer = new RepeatingTimer();          // timer 정의
    }

    /**
     * 50ms 마다 한 step씩 이동시키는 timer 사용
     */
    public void startTimer() {
        Log.d(TAG, LogTextDecoder.decode("") + getWidth());
        mThisWidth = getWidth();
        mPosition = 0;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = mThisWidth - mPosition;     // child view가 width만큼 이동 하도록 leftMargin값을 줌
        setLayoutParams(lp);
        mChild_1.setVisibility(View.VISIBLE);
        mChild_2.setVisibility(View.VISIBLE);

        mTimer = new RepeatingTimer();
        mTimer.schedule(mRunnable, 0L, 50L);
    }

    /**
     * 마루 멈춤
     */
    public void stopTimer() {
        mTimer.cancel();
    }
}
