/*
 * Wraps Android Base64 in URL-safe, no-wrap mode, stripping '=' padding when encoding and
 * restoring it before decoding.
 */
package com.renvibex.ken_util.datatype.encode;

import android.util.Base64;

class UrlSafeBase64 {
    UrlSafeBase64() {

    }

    public static String encode(byte[] bytesToEncode) {
        // Flag 10 is Base64.URL_SAFE (8) plus Base64.NO_WRAP (2).
        return Base64.encodeToString(bytesToEncode, 10).replaceAll("=", "");

    }

    public static byte[] decode(String stringToDecode) {
        // Example: a 22-character string leaves remainder 2, so two '=' are appended, giving 24
        // characters.
        int pad = stringToDecode.length() % 4;
        if (pad > 0) {
            pad = 4 - pad;

            for (int i = 0; i < pad; ++i) {
                stringToDecode = stringToDecode + "=";
            }
        }

        return Base64.decode(stringToDecode, 10);

    }
}
