package com.mivedex.lukeim.util;

import com.mivedex.lukeim.ui.me.redpacket.alipay.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC/PKCS5Padding with the first 8 bytes of the key as both key and IV. The cipher text is
 * carried as Base64, so encryptDES and decryptDES with the same key are a round trip.
 */
public class DES {

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private DES() {
    }

    /**
     * Encrypts the text and returns it Base64-encoded. Null is treated as "".
     *
     * @param encryptString the plain text
     * @param encryptKey    the key; at least 8 characters, only the first 8 bytes are used
     */
    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        if (encryptString == null) {
            encryptString = "";
        }
        Cipher cipher = initCipher(Cipher.ENCRYPT_MODE, encryptKey);
        byte[] encrypted = cipher.doFinal(encryptString.getBytes(UTF_8));
        return Base64.encode(encrypted);
    }

    /**
     * Reverses {@link #encryptDES(String, String)}. Null or empty text gives "".
     *
     * @param decryptString Base64 cipher text made by encryptDES
     * @param decryptKey    the key used to encrypt
     */
    public static String decryptDES(String decryptString, String decryptKey) throws Exception {
        if (decryptString == null || decryptString.length() == 0) {
            return "";
        }
        byte[] encrypted = Base64.decode(decryptString);
        Cipher cipher = initCipher(Cipher.DECRYPT_MODE, decryptKey);
        return new String(cipher.doFinal(encrypted), UTF_8);
    }

    private static Cipher initCipher(int mode, String key) throws Exception {
        if (key == null) {
            throw new IllegalArgumentException("DES key is null");
        }
        byte[] keyBytes = key.getBytes(UTF_8);
        if (keyBytes.length < 8) {
            throw new IllegalArgumentException("DES key must be at least 8 bytes");
        }
        byte[] key8 = new byte[8];
        System.arraycopy(keyBytes, 0, key8, 0, 8);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, factory.generateSecret(new DESKeySpec(key8)), new IvParameterSpec(key8));
        return cipher;
    }
}
