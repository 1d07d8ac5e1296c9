/*
 * Holds the update check reply: isNew is read from the server key is_new, while log and url are
 * read under their own names.
 */
package com.telrolin.shop.model;

/**
 * The server's answer to the update check.
 */
public class SPAppData implements SPModel {

    private int isNew;
    private String log;
    private String url;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"isNew", "is_new"};
    }

    public int getIsNew() {
        return isNew;
    }

    public String getLog() {
        return log;
    }

    public String getUrl() {
        return url;
    }
}
