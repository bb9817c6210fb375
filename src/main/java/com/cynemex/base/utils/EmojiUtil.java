/*
 * Scans a string code point by code point and answers true on the first one that falls in the
 * ranges treated as emoji.
 */
package com.cynemex.base.utils;

public class EmojiUtil {

    /**
     * True when the text holds an emoji: a character outside the Basic Multilingual Plane or one
     * of the symbol blocks emoji live in.
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // 0xFE0F is the emoji variation selector and 0x200D the zero-width joiner, so
            // sequences built from plain symbols still count.
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0xFE0F || cp == 0x200D) {
                return true;
            }
            // charCount steps over both halves of a surrogate pair, so a supplementary character
            // is read once, as one value above 0xFFFF.
            i += Character.charCount(cp);
        }
        return false;
    }
}
