/*
 * Encrypts UTF-8 text with DES/ECB/PKCS5Padding under the class's fixed key and returns
 * single-line Base64.
 */
package com.tormevex.app.client.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密，写给其他应用读取的启动参数文件
 */
public class DESUtils {
    private static final String KEY = "talvinix";

    public String encrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        // Padding rounds up to the next 8-byte block: 5 input bytes give 8 bytes, or 12 Base64
        // characters, and 8 bytes give 16, or 24 characters.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
