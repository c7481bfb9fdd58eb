/*
 * SHA-1 of a string's UTF-8 bytes as lowercase hex; digestHex is shared with Md5 through package
 * access.
 */
package com.renvibex.ken_util.datatype.encode;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1摘要，返回40位小写十六进制字符串
 */
public class Sha1 {
    public static String encrypt(String str) {
        return digestHex("SHA-1", str);
    }

    /**
     * 按指定算法对字符串(UTF-8)取摘要，转为小写十六进制
     */
    static String digestHex(String algorithm, String str) {
        try {
            // A null str throws NullPointerException here.
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes exactly two digits, high nibble first, so leading zeros are
                // kept: 0x0a gives "0a". The masks also handle signed bytes: 0xf3, stored as -13,
                // gives 15 then 3, so "f3".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5 and SHA-1, so this wrap only turns
            // the checked exception into an unchecked one.
            throw new RuntimeException(e);
        }
    }
}
