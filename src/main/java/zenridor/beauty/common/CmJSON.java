/*
 * Reads a whole file as UTF-8 JSON into an object of the given class with Gson, and gives null
 * instead of throwing.
 */
package zenridor.beauty.common;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * JSON 파일 읽기 (Gson).
 */
public class CmJSON {

    // 파일이 없거나 읽을 수 없으면 null
    public static <T> T read(File file, Class<T> type) {
        // A missing file returns null without logging anything.
        if (file == null || !file.exists()) return null;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // An empty file also yields null from Gson; parse and IO errors are logged and return
            // null.
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            CmLog.e("CmJSON", "read " + file + " : " + e);
            return null;
        }
    }
}
