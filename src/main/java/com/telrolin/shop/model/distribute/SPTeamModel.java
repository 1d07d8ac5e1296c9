package com.telrolin.shop.model.distribute;

import com.telrolin.shop.model.SPModel;

/**
 * A member of the distributor's team: name, head picture, when it joined and the commission its
 * orders brought.
 */
public class SPTeamModel implements SPModel {

    private String userId;
    private String nickname;
    private String headPic;
    private long regTime;
    private String money;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // nickname and money are read under their own names; money is text.
        return new String[]{"userId", "user_id", "headPic", "head_pic", "regTime", "reg_time"};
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

    public long getRegTime() {
        return regTime;
    }

    public String getMoney() {
        return money;
    }
}
