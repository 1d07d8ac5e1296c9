/*
 * Groups the data for one bargain's details: the user, a user cut price, a first-bargain record,
 * an SPBarGainInfo, and cut-actor entries that each hold a user id, head picture, nickname and cut
 * amount. Apart from replaceKeyFromPropertyName, it only stores and returns what it is given.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;
import com.telrolin.shop.model.person.SPUser;

import java.util.List;

public class SPBarGainDetails implements SPModel {

    /**
     * The nested objects, user included, have no key pairs; in this class they are set only
     * through their setters.
     */
    private SPUser user;
    /**
     * The only field with a key pair, and its key is count_cut_price rather than a snake_case form
     * of its own name.
     */
    private String userCutPrice;
    /**
     * A single cut-actor entry, held apart from spCutActorInfoList; setting either one leaves the
     * other unchanged.
     */
    private SPCutActorInfo spCutActorInfo;
    private SPBarGainFirstInfo spBarGainFirstInfo;

    private SPBarGainInfo spBarGainInfo;

    private List<SPCutActorInfo> spCutActorInfoList;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"userCutPrice","count_cut_price"};
    }

    public SPUser getUser() {
        return user;
    }

    public void setUser(SPUser user) {
        this.user = user;
    }

    public String getUserCutPrice() {
        return userCutPrice;
    }

    public void setUserCutPrice(String userCutPrice) {
        this.userCutPrice = userCutPrice;
    }

    public SPBarGainInfo getSpBarGainInfo() {
        return spBarGainInfo;
    }

    public void setSpBarGainInfo(SPBarGainInfo spBarGainInfo) {
        this.spBarGainInfo = spBarGainInfo;
    }

    public SPCutActorInfo getSpCutActorInfo() {
        return spCutActorInfo;
    }

    public void setSpCutActorInfo(SPCutActorInfo spCutActorInfo) {
        this.spCutActorInfo = spCutActorInfo;
    }

    public SPBarGainFirstInfo getSpBarGainFirstInfo() {
        return spBarGainFirstInfo;
    }

    public void setSpBarGainFirstInfo(SPBarGainFirstInfo spBarGainFirstInfo) {
        this.spBarGainFirstInfo = spBarGainFirstInfo;
    }

    public List<SPCutActorInfo> getSpCutActorInfoList() {
        return spCutActorInfoList;
    }

    public void setSpCutActorInfoList(List<SPCutActorInfo> spCutActorInfoList) {
        this.spCutActorInfoList = spCutActorInfoList;
    }

    /**
     * One participant's cut, with all five values held as text; parse cutPrice before summing
     * cuts.
     */
    public static class SPCutActorInfo implements SPModel {
        private String id;
        private String userId;
        private String headPic;
        private String nickname;
        private String cutPrice;

        @Override
        public String[] replaceKeyFromPropertyName() {
            // userId, headPic and cutPrice take user_id, head_pic and cut_price; id and nickname
            // are unpaired.
            return new String[]{"userId", "user_id", "headPic", "head_pic", "cutPrice", "cut_price"};
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCutPrice() {
            return cutPrice;
        }

        public void setCutPrice(String cutPrice) {
            this.cutPrice = cutPrice;
        }
    }
}
