package com.jaltarix.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC. The key is the MD5 of the password (any password, "" included); the output is
 * Base64 of the random IV followed by the cipher text.
 */
public class XAESHelper {
    /**
     * Null stays null. Never throws: a failure returns null, so the plain text is not stored.
     */
    public static String encrypt(String plain, String password) {
        if (plain == null)
            return null;
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest((password == null ? "" : password).getBytes("UTF-8"));
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(plain.getBytes("UTF-8"));
            byte[] out = new byte[iv.length + enc.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(enc, 0, out, iv.length, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
