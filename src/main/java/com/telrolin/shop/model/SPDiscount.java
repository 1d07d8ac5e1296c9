/*
 * Holds one discount promotion; promImg, startTime and endTime come from prom_img, start_time and
 * end_time, while id and title use their own names.
 */
package com.telrolin.shop.model;

/**
 * A discount promotion (优惠活动): its picture, title and time (seconds, as text).
 */
public class SPDiscount implements SPModel {

    private String id;
    private String title;
    private String promImg;
    /**
     * Times stay as strings, so a caller must parse them to a number before comparing or counting
     * with them.
     */
    private String startTime;
    private String endTime;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"promImg", "prom_img", "startTime", "start_time", "endTime", "end_time"};
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPromImg() {
        return promImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
