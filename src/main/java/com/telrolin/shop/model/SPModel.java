package com.telrolin.shop.model;

/**
 * A model filled from the server's JSON by SPMobileHttpRequest.fillModel.
 */
public interface SPModel {

    /** Pairs of (property name, JSON key) for properties whose key differs; null when none do. */
    String[] replaceKeyFromPropertyName();
}
