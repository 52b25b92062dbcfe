package com.kakao.sdk.newtoneapi.impl.view;

import android.content.Context;

/**
 * Stand-in for the Kakao "Newtone" speech SDK's level animation renderer (vendor repository only): it
 * keeps the values the screen sets and draws nothing.
 */
public class SpecialSearchRenderer {

    private float startX;
    private float startY;
    private float bounce;
    private int flyingImages;

    public SpecialSearchRenderer(Context context) {
    }

    public void setStartPositionRatio(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setBounce(float bounce) {
        this.bounce = bounce;
    }

    public void addIncrementalRandomFlyingImage(boolean random) {
        flyingImages++;
    }

    public void clearRandomBitmaps() {
        flyingImages = 0;
    }
}
