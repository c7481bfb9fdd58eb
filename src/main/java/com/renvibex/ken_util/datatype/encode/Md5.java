/*
 * MD5 of the UTF-8 bytes of str, computed through Sha1.digestHex in the same package.
 */
package com.renvibex.ken_util.datatype.encode;

/**
 * MD5摘要，返回32位小写十六进制字符串
 */
public class Md5 {
    public static String encrypt(String str) {
        return Sha1.digestHex("MD5", str);
    }
}
