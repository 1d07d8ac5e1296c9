package com.telrolin.shop.model;

import java.util.List;

/**
 * A configured entry of a home page or of a configured page's block: its picture and title, and where a
 * tap goes (urlType and appUrl, handed to SPUtils.homeToPage); a goods tab's title and goods, a notice's
 * text, or a coupon (id, money, condition).
 */
public class SPAutoNav implements SPModel {

    private String pic;
    private String titleName;
    private int urlType;
    private String appUrl;
    private String tabTitle;
    private String noticeInfo;
    private String couponId;
    /**
     * money and condition are text; parse them before comparing amounts, since "10" sorts before
     * "9" as a string.
     */
    private String money;
    private String condition;
    private List<SPProduct> products;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // The server key for titleName is title, not title_name; pic, money, condition and
        // products keep their own names.
        return new String[]{
                "titleName", "title",
                "urlType", "url_type",
                "appUrl", "app_url",
                "tabTitle", "tab_title",
                "noticeInfo", "notice_info",
                "couponId", "coupon_id"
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

    public String getTabTitle() {
        return tabTitle;
    }

    public String getNoticeInfo() {
        return noticeInfo;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getMoney() {
        return money;
    }

    public String getCondition() {
        return condition;
    }

    public List<SPProduct> getProducts() {
        return products;
    }

    /**
     * Only products has a setter, so a goods tab's list can be filled or replaced after the entry
     * is built.
     */
    public void setProducts(List<SPProduct> products) {
        this.products = products;
    }
}
