/*
 * A single stateless digest helper; each call gets its own MessageDigest, so calls do not share
 * digest state.
 */
package com.draterio.app.lib.network.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具：网关请求签名用的 MD5
 */
public class CryptoUtil {

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits. A null input is signed as "".
     */
    public static String EncryptionByMD5(String source) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((source == null ? "" : source).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Digits go high nibble first, then low. Masking with 0xf undoes sign extension,
                // so byte 0x0F gives "0f" and byte -1 gives "ff", keeping leading zeros at 32
                // digits.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Every Java platform must provide MD5, so this "" fallback is not expected to be
            // reached.
            return "";
        }
    }
}
