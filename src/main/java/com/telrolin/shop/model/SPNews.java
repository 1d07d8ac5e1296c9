package com.telrolin.shop.model;

/**
 * A news item of a configured page's news block: its title and publish date.
 */
public class SPNews implements SPModel {

    private String title;
    private String addTime;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Only addTime is renamed; title is read from the key "title" unchanged.
        return new String[]{"addTime", "add_time"};
    }

    public String getTitle() {
        return title;
    }

    public String getAddTime() {
        return addTime;
    }
}
