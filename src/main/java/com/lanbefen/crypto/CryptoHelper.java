/*
 * decrypt reverses encrypt by taking the first 16 decoded bytes as the IV and decrypting the rest,
 * so both must agree on that layout and on the one static key. Each method catches every exception
 * and signals failure only through its return value.
 */
package com.lanbefen.crypto;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts requests and decrypts replies with the key the app shares with its server: AES/CBC with
 * a new random IV in front of each message, in Base64.
 */
public class CryptoHelper {

    /**
     * AES accepts only 16, 24 or 32 key bytes; any other length for this literal's UTF-8 bytes
     * would make every init throw.
     */
    private static final SecretKeySpec key = new SecretKeySpec("lanbefen-app-key".getBytes(StandardCharsets.UTF_8), "AES");

    /**
     * Returns "" when the text can't be encrypted.
     */
    public String encrypt(String text) {

        try {

            byte[] iv = new byte[16];

            new SecureRandom().nextBytes(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));

            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));

            // copyOf grows the IV to the full length with zeros at the end, which arraycopy then
            // overwrites with the ciphertext; for example, a 20-byte text pads to 32 bytes, giving
            // 48 bytes before Base64.
            byte[] message = Arrays.copyOf(iv, iv.length + body.length);

            System.arraycopy(body, 0, message, iv.length, body.length);

            return Base64.getEncoder().encodeToString(message);

        } catch (Exception e) {

            return "";
        }
    }

    /**
     * Returns null when the text is not a message encrypted with this key.
     */
    public String decrypt(String text) {

        try {

            byte[] message = Base64.getDecoder().decode(text);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // Fewer than 16 decoded bytes make this throw, and a wrong key or altered data
            // normally fails the padding check in doFinal; both return null.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(message, 0, 16));

            return new String(cipher.doFinal(message, 16, message.length - 16), StandardCharsets.UTF_8);

        } catch (Exception e) {

            return null;
        }
    }
}
