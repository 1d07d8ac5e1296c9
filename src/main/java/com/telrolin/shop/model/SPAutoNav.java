package com.telrolin.shop.model;

/**
 * A configured entry of a home page: its picture and title, and where a tap goes
 * (urlType and appUrl, handed to SPUtils.homeToPage).
 */
public class SPAutoNav implements SPModel {

    private String pic;
    private String titleName;
    private int urlType;
    private String appUrl;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "titleName", "title",
                "urlType", "url_type",
                "appUrl", "app_url"
        };
    }

    public String getPic() {
        return pic;
    }

    public String getTitleName() {
        return titleName;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
