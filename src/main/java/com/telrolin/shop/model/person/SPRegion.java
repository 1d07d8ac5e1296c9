package com.telrolin.shop.model.person;

import java.io.Serializable;

/**
 * One region (province, city, district or town) as the server lists them by parent.
 */
public class SPRegion implements Serializable {

    /**
     * This is not an SPModel, so there is no key list and the fields keep the names id and name.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
