/*
 * Encrypts strings under a password and restores them. Both directions derive the same key through
 * generateKey. encrypt draws a fresh IV, prepends it to the ciphertext and Base64-encodes the
 * whole. decrypt decodes the input, splits off the first 16 bytes as the IV and deciphers the
 * rest. Because the IV is random, encrypting the same message twice gives different strings, and
 * each of them decrypts to the same text.
 */
package com.ralnoria.mywallet.utility;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 in CBC mode with PKCS#5 padding. The key is the SHA-256 of the password's UTF-8 bytes.
 * encrypt returns Base64 (no line breaks) of a random 16-byte IV followed by the ciphertext;
 * decrypt takes that form back to the UTF-8 message.
 */
public class AESCrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * The AES block size; it is both the IV length and the length of the prefix that decrypt
     * splits off.
     */
    private static final int IV_LENGTH = 16;

    /**
     * SHA-256 yields 32 bytes, so every password, including a long one, becomes a 256-bit AES key.
     */
    private static SecretKeySpec generateKey(String password) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(key, "AES");
    }

    public static String encrypt(String password, String message) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV for each call; decrypt relies on it being the first 16 bytes of the output.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, generateKey(password), new IvParameterSpec(iv));
        // PKCS#5 padding always adds at least one byte: the 2-byte message "hi" becomes 16 bytes
        // of ciphertext, so the output is 32 bytes and 44 Base64 characters.
        byte[] cipherText = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + cipherText.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String password, String base64EncodedData) throws GeneralSecurityException {
        byte[] data;
        try {
            // Android's Base64.decode throws IllegalArgumentException on malformed input; that is
            // rethrown as GeneralSecurityException so callers handle a single exception type.
            data = Base64.decode(base64EncodedData, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Not Base64", e);
        }
        // This rejects input that holds no bytes after the IV. A ciphertext whose length is not a
        // multiple of 16 still fails, in doFinal.
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("Too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, generateKey(password), new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_LENGTH)));
        // Only the bytes after the IV are deciphered. A wrong password or damaged data usually
        // fails the padding check here with a GeneralSecurityException.
        byte[] message = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(message, StandardCharsets.UTF_8);
    }
}
