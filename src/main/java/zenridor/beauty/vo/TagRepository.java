package zenridor.beauty.vo;

import android.graphics.Bitmap;

import zenridor.beauty.type.StoryType;

/**
 * 화면 사이에 넘기는 편집 중 사진 (Intent 에 담기에는 큰 Bitmap). 스토리 작성을 시작할 때 비운다.
 */
public class TagRepository {

    private static TagRepository instance;

    private Bitmap backBitmap;

    public static synchronized TagRepository getInstance() {
        if (instance == null) instance = new TagRepository();
        return instance;
    }

    public void init(StoryType storyType) {
        this.backBitmap = null;
    }

    public Bitmap getBackBitmap() { return backBitmap; }
    public void setBackBitmap(Bitmap backBitmap) { this.backBitmap = backBitmap; }
}
