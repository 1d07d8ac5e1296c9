package com.telrolin.shop.utils;

import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;

import org.json.JSONObject;

/**
 * The shop's switches and contacts as the server configures them, kept in SPSaveData under these
 * keys; until a configuration is saved the defaults below apply.
 */
public class SPServerUtils {

    private static final String[] INTEGER_KEYS = {"register_sms_enable", "forget_sms_enable", "invite_enable", "sms_time_out", "point_rate"};
    private static final String[] STRING_KEYS = {"customer_qq", "im_choose", "service_phone", "auto_service_date"};

    /** Saves the settings the server answers under the keys read here, each as its reader reads it. */
    public static void saveConfig(JSONObject config) {
        // A key the server leaves out keeps its saved value. Each key must stay in the array that
        // matches its reader: integer keys are read through getInteger, string keys through
        // getString.
        for (String key : INTEGER_KEYS) {
            if (config.has(key)) {
                // optInt stores 0 for a value that is not a number.
                SPSaveData.putValue(SPMobileApplication.getInstance(), key, config.optInt(key));
            }
        }
        for (String key : STRING_KEYS) {
            if (config.has(key)) {
                SPSaveData.putValue(SPMobileApplication.getInstance(), key, config.optString(key));
            }
        }
    }

    /** 1: registering needs an SMS code (default), 0: no SMS field. */
    public static int registerSmsEnable() {
        return integer("register_sms_enable", 1);
    }

    /** 1: finding a password checks an SMS code (default), 0: straight to the new password. */
    public static int forgetSmsEnable() {
        return integer("forget_sms_enable", 1);
    }

    /** 1: the register page asks for an invite code, 0: it does not (default). */
    public static int inviteEnable() {
        return integer("invite_enable", 0);
    }

    /** Seconds before an SMS code may be sent again (default 60). */
    public static int getSmsTimeOut() {
        return integer("sms_time_out", 60);
    }

    /** The customer service QQ number, or null. */
    public static String getCustomerQQ() {
        return SPSaveData.getString(SPMobileApplication.getInstance(), "customer_qq");
    }

    /** Customer service: "0" chats by QQ (default), "1" opens the service web page. */
    public static String getImChoose() {
        String choose = SPSaveData.getString(SPMobileApplication.getInstance(), "im_choose");
        // With nothing saved yet, customer service uses QQ chat.
        return choose == null ? "0" : choose;
    }

    /** Days of warranty the goods page shows, or null for none. */
    public static String getAutoServiceDate() {
        return SPSaveData.getString(SPMobileApplication.getInstance(), "auto_service_date");
    }

    /** The customer service phone number, or null. */
    public static String getServicePhone() {
        return SPSaveData.getString(SPMobileApplication.getInstance(), "service_phone");
    }

    /** How many points make one yuan (default 100), as the server counts them for orders. */
    public static int getPointRate() {
        // At the default rate, 250 points stand for 2.5 yuan.
        return integer("point_rate", 100);
    }

    /**
     * defValue applies only while the key has never been saved.
     */
    private static int integer(String key, int defValue) {
        return SPSaveData.getInteger(SPMobileApplication.getInstance(), key, defValue);
    }
}
