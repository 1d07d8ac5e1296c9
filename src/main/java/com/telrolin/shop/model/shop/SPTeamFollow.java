/*
 * One group member's id, nickname and avatar, all read-only.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A member who joined a group.
 */
public class SPTeamFollow implements SPModel, Serializable {

    /**
     * An int id, unlike the String userId in SPTeamFounder; it is 0 when missing.
     */
    private int followUserId;
    private String nickname;
    private String headPic;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // nickname needs no pair.
        return new String[]{
                "followUserId", "follow_user_id",
                "headPic", "head_pic"
        };
    }

    public int getFollowUserId() {
        return followUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

}
