package com.telrolin.shop.model;

import java.util.List;

/**
 * One day (date, yyyy-MM-dd) of the user's browsing history: the goods opened that day, newest
 * first, as SPBrowItem.
 */
public class SPBrowseProduct implements SPModel {

    private String date;
    private List<SPBrowItem> visitList;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // No field is renamed; this returns null rather than an empty array, so whoever reads it
        // must allow null.
        return null;
    }

    public String getDate() {
        return date;
    }

    public List<SPBrowItem> getVisitList() {
        return visitList;
    }

    public void setVisitList(List<SPBrowItem> visitList) {
        this.visitList = visitList;
    }
}
