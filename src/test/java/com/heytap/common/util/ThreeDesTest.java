/*
 * Round-trips data through ThreeDes in CBC mode with freshly generated 168-bit keys and an 8-byte
 * IV, and checks that decrypting with another key, or encrypting with a key that is too short,
 * throws.
 */
package com.heytap.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

@SuppressWarnings("deprecation")
public class ThreeDesTest {

    private final byte[] iv = {0, 1, 2, 3, 4, 5, 6, 7};

    @Test
    public void cbcDecryptReturnsWhatEncryptTook() {
        byte[] key = ThreeDes.INSTANCE.genKey(168);
        byte[] plain = "host=api.example.test&ts=1".getBytes(StandardCharsets.UTF_8);

        byte[] cipher = ThreeDes.CBC.INSTANCE.encrypt(plain, key, iv);

        assertFalse(Arrays.equals(plain, cipher));
        // CBC works on 8-byte DES blocks, so the ciphertext is a whole number of blocks.
        assertEquals(0, cipher.length % 8);
        assertArrayEquals(plain, ThreeDes.CBC.INSTANCE.decrypt(cipher, key, iv));
    }

    @Test(expected = RuntimeException.class)
    public void cbcDecryptWithAnotherKeyFails() {
        byte[] cipher = ThreeDes.CBC.INSTANCE.encrypt("secret".getBytes(StandardCharsets.UTF_8),
                ThreeDes.INSTANCE.genKey(168), iv);
        ThreeDes.CBC.INSTANCE.decrypt(cipher, ThreeDes.INSTANCE.genKey(168), iv);
    }

    @Test(expected = RuntimeException.class)
    public void shortKeyIsRefused() {
        // An 8-byte key is refused with an exception rather than used.
        ThreeDes.CBC.INSTANCE.encrypt("x".getBytes(StandardCharsets.UTF_8), new byte[8], iv);
    }
}
