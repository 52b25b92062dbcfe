/*
 * Splits file paths at the last occurrence of separators obtained from StringDecoder.decode and
 * TextDecoder.decode, and writes bitmaps to disk. It also decodes images downsampled to at most
 * MAX_DIMENSION and rotated by their EXIF orientation. getFileName feeds getBaseName and
 * getExtension, which then search only the name part. decodeSampledBitmap first reads the image
 * bounds, then reads the rotation through getExifRotation, then does the real decode. Failures are
 * logged or printed and turned into "", false or null rather than thrown.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Android 파일 관련 유틸 클래스
 */
public class ImageFileUtils {

    /**
     * Upper limit for the longer side used by decodeSampledBitmap: the sample size grows until the
     * longer side divided by it is at most 1280.
     */
    public static final int MAX_DIMENSION = 1280;

    public static final String LOG_TAG = "";

    public static String getDotExtension(String fullPath) {
        return getExtension(fullPath, true);
    }

    /**
     * Get File Name exclude directory path from file path
     */
    public static String getFileName(String fullPath) {
        if (fullPath == null || fullPath.isEmpty()) {
            return "";
        }

        // With the separator as the last character, the substring below is empty; without any
        // separator the whole input counts as the name.
        int idx = fullPath.lastIndexOf(StringDecoder.decode(""));
        if (idx < 0) {
            return fullPath;
        }
        return fullPath.substring(idx + 1, fullPath.length());
    }

    /**
     * Save bitmap as PNG form in App directory can only access inside
     * @param context = 현재 context
     * @param bm = 비트맵 변환 이미지
     * @param fileName = 이미지 파일명
     * @return 저장 정상 처리 여부(TRUE=정상, FALSE=에러)
     */
    public static boolean saveBitmapAsPng(Context context, Bitmap bm, String fileName) {
        // Returning before openFileOutput means a null bitmap never creates or truncates a file.
        if (bm == null) {
            return false;
        }

        boolean bResult = false;
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE overwrites any existing file of that name in the app's private files
            // directory; a name containing a path separator makes openFileOutput throw
            // IllegalArgumentException, which the generic catch turns into false.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // The result is whatever compress reports; PNG is lossless, so the quality value 100
            // has no effect.
            bResult = bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            Logger.e(LOG_TAG, StringDecoder.decode("") + e.getMessage());
        } catch (Exception e) {
            Logger.e(LOG_TAG, TextDecoder.decode("") + e.getMessage());
        } finally {
            // A failed close is ignored and does not change the reported result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return bResult;
    }

    /**
     * Save bitmap as JPEG form in the given file
     * @param bm = 비트맵 변환 이미지
     * @param file = 이미지 파일
     * @return 저장 정상 처리 여부(TRUE=정상, FALSE=에러)
     */
    public static boolean saveBitmapAsJpeg(Bitmap bm, File file) {
        // Returns true whenever no exception is thrown; the return value of compress is not
        // consulted. A null bitmap throws NullPointerException at compress, which is caught and
        // yields false after the file has already been opened.
        boolean bResult = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            bResult = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
        return bResult;
    }

    /**
     * Get Base File Name exclude directory path and extension from file path
     */
    public static String getBaseName(String fullPath) {
        String fileName = getFileName(fullPath);
        // The extension separator is searched only in the name part. A name that starts with it,
        // such as a hidden-file style name, gives "".
        int idx = fileName.lastIndexOf(TextDecoder.decode(""));

        if (idx < 0) {
            return fileName;
        } else {
            return fileName.substring(0, idx);
        }
    }

    /**
     * Get Base File Name exclude directory path and extension from file path
     */
    public static String getBaseNameFromPath(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return "";
        }

        // Unlike getBaseName, both separators are searched in the full path. The end index is only
        // used when it lies after the directory separator, so a separator inside a directory name
        // is ignored.
        int start = filePath.lastIndexOf(StringDecoder.decode(""));
        int end = filePath.lastIndexOf(TextDecoder.decode(""));

        // A path without a directory separator comes back unchanged, extension included, whereas
        // getBaseName would still strip it.
        if (start < 0) {
            return filePath;
        }

        return filePath.substring(start + 1, end > start ? end : filePath.length());
    }

    /**
     * Get Directory path from file path
     */
    public static String getDirectoryPath(String fullPath) {
        if (fullPath == null || fullPath.isEmpty()) {
            return "";
        }

        // A bare name without a separator is returned as its own directory path; a separator at
        // index 0 gives "".
        int idx = fullPath.lastIndexOf(StringDecoder.decode(""));
        if (idx < 0) {
            return fullPath;
        } else {
            return fullPath.substring(0, idx);
        }
    }

    /**
     * Get Extension from file path
     * @param includeDot true = 구분 문자 포함, false = 구분 문자 제외
     */
    public static String getExtension(String fullPath, boolean includeDot) {
        String fileName = getFileName(fullPath);

        // No separator gives "". includeDot selects whether the separator character itself starts
        // the result (idx) or is skipped (idx + 1).
        int idx = fileName.lastIndexOf(TextDecoder.decode(""));
        if (idx < 0) {
            return "";
        } else {
            if (includeDot) {
                return fileName.substring(idx, fileName.length());
            } else {
                return fileName.substring(idx + 1, fileName.length());
            }
        }
    }

    /**
     * Deletes only the direct entries and ignores each delete result; File.delete fails on
     * non-empty subdirectories, so nested content remains.
     */
    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read.
        if (files == null) return;
        for(int i = 0; i < files.length; i++) {
            files[i].delete();
        }
    }

    public static Bitmap decodeSampledBitmap(String strFileName) {
        // Two option objects: the first only probes the size, the second carries the sample size
        // for the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.Options options1 = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds no bitmap is returned, only outWidth/outHeight are filled; on a
        // decode error they are -1, so the loop below does not run and sampleSize stays 1.
        BitmapFactory.decodeFile(strFileName, options);

        int scale = Math.max(options.outHeight, options.outWidth);
        int sampleSize = 1;

        // Sample sizes step 1, 2, 4, 6, 8 and so on. Example: 6000 px gives 3000, then 1500, then
        // 1000, so the loop ends at 6. BitmapFactory rounds inSampleSize down to a power of two,
        // so 6 decodes like 4.
        while (scale / sampleSize > MAX_DIMENSION) {
            if (sampleSize <= 1) {
                sampleSize = 2;
            } else {
                sampleSize += 2;
            }
        }
        options1.inSampleSize = sampleSize;

        Bitmap bm = null;
        int degree = 0;

        try {
            Bitmap decoded = null;
            // The rotation is known before decoding, so only one full decode happens on either
            // branch.
            degree = getExifRotation(strFileName);
            if (degree > 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);

                Bitmap dim = BitmapFactory.decodeFile(strFileName, options1);

                if (dim != null) {
                    // Rotating through the matrix swaps width and height for 90 and 270. The
                    // sampled source is recycled right away because only the rotated copy is kept.
                    decoded = Bitmap.createBitmap(dim, 0, 0, dim.getWidth(), dim.getHeight(), matrix, true);
                    dim.recycle();
                }
            } else {
                decoded = BitmapFactory.decodeFile(strFileName, options1);
            }

            if (decoded != null) {
                Logger.i(LOG_TAG, StringDecoder.decode("") + decoded.getWidth());
                Logger.i(LOG_TAG, TextDecoder.decode("") + decoded.getHeight());
            }
            // bm is assigned only after every step succeeded, so any exception above leaves the
            // method returning null. OutOfMemoryError is not an Exception and is not caught here.
            bm = decoded;
        }catch(NullPointerException ne){
            Logger.e(LOG_TAG, StringDecoder.decode("") + ne.getMessage());
            return null;
        } catch (Exception e) {
            Logger.e(LOG_TAG, TextDecoder.decode("") + e.getMessage());
        }

        return bm;
    }

    /**
     * Maps the EXIF orientation tag, whose name comes from TextDecoder.decode, to clockwise
     * degrees.
     */
    public static int getExifRotation(String filePath) {
        int orientation = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);
            orientation = exif.getAttributeInt(TextDecoder.decode(""), ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            Logger.d(LOG_TAG, StringDecoder.decode("") + e.getMessage());
        }

        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        } else {
            return 0;
        }
    }
}
