/*
 * Encrypts strings for sending. The key is derived once in the constructor, and each encrypt call
 * re-initialises the shared cipher, encodes the text as UTF-8 and returns the cipher bytes as
 * Base64.
 */
package dorlenia.leesrobots.com.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import dorlenia.leesrobots.com.comm.TltConfig;

/**
 * AES/CBC/PKCS5Padding with the SHA-256 of TltConfig.DESKEY as key and a zero IV; the cipher
 * text travels as Base64 (no line breaks). The server decrypts app/authenticate's "data" the same way.
 */
public class AESCrypt {

    private final Cipher cipher;
    private final SecretKeySpec key;
    private final IvParameterSpec iv = new IvParameterSpec(new byte[16]);

    public AESCrypt() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // SHA-256 yields 32 bytes, so the key is AES-256.
        key = new SecretKeySpec(digest.digest(TltConfig.DESKEY.getBytes("UTF-8")), "AES");
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    public String encrypt(String plainText) throws Exception {
        // Re-initialising on every call resets the cipher state, so one instance can encrypt any
        // number of strings.
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
