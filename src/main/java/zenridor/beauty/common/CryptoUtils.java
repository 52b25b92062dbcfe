/*
 * Hashes the UTF-8 bytes of a string with SHA-256 and returns 64 lowercase hex characters; null is
 * hashed as the empty string.
 */
package zenridor.beauty.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 해시 유틸.
 */
public class CryptoUtils {

    // SHA-256 (UTF-8) 결과를 소문자 16진 문자열로
    public static String encodeSha256(String plainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(CmStr.toStr(plainText).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff makes a negative byte print as two hex digits; for example, -1
                // becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            CmLog.e("CryptoUtils", String.valueOf(e));
            // Every Java platform must provide SHA-256, so this empty result is only a fallback.
            return "";
        }
    }
}
