/*
 * Static helpers for a millisecond timestamp as a decimal string and a SHA-1 digest of a UTF-8
 * string in lowercase hex.
 */
package com.ellatra.aoquwawa;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Common {

    public static String currentTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * SHA-1 of the string, in lowercase hex (WeChat's signature).
     */
    public static String shaEncrypt(String str) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(str.getBytes("UTF-8"))) {
                // %02x pads each byte and prints it unsigned, so -1 gives ff and 10 gives 0a,
                // which makes the result always 40 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
