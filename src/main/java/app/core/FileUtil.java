package app.core;

import android.content.Context;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Upload files of the posting screens: a picked photo or video is copied into a temporary folder of the
 * app's cache, sent from there, and the folder is cleared afterwards. The static methods keep hidden text hidden.
 */
public final class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();
    private static final String TEMP_DIR = "upload_temp";

    private File tempDir;

    // Copies the file into the temporary folder and returns the copy's path (missing when the copy failed)
    public String copyToCacheDir(Context context, String sourcePath) {
        tempDir = new File(context.getCacheDir(), TEMP_DIR);
        tempDir.mkdirs();
        File target = new File(tempDir, buildFileName(sourcePath));
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Logger.e(TAG, "copyToCacheDir " + e);
            target.delete();
        }
        return target.getAbsolutePath();
    }

    public String makeUploadFile(Context context, String sourcePath) {
        return copyToCacheDir(context, sourcePath);
    }

    public String getUploadPath(Context context, String sourcePath) {
        return copyToCacheDir(context, sourcePath);
    }

    public String buildFileName(Context context, String sourcePath) {
        return copyToCacheDir(context, sourcePath);
    }

    // Deletes the files of the temporary folder
    public void clearTempDir() {
        File[] files = tempDir != null ? tempDir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    public void clearTemp() {
        clearTempDir();
    }

    public void deleteTempFiles() {
        clearTempDir();
    }

    // Deletes an upload copy, never the picked file itself
    public void deleteTempFile(String tempPath, String originalPath) {
        if (tempPath != null && !tempPath.equals(originalPath)) {
            new File(tempPath).delete();
        }
    }

    public void renameFile(String fromPath, String toPath) {
        if (!new File(fromPath).renameTo(new File(toPath))) {
            Logger.w(TAG, "renameFile " + fromPath);
        }
    }

    // The name a file is uploaded under: its own name
    public String buildFileName(String path) {
        return AndroidUiUtils.getFileName(path);
    }

    public String getFileName(String path) {
        return buildFileName(path);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeString(String s) {
        return s;
    }
}
