/*
 * Encrypts a string into Base64 text and decrypts it back with one fixed DES key, both directions
 * sharing crypt for the cipher work.
 */
package com.dratavan.xchat_android_library.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Passwords travel DES-encrypted (ECB, PKCS5) and Base64-encoded; the server holds the same key.
 */
public class DESUtils {
    public static final String KEY = "xchat_pw";

    public static String DESAndBase64(String text) {
        // The text is encrypted as UTF-8 bytes, and NO_WRAP keeps the Base64 output on one line.
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String base64) {
        return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec takes the first eight bytes of the key's UTF-8 form.
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any failure, such as bad padding when the input was not made with this key, surfaces
            // as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
