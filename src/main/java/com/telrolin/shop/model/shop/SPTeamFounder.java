/*
 * Holds one open group and its founder. Counts and status are ints, so missing ones read as 0,
 * which the status codes treat as not open. Prices are strings, and both times are longs kept as
 * given.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A group (拼单) and its founder: members joined, seats left, status (0 not open, 1 running, 2 full, else failed) and its end time (seconds).
 */
public class SPTeamFounder implements SPModel, Serializable {

    private String foundId;
    private String teamId;
    private String userId;
    private String nickname;
    private String headPic;
    private int join; // 已参团人数
    private int surplus; // 剩余名额
    /**
     * Any value above 2 or below 0 falls in the failed case.
     */
    private int status;
    private String price; // 拼团价
    private String cutPrice; // 省多少
    /**
     * serverTime is stored beside foundEndTime; the class does no time arithmetic with either.
     */
    private long serverTime;
    private long foundEndTime;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // join, surplus, status, price and nickname have no pair.
        return new String[]{
                "foundId", "found_id",
                "teamId", "team_id",
                "userId", "user_id",
                "headPic", "head_pic",
                "cutPrice", "cut_price",
                "serverTime", "server_time",
                "foundEndTime", "found_end_time"
        };
    }

    public String getFoundId() {
        return foundId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getJoin() {
        return join;
    }

    /**
     * surplus is not recomputed from join; both are kept as given.
     */
    public int getSurplus() {
        return surplus;
    }

    public int getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getCutPrice() {
        return cutPrice;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getFoundEndTime() {
        return foundEndTime;
    }

}
