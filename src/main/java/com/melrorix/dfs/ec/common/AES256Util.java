package com.melrorix.dfs.ec.common;

import android.content.Context;
import android.util.Base64;

import com.ixnodex.R;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 (CBC, PKCS5) 암호화. 키는 앱 설정(R.string.aes256_key, 32자)이고 IV 는 키의 앞 16자이므로
 * 같은 값은 항상 같은 결과가 되어 서버가 복호화할 수 있다. 결과는 Base64 문자열.
 */
public class AES256Util {

    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;

    public AES256Util(Context context) {
        byte[] key = context.getString(R.string.aes256_key).getBytes(StandardCharsets.UTF_8);
        keySpec = new SecretKeySpec(key, "AES");
        ivSpec = new IvParameterSpec(key, 0, 16);
    }

    public String encrypt(String str) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] encrypted = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
