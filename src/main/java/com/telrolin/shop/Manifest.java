/*
 * Holds the app's custom push-message permission name as a string constant that code can
 * reference.
 */
package com.telrolin.shop;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.telrolin.shop.permission.JPUSH_MESSAGE";
    }
}
