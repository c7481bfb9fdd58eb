package com.tormemex.sharepower.util;

/**
 * Standard (not URL-safe) Base64, as the Alipay key text from the server is written; line breaks
 * and other non-alphabet characters are skipped.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
