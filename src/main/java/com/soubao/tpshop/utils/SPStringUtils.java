package com.soubao.tpshop.utils;

/**
 * String helpers.
 */
public class SPStringUtils {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String text) {
        // trim drops every character up to U+0020, so tabs and newlines count as blank too.
        return text == null || text.trim().length() == 0;
    }
}
