/*
 * Checks that XorEncrypt and MagicCrypt decode what they encode, and that Md5 and Sha1 give the
 * standard lowercase hex digests of "abc".
 */
package com.renvibex.ken_util.datatype.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptTest {

    @Test
    public void xorAndAesRoundTripAndDigestsAreStandard() {
        // The XOR output must differ from the input and must decode back with the same key.
        String cipher = XorEncrypt.encode("13800138000", "key");
        assertNotEquals("13800138000", cipher);
        assertEquals("13800138000", XorEncrypt.decode(cipher, "key"));

        MagicCrypt crypt = new MagicCrypt("secret");
        // MagicCrypt must round-trip text that mixes Chinese characters, a space and ASCII.
        assertEquals("充电宝 token", crypt.decrypt(crypt.encrypt("充电宝 token")));

        // These are the well-known MD5 and SHA-1 digests of "abc", written in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5.encrypt("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Sha1.encrypt("abc"));
    }
}
