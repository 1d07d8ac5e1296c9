package com.telrolin.shop.utils;

import com.soubao.tpshop.utils.SPStringUtils;

/**
 * String checks (the same as SPStringUtils).
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        // Gives the same answer as SPStringUtils.isEmpty for every input.
        return SPStringUtils.isEmpty(text);
    }
}
