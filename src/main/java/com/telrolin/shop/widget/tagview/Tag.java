package com.telrolin.shop.widget.tagview;

import java.io.Serializable;

/**
 * One tag of a TagListView: key is the group it belongs to (the spec name), value its id (the spec
 * item id), title what it shows.
 */
public class Tag implements Serializable {

    /**
     * key groups the tags. value must not be null, because TagListView calls equals on it.
     */
    private final String key;
    private final String value;
    private final String title;

    public Tag(String key, String value, String title) {
        this.key = key;
        this.value = value;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
