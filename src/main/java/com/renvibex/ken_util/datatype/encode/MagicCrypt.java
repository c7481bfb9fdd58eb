/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as unpadded URL-safe Base64 through UrlSafeBase64. The constructor derives the key by
 * hashing the secret string and the IV by hashing an optional IV string, then init creates the one
 * Cipher that every later call re-initialises before use. The String overloads return null on null
 * input or on any failure, printing the stack trace. The byte[] overloads wrap failures in a
 * RuntimeException that carries only the message.
 */
package com.renvibex.ken_util.datatype.encode;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MagicCrypt {
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final IvParameterSpec DEFAULT_IV = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    private Cipher cipher;
    private Key key;
    private IvParameterSpec iv;

    public MagicCrypt(String secretKey) {
        this(secretKey, 128);
    }

    public MagicCrypt(String secretKey, int length) {
        this(secretKey, length, (String) null);
    }

    public MagicCrypt(String secretKey, int length, String iv) {
        // A length of 256 uses the 32-byte SHA-256 digest, giving an AES-256 key. Any other value,
        // including 128 or 192, uses the 16-byte MD5 digest, giving an AES-128 key.
        if (length == 256) {
            this.key = new SecretKeySpec(getHash("SHA-256", secretKey), "AES");
        } else {
            this.key = new SecretKeySpec(getHash("MD5", secretKey), "AES");
        }

        // MD5 always yields 16 bytes, the AES block size a CBC IV needs. Without an IV string the
        // fixed DEFAULT_IV is used, so instances built from the same secret and no IV string can
        // read each other's output.
        if (iv != null) {
            this.iv = new IvParameterSpec(getHash("MD5", iv));
        } else {
            this.iv = DEFAULT_IV;
        }

        this.init();
    }

    /**
     * Encodes the text as UTF-8 before digesting it. A null string or an unknown algorithm name
     * surfaces as a RuntimeException.
     */
    private static byte[] getHash(String algorithm, String string) {
        try {
            return getHash(algorithm, string.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static byte[] getHash(String algorithm, byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(bytes);
            return md.digest();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private void init() {
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String encrypt(String plainText) {
        if (plainText == null) {
            return null;
        } else {
            try {
                // A null result here means either null input or a failed encryption, because both
                // return null.
                return this.encrypt(plainText.getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public String encrypt(byte[] plainBytes) {
        try {
            // Mode 1 is Cipher.ENCRYPT_MODE. Re-initialising with the same key and IV on every
            // call resets the shared cipher, so the same plaintext always gives the same
            // ciphertext.
            this.cipher.init(1, this.key, this.iv);
            byte[] encryptedBytes = this.cipher.doFinal(plainBytes);
            return UrlSafeBase64.encode(encryptedBytes);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String decrypt(String cipherText) {
        if (cipherText == null) {
            return null;
        } else {
            try {
                // UrlSafeBase64.decode restores the stripped padding first. Malformed text or a
                // mismatched key or IV ends here, printed, returning null.
                return this.decrypt(UrlSafeBase64.decode(cipherText));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public String decrypt(byte[] cipherBytes) {
        try {
            // Mode 2 is Cipher.DECRYPT_MODE. The key and IV must match those used to encrypt, or
            // doFinal throws a padding error, which is wrapped as a RuntimeException.
            this.cipher.init(2, this.key, this.iv);
            byte[] decryptedBytes = this.cipher.doFinal(cipherBytes);
            return new String(decryptedBytes, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
