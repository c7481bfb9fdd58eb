/*
 * Scrambles a string and reverses it with the same key. encode pairs each character with a
 * character from Sha1.encrypt of a random numeric string, XORs the whole result with a mask
 * derived from the key, and Base64-encodes it. decode first checks the input against the Base64
 * alphabet, then runs xorKey again, which undoes itself. It then calls xorSeparateRand to recover
 * each original character from its pair. The random part makes repeated encodes of the same input
 * differ.
 */
package com.renvibex.ken_util.datatype.encode;

import android.util.Base64;

import com.renvibex.ken_util.datatype.Regular;

import java.util.Random;

public class XorEncrypt {

    /**
     * 加密
     *
     * @param field 加密字符串
     * @param key   加密密匙
     */
    public static String encode(String field, String key) {
        // Fresh random material on every call, which is why identical inputs encode differently.
        String number32 = getRand32();
        String encodeField = xorMergeRand(field, number32);
        encodeField = xorKey(encodeField, key);

        // Base64.DEFAULT wraps long output with newlines and ends it with one; trim removes the
        // trailing newline.
        String encode = new String(Base64.encode(encodeField.getBytes(), Base64.DEFAULT));
        encode = encode.trim();
        return encode;
    }

    /**
     * 解密
     *
     * @param name 加密后的字符串
     * @param key  解密密匙
     */
    public static String decode(String name, String key) {
        // Accepts the standard Base64 alphabet plus newline, matching what encode produces with
        // Base64.DEFAULT. Any other character prints a message and returns null.
        String numberName = "^[a-zA-Z0-9/\\+=\\n]+$";
        if (!Regular.checkPattern(numberName, name)) {
            System.out.println("存在非法字符");
            return null;
        }

        byte[] bytes = Base64.decode(name, Base64.DEFAULT);
        String decodeStr = new String(bytes);

        // XORing with the same key-derived mask a second time restores the string built by
        // xorMergeRand.
        decodeStr = xorKey(decodeStr, key);
        decodeStr = xorSeparateRand(decodeStr, key);

        return decodeStr;
    }

    private static String getRand32() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // nextInt can be negative, so the string may contain '-'. Appending stops once it reaches
        // at least 32 characters, usually overshooting.
        while (sb.length() < 32) {
            sb.append(random.nextInt());
        }
        return sb.toString();
    }

    private static String xorMergeRand(String str, String key) {
        key = Sha1.encrypt(key);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Doubles the length: for input "ab" the output is k0, a^k0, k1, b^k1, where k is
            // Sha1.encrypt of the random string.
            char ci = key.charAt(i % key.length());
            char c = (char) (str.charAt(i) ^ ci);
            sb.append(ci);
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * The key goes through Md5.encrypt and then Sha1.encrypt, and that result is repeated
     * cyclically as the XOR mask.
     */
    private static String xorKey(String str, String key) {
        key = Md5.encrypt(key);
        key = Sha1.encrypt(key);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = (char) (str.charAt(i) ^ key.charAt(i % key.length()));
            sb.append(c);
        }
        return sb.toString();
    }

    private static String xorSeparateRand(String str, String key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Reads two characters per pass: i++ takes the mask character and the incremented i
            // takes the masked one, and their XOR is the original character.
            char c = (char) (str.charAt(i++) ^ str.charAt(i));
            sb.append(c);
        }
        return sb.toString();
    }

    public static void main(String[] args) {
        // Round-trips a short sample through encode and decode and prints each step.
        String field = "01";
        System.out.println("value:" + field);
        String key = "YOUR_XOR_KEY";

        String encode = XorEncrypt.encode(field, key);
        System.out.println("encode:" + encode);

        String decodeStr = XorEncrypt.decode(encode, key);
        System.out.println("decode:" + decodeStr);
    }
}
