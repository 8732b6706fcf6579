/*
 * decode returns the text it receives unchanged, so each caller's string passes through exactly as
 * written.
 */
package com.dorvivel.vector.first.util;

/**
 * Stand-in for the project's string decoder, which is not part of this source. It returns its
 * argument unchanged: the hidden strings stay hidden (see README).
 */
public class StringDecoder {

    public static String decode(String text) {
        return text;
    }
}
