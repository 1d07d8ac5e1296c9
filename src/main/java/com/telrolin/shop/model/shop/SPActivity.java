package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A seller promotion line on the goods page: its type (title) and content.
 */
public class SPActivity implements SPModel, Serializable {

    private String type;
    private String content;

    /**
     * This returns null, while UnionPayInfo returns an empty array; neither lists a rename, since
     * type and content need none.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
