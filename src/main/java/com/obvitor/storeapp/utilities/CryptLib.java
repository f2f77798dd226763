/*
 * Offers two helpers: SHA256 gives a truncated lowercase hex SHA-256 digest of UTF-8 text, and
 * encrypt gives Base64 text from AES in CBC mode with PKCS5 padding.
 */
package com.obvitor.storeapp.utilities;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptLib {

    /**
     * The full hex string is 64 characters, so length must be between 0 and 64 or substring
     * throws; for example, length 8 keeps the first 4 digest bytes.
     */
    public static String SHA256(String text, int length) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.substring(0, length);
    }

    /**
     * The key's UTF-8 bytes must be 16, 24 or 32 long and the IV's exactly 16, or init throws.
     * NO_WRAP keeps the Base64 output on one line.
     */
    public String encrypt(String text, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
