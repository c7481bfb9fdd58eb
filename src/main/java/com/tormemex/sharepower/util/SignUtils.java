/*
 * Produces a Base64 RSA signature of a UTF-8 string with a Base64 PKCS#8 private key, using a
 * SHA-256 or SHA-1 digest depending on the flag.
 */
package com.tormemex.sharepower.util;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝授权参数签名：RSA（SHA1withRSA）或 RSA2（SHA256withRSA），私钥为 Base64 的 PKCS#8。
 */
public class SignUtils {

    /**
     * @return Base64 编码的签名；私钥无法使用时为 null
     */
    public static String sign(String content, String privateKey, boolean rsa2) {
        try {
            // The key text goes through the local Base64 decoder, which skips line breaks inside
            // the key body.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes(Charset.forName("UTF-8")));
            // NO_WRAP keeps the signature on one line with no trailing newline, so it fits in a
            // single parameter value.
            return android.util.Base64.encodeToString(signature.sign(), android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            // A malformed key, an unavailable algorithm or a signing error all end here as null,
            // which callers must check.
            e.printStackTrace();
            return null;
        }
    }
}
