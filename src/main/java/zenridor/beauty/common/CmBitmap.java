/*
 * Bitmap helpers that each stand alone. loadBitmap decodes image bytes and rotates them by a
 * camera angle. cropBitmap maps a rectangle chosen on a view onto bitmap pixels and cuts it out.
 * getMediaPath turns a gallery Uri into a file path, and makeTextToBitmap draws centred text on a
 * tinted drawable. No state is shared; cropBitmap relies on the private clamp helper to keep its
 * crop inside the bitmap.
 */
package zenridor.beauty.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

/**
 * BF 비트맵 유틸: 카메라 사진 읽기, 선택 영역 자르기, 갤러리 경로, 글자 아이콘.
 */
public class CmBitmap {

    // JPEG 바이트를 읽어 카메라 방향(도)만큼 돌린다
    public static Bitmap loadBitmap(byte[] data, int orientation) {
        Bitmap src = BitmapFactory.decodeByteArray(data, 0, data.length);
        // A failed decode returns null as is. Any multiple of 360, including 0 and -360, skips the
        // copy and returns the decoded bitmap itself.
        if (src == null || orientation % 360 == 0) return src;
        Matrix m = new Matrix();
        m.postRotate(orientation);
        // filter=true smooths the rotated pixels; for 90 or 270 the result has its width and
        // height swapped.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    // 화면(viewRect) 위에서 고른 영역(selRect)을 비트맵 좌표로 옮겨 자른다
    public static Bitmap cropBitmap(Bitmap bitmap, Rect viewRect, Rect selRect) {
        // Null input or a view rectangle with no area returns the bitmap unchanged, which also
        // keeps the divisions below from using zero.
        if (bitmap == null || viewRect == null || selRect == null
                || viewRect.width() <= 0 || viewRect.height() <= 0) return bitmap;
        // These are the scale factors from view pixels to bitmap pixels; for example, a 2000-wide
        // bitmap shown in a 500-wide view gives sx = 4.
        float sx = (float) bitmap.getWidth() / viewRect.width();
        float sy = (float) bitmap.getHeight() / viewRect.height();
        // The selection origin is made relative to the view, scaled, then clamped inside the
        // bitmap; for example, selRect.left 150, viewRect.left 100 and sx 4 give left 200.
        int left = clamp(Math.round((selRect.left - viewRect.left) * sx), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round((selRect.top - viewRect.top) * sy), 0, bitmap.getHeight() - 1);
        // Width is at least 1 and at most what remains right of left, so createBitmap never gets a
        // region past the bitmap edge, even when the selection runs outside the view.
        int width = clamp(Math.round(selRect.width() * sx), 1, bitmap.getWidth() - left);
        int height = clamp(Math.round(selRect.height() * sy), 1, bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    // 갤러리 Uri 의 파일 경로 (file Uri 는 그 경로, content Uri 는 MediaStore 의 DATA)
    public static String getMediaPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A file Uri carries the path directly and needs no query.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Try-with-resources closes the cursor. If the DATA column is absent,
        // getColumnIndexOrThrow throws, and that is logged below.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            CmLog.e("CmBitmap", "getMediaPath " + uri + " : " + e);
        }
        // Null covers a null Uri, no row, a failed query or a lookup error.
        return null;
    }

    // 배경 그림(bgColor 로 칠함) 가운데에 글자를 그린 아이콘
    public static Bitmap makeTextToBitmap(Context context, int bgRes, String text, int fontSizePx,
                                          int fontColor, int bgColor) {
        Drawable bg = ContextCompat.getDrawable(context, bgRes);
        // With no drawable, or one without an intrinsic size, the canvas falls back to twice the
        // font size; for example, 20px text gives 40x40.
        int w = (bg != null && bg.getIntrinsicWidth() > 0) ? bg.getIntrinsicWidth() : fontSizePx * 2;
        int h = (bg != null && bg.getIntrinsicHeight() > 0) ? bg.getIntrinsicHeight() : fontSizePx * 2;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (bg != null) {
            // mutate() keeps this colour filter from reaching other drawables loaded from the same
            // resource.
            bg = bg.mutate();
            // SRC_IN keeps the drawable's alpha shape and paints it in bgColor.
            bg.setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));
            bg.setBounds(0, 0, w, h);
            bg.draw(canvas);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fontColor);
        paint.setTextSize(fontSizePx);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Align.CENTER centres the text horizontally. The baseline is shifted by half of ascent
        // plus descent to centre the glyphs vertically; for example, ascent -18, descent 5 and h
        // 40 give a baseline at 26.5.
        canvas.drawText(CmStr.toStr(text), w / 2f, h / 2f - (fm.ascent + fm.descent) / 2f, paint);
        return bitmap;
    }

    /**
     * Limits v to the range min to max; if max were below min, min would win.
     */
    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
