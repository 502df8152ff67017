/*
 * Converts between bytes and Base64 text using the standard alphabet and '=' padding. encode turns
 * each three input bytes into four characters and pads the last one or two bytes. decode strips
 * whitespace, checks the length, counts the trailing padding, sizes the output exactly and
 * rebuilds each 24-bit group. Both work from ALPHABET, and DECODE_TABLE, built once in the static
 * block, is its reverse.
 */
package com.mivedex.lukeim.ui.me.redpacket.alipay;

/**
 * Standard Base64 (RFC 4648 alphabet, '=' padding, no line breaks).
 */
public final class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Indexed by character codes below 128; entries for characters outside the alphabet, '='
     * included, stay at -1.
     */
    private static final int[] DECODE_TABLE = new int[128];

    static {
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
    }

    private Base64() {
    }

    /**
     * Encodes the bytes; null gives null, an empty array gives "".
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // The capacity is the exact output size: 5 bytes give (5 + 2) / 3 * 4 = 8 characters.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        int i = 0;
        while (i + 3 <= data.length) {
            // Masking with 0xff stops a negative byte from sign-extending into the higher bits of
            // the 24-bit group.
            int n = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
            // Shifting by 18, 12, 6 and 0 and masking with 0x3f takes one 6-bit slice at a time,
            // highest first.
            sb.append(ALPHABET[(n >>> 18) & 0x3f]);
            sb.append(ALPHABET[(n >>> 12) & 0x3f]);
            sb.append(ALPHABET[(n >>> 6) & 0x3f]);
            sb.append(ALPHABET[n & 0x3f]);
            i += 3;
        }
        // Worked case: 5 bytes leave rest = 2, so one full group plus three characters and one '='
        // make 8 characters; 4 bytes leave rest = 1 and end in "==".
        int rest = data.length - i;
        if (rest == 1) {
            int n = (data[i] & 0xff) << 16;
            sb.append(ALPHABET[(n >>> 18) & 0x3f]);
            sb.append(ALPHABET[(n >>> 12) & 0x3f]);
            sb.append("==");
        } else if (rest == 2) {
            int n = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8);
            sb.append(ALPHABET[(n >>> 18) & 0x3f]);
            sb.append(ALPHABET[(n >>> 12) & 0x3f]);
            sb.append(ALPHABET[(n >>> 6) & 0x3f]);
            sb.append('=');
        }
        return sb.toString();
    }

    /**
     * Decodes Base64 text. Whitespace is skipped; null gives null.
     *
     * @throws IllegalArgumentException if the text holds a character outside the alphabet or has
     *                                  a wrong length
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder clean = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c)) {
                clean.append(c);
            }
        }
        int len = clean.length();
        // Padding is required, so unpadded input such as 6 characters is rejected here.
        if (len % 4 != 0) {
            throw new IllegalArgumentException("Base64 text length is not a multiple of 4");
        }
        // Only the last two characters can be padding, so pad is 0, 1 or 2. The length check above
        // means len is at least 4 here, which keeps charAt(len - 2) in range.
        int pad = 0;
        if (len > 0 && clean.charAt(len - 1) == '=') {
            pad++;
            if (clean.charAt(len - 2) == '=') {
                pad++;
            }
        }
        // Example: 8 characters ending in "==" give 8 / 4 * 3 - 2 = 4 bytes.
        byte[] out = new byte[len / 4 * 3 - pad];
        int o = 0;
        for (int i = 0; i < len; i += 4) {
            int n = 0;
            for (int j = 0; j < 4; j++) {
                char c = clean.charAt(i + j);
                int v;
                // '=' is accepted only in the pad positions of the last group, where it counts as
                // zero bits; anywhere else it reaches the table lookup and throws.
                if (c == '=' && i + 4 == len && j >= 4 - pad) {
                    v = 0;
                } else {
                    v = c < 128 ? DECODE_TABLE[c] : -1;
                    if (v < 0) {
                        throw new IllegalArgumentException("Illegal Base64 character: " + c);
                    }
                }
                n = (n << 6) | v;
            }
            // These guards drop the zero bytes that padding produces in the last group.
            if (o < out.length) {
                out[o++] = (byte) (n >>> 16);
            }
            if (o < out.length) {
                out[o++] = (byte) (n >>> 8);
            }
            if (o < out.length) {
                out[o++] = (byte) n;
            }
        }
        return out;
    }
}
