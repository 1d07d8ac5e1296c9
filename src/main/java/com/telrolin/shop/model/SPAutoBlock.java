/*
 * Holds one block of a configured page as parsed from the server: its look and link settings plus
 * up to five content lists. replaceKeyFromPropertyName pairs each camel-case field with its
 * snake-case server key, and compareTo lets a list of blocks be sorted into page order. Fields are
 * read through getters, and only the five lists can be replaced after parsing, through their
 * setters.
 */
package com.telrolin.shop.model;

import com.telrolin.shop.model.shop.SPFightGroupsGood;
import com.telrolin.shop.model.shop.SPFlashSale;

import java.util.List;

/**
 * One block of a configured page (SPCustomActivity): its type (blockType "0".."18"), look (colours,
 * sizes, styles), link (urlType, appUrl) and content (entries, goods, flash sales, team goods, news).
 * Blocks sort by their position on the page (sort).
 */
public class SPAutoBlock implements SPModel, Comparable<SPAutoBlock> {

    /**
     * Position of the block on the page; compareTo orders by it, lowest first. It has no getter,
     * so it is read only through sorting.
     */
    private int sort;
    /**
     * Kept as text, so a check against a type must use equals, for example "3".equals(blockType);
     * == would compare references.
     */
    private String blockType;
    private String pic;
    private int urlType;
    private String appUrl;
    private String txtTitle;
    private String tabTitle;
    private String couponStyle;
    private String noticePic;
    private String newTitle;
    private String videoUrl;
    private String videoImg;
    private String title;
    private String topTitle;
    private String startTimeFormat;
    private String content;
    private String rollTime;
    private String textAlign;
    private String textFont;
    private String textBgColor;
    private String textFontColor;
    private String msgBgColor;
    private String msgFontColor;
    private String bgColor;
    /**
     * spacing, like sort, pic, title and content, is missing from the key table, so it is read
     * under its own name.
     */
    private int spacing;
    private int heightStyle;
    private int shapeType;
    private int nameShow;
    private int showType;
    private int windowStyle;
    private int activityType;
    private int tabType;
    private int searchStyle;
    private int articleType;
    private long serverTime;
    private long endTime;
    private String searchRadius;
    /**
     * The five content lists are not in the key table and each has a setter, so a caller may put
     * in a list after parsing; the getters hand back the stored list itself, so changes made to it
     * show in the block.
     */
    private List<SPAutoNav> autoNavList;
    private List<SPFlashSale> flashSales;
    private List<SPNews> newsList;
    private List<SPProduct> products;
    private List<SPFightGroupsGood> teamGoodList;

    /**
     * Read in pairs, field name then server key: blockType comes from block_type and searchRadius
     * from search_radius. A field absent here keeps its own name as key.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"blockType", "block_type", "urlType", "url_type", "appUrl", "app_url", "txtTitle", "txt_title",
                "tabTitle", "tab_title", "couponStyle", "coupon_style", "noticePic", "notice_pic", "newTitle", "new_title",
                "videoUrl", "video_url", "videoImg", "video_img", "topTitle", "top_title", "startTimeFormat", "start_time_format",
                "rollTime", "roll_time", "textAlign", "text_align", "textFont", "text_font", "textBgColor", "text_bg_color",
                "textFontColor", "text_font_color", "msgBgColor", "msg_bg_color", "msgFontColor", "msg_font_color",
                "bgColor", "bg_color", "heightStyle", "height_style", "shapeType", "shape_type", "nameShow", "name_show",
                "showType", "show_type", "windowStyle", "window_style", "activityType", "activity_type", "tabType", "tab_type",
                "searchStyle", "search_style", "articleType", "article_type", "serverTime", "server_time", "endTime", "end_time",
                "searchRadius", "search_radius"};
    }

    /**
     * Returns the difference of positions: a block at sort 2 against one at sort 5 gives -3, so a
     * sort such as Collections.sort puts it first; equal positions give 0, and that stable sort
     * keeps such blocks in their incoming order.
     */
    @Override
    public int compareTo(SPAutoBlock other) {
        return sort - other.sort;
    }

    public String getBlockType() { return blockType; }
    public String getPic() { return pic; }
    public int getUrlType() { return urlType; }
    public String getAppUrl() { return appUrl; }
    public String getTxtTitle() { return txtTitle; }
    public String getTabTitle() { return tabTitle; }
    public String getCouponStyle() { return couponStyle; }
    public String getNoticePic() { return noticePic; }
    public String getNewTitle() { return newTitle; }
    public String getVideoUrl() { return videoUrl; }
    public String getVideoImg() { return videoImg; }
    public String getTitle() { return title; }
    public String getTopTitle() { return topTitle; }
    public String getStartTimeFormat() { return startTimeFormat; }
    public String getContent() { return content; }
    public String getRollTime() { return rollTime; }
    public String getTextAlign() { return textAlign; }
    public String getTextFont() { return textFont; }
    public String getTextBgColor() { return textBgColor; }
    public String getTextFontColor() { return textFontColor; }
    public String getMsgBgColor() { return msgBgColor; }
    public String getMsgFontColor() { return msgFontColor; }
    public String getBgColor() { return bgColor; }
    public int getSpacing() { return spacing; }
    public int getHeightStyle() { return heightStyle; }
    public int getShapeType() { return shapeType; }
    public int getNameShow() { return nameShow; }
    public int getShowType() { return showType; }
    public int getWindowStyle() { return windowStyle; }
    public int getActivityType() { return activityType; }
    public int getTabType() { return tabType; }
    public int getSearchStyle() { return searchStyle; }
    public int getArticleType() { return articleType; }
    public long getServerTime() { return serverTime; }
    public long getEndTime() { return endTime; }
    public String getSearchRadius() { return searchRadius; }
    public List<SPAutoNav> getAutoNavList() { return autoNavList; }
    public List<SPFlashSale> getFlashSales() { return flashSales; }
    public List<SPNews> getNewsList() { return newsList; }
    public List<SPProduct> getProducts() { return products; }
    public List<SPFightGroupsGood> getTeamGoodList() { return teamGoodList; }

    public void setAutoNavList(List<SPAutoNav> autoNavList) { this.autoNavList = autoNavList; }
    public void setFlashSales(List<SPFlashSale> flashSales) { this.flashSales = flashSales; }
    public void setNewsList(List<SPNews> newsList) { this.newsList = newsList; }
    public void setProducts(List<SPProduct> products) { this.products = products; }
    public void setTeamGoodList(List<SPFightGroupsGood> teamGoodList) { this.teamGoodList = teamGoodList; }
}
