package com.telrolin.shop.global;

import android.app.Application;
import android.provider.Settings;
import android.util.Base64;

import com.telrolin.shop.R;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.model.person.SPUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The application: holds the logged-in user and the values screens hand on to each other.
 */
public class SPMobileApplication extends Application {

    /** Pictures of the first-run guide, one page each. */
    public static int[] IMAGES = {R.drawable.guide_img1, R.drawable.guide_img2, R.drawable.guide_img3};

    private static final String LOGIN_USER = "login_user";
    /**
     * This is set in onCreate. getInstance returns null before the application is created.
     */
    private static SPMobileApplication instance;

    private SPUser loginUser;
    private int joinActivity;
    private SPOrder payOrder;
    private int cartCount;

    /** Where a finished payment goes back to, and the order it paid. */
    public int fellBack;
    public String orderId;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A missing or unreadable saved user starts the app logged out.
        loginUser = readUser(SPSaveData.getString(this, LOGIN_USER));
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

    /** Keeps the user (null logs out) across restarts, serialized in SPSaveData. */
    public void setLoginUser(SPUser user) {
        this.loginUser = user;
        // saved stays null on logout and also when serialization fails. Either way the stored
        // value becomes null, while a failed write still leaves the user logged in until restart.
        String saved = null;
        if (user != null) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(user);
                out.close();
                // readUser decodes with the same NO_WRAP flag. Both must change together.
                saved = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SPSaveData.putValue(this, LOGIN_USER, saved);
    }

    private static SPUser readUser(String saved) {
        if (saved == null) {
            return null;
        }
        try {
            return (SPUser) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP))).readObject();
        } catch (Exception e) {
            // Any failure, such as corrupt data or an SPUser class that no longer matches, counts
            // as logged out.
            return null;
        }
    }

    public String getDeviceId_2() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The goods count of the user's cart as the server last answered it. */
    public int getCartCount() {
        return cartCount;
    }

    /**
     * SPShopCartFragment sets this to the goods count on every cart answer, and to 0 when logged
     * out.
     */
    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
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
