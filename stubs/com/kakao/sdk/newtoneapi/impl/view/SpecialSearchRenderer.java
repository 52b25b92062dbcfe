// Stand-in for the Kakao "Newtone" speech SDK, which only the vendor's repository serves.
package com.kakao.sdk.newtoneapi.impl.view;

import android.content.Context;
import android.view.View;

public class SpecialSearchRenderer {

    private float bounce;
    private View view;

    public SpecialSearchRenderer(Context context) {
    }

    public void attach(View view) {
        this.view = view;
    }

    public void setStartPositionRatio(float x, float y) {
    }

    public void setBounce(float bounce) {
        this.bounce = bounce;
        if (view != null) view.postInvalidate();
    }

    public float getBounce() {
        return bounce;
    }

    public void addIncrementalRandomFlyingImage(boolean clear) {
    }

    public void clearRandomBitmaps() {
    }
}
