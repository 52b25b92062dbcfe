package zenridor.beauty.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * BF 작성 중 파일 (임시 저장 JSON, 편집한 사진, 받은 영상, 썸네일). 앱 파일 폴더 아래 bf/temp, bf/video 에 둔다.
 * 메인 화면이 getInstance(Context) 로 만들어 두고, 그 뒤에는 getInstance() 로 쓴다.
 */
public class BfcFile {

    private static BfcFile instance;

    private final File tempDir;
    private final File videoDir;

    private BfcFile(Context context) {
        File root = new File(context.getApplicationContext().getFilesDir(), "bf");
        tempDir = new File(root, "temp");
        videoDir = new File(root, "video");
    }

    public static synchronized BfcFile getInstance(Context context) {
        if (instance == null) instance = new BfcFile(context);
        return instance;
    }

    public static synchronized BfcFile getInstance() {
        return instance;
    }

    public File getTempFile(String name) {
        tempDir.mkdirs();
        return new File(tempDir, name);
    }

    public File getVideoFile(String name) {
        videoDir.mkdirs();
        return new File(videoDir, name);
    }

    // 임시 저장 파일, 없으면 null
    public static File read(String name) {
        if (instance == null) return null;
        File file = new File(instance.tempDir, name);
        return file.exists() ? file : null;
    }

    // 작성 중 파일을 모두 지운다
    public static void deleteTempFiles() {
        if (instance == null) return;
        deleteChildren(instance.tempDir);
        deleteChildren(instance.videoDir);
    }

    // 사진 / 목록 / 웹진 스토리의 작성 중 파일 (임시 저장과 편집한 사진)
    public static void deletePhotoFiles() {
        if (instance != null) deleteChildren(instance.tempDir);
    }

    public static void deleteListFiles() {
        deletePhotoFiles();
    }

    public static void deleteWebzineFiles() {
        deletePhotoFiles();
    }

    // 영상 스토리: 받은 영상과 썸네일까지
    public static void deleteVideoFiles() {
        deleteTempFiles();
    }

    // 올릴 파일 이름: 확장자가 없거나 다르면 .jpg 를 붙인 이름으로 바꾼다 (바꾸지 못하면 그대로)
    public static String renameForUpload(String path) {
        if (path == null || path.length() == 0 || path.toLowerCase().endsWith(".jpg")) return path;
        File src = new File(path);
        File dst = new File(path + ".jpg");
        return src.renameTo(dst) ? dst.getAbsolutePath() : path;
    }

    public static boolean write(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) return false;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            CmLog.e("BfcFile", "write " + file + " : " + e);
            return false;
        }
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteChildren(f);
            f.delete();
        }
    }
}
