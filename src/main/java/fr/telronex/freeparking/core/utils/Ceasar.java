package fr.telronex.freeparking.core.utils;

import android.util.Base64;

import javax.annotation.Nonnull;

/**
 * Simple XOR cipher with Base64 encoding
 */
public class Ceasar {

    /**
     * Encrypt a message with a specified key
     *
     * @param message message to be encrypted
     * @param key     key to use for encryption
     * @return encrypted message
     */
    public static @Nonnull
    String toX(@Nonnull String message, @Nonnull String key) {
        // XOR output can hold any char value, and getBytes uses the platform charset, so chars
        // that charset cannot encode in one byte may not survive the round trip back through
        // fromX.
        return new String(Base64.encode(x(message, key).getBytes(), 0));
    }

    /**
     * Decrypt a message with a specified key
     *
     * @param message message to be decrypted
     * @param key     key to use for decryption
     * @return decrypted message
     */
    public static @Nonnull
    String fromX(@Nonnull String message, @Nonnull String key) {
        // Flag 0 is Base64.DEFAULT, matching the encoding in toX.
        return x(new String(Base64.decode(message, 0)), key);
    }

    /**
     * Algorithm implementation
     * <p/>
     * Applying it twice with the same key gives back the original message, so this method
     * is used for encryption and decryption
     */
    private static @Nonnull
    String x(@Nonnull String message, @Nonnull String key) {
        char[] chars = message.toCharArray();
        char[] charsKey = key.toCharArray();

        int mLen = chars.length;
        // An empty key makes kLen zero, and the modulo below then throws ArithmeticException for
        // any non-empty message.
        int kLen = charsKey.length;

        char[] newChars = new char[mLen];

        for (int i = 0; i < mLen; i++) {
            // The key repeats cyclically, e.g. a 3-char key uses key chars 0,1,2,0,1 for a 5-char
            // message.
            newChars[i] = (char) (chars[i] ^ charsKey[i % kLen]);
        }

        return new String(newChars);
    }
}
