package com.telrolin.shop.global;

import android.app.Application;
import android.provider.Settings;

import com.telrolin.shop.R;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.model.person.SPUser;

/**
 * The application: holds the logged-in user and the values screens hand on to each other.
 */
public class SPMobileApplication extends Application {

    /** Pictures of the first-run guide, one page each. */
    public static int[] IMAGES = {R.drawable.guide_img1, R.drawable.guide_img2, R.drawable.guide_img3};

    private static SPMobileApplication instance;

    private SPUser loginUser;
    private int joinActivity;
    private SPOrder payOrder;

    /** Where a finished payment goes back to, and the order it paid. */
    public int fellBack;
    public String orderId;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static SPMobileApplication getInstance() {
        return instance;
    }

    public boolean isLogined() {
        return loginUser != null;
    }

    public SPUser getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(SPUser user) {
        this.loginUser = user;
    }

    public String getDeviceId_2() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public int getJoinActivity() {
        return joinActivity;
    }

    public void setJoinActivity(int joinActivity) {
        this.joinActivity = joinActivity;
    }

    public SPOrder getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(SPOrder payOrder) {
        this.payOrder = payOrder;
    }
}
