/*
 * Shows the bitmap to be cropped, filling the whole layout, and keeps a reference to that bitmap
 * so it can be read back through `getBitmapBackground`.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 자를 사진을 화면에 맞춰 보여 주는 레이아웃.
 */
public class PhotoImageLayout extends FrameLayout {

    private final ImageView imageView;
    private Bitmap bitmapBackground;

    public PhotoImageLayout(Context context) {
        this(context, null);
    }

    public PhotoImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // FIT_XY stretches the image to the layout on both axes, without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmapBackground(Bitmap bitmap) {
        bitmapBackground = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Returns the same `Bitmap` instance that was last set, or null before any was set.
     */
    public Bitmap getBitmapBackground() {
        return bitmapBackground;
    }
}
