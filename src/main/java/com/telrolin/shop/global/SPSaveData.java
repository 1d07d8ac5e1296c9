/*
 * Keeps strings, booleans and ints in one private shared-preferences file, and keeps an
 * SPConsigneeAddress there by Java-serializing it to bytes and storing them as a Base64 string
 * under a fixed key. getAddress undoes saveAddress step by step, so both must use the same Base64
 * flag. It falls back to a new address when nothing is stored or the stored bytes can't be read
 * back.
 */
package com.telrolin.shop.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.telrolin.shop.model.person.SPConsigneeAddress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Small values kept across restarts, in the app's shared preferences.
 */
public class SPSaveData {

    /**
     * The one preferences file that every method here reads and writes.
     */
    private static final String PREFERENCES = "sp_save_data";

    private static SharedPreferences getPreferences(Context context) {
        // Going through the application context means any Context passed in, such as an Activity,
        // reaches the same preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // get right after this already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putValue(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /** Null when the key was never saved. */
    public static String getString(Context context, String key) {
        // The null default is what lets getAddress tell "never saved" from a saved value.
        return getPreferences(context).getString(key, null);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static int getInteger(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    private static final String ADDRESS = "consignee_address";

    /** The delivery region last picked on a goods page; an empty address (no id) when none was. */
    public static SPConsigneeAddress getAddress(Context context) {
        String saved = getString(context, ADDRESS);
        try {
            if (saved != null) {
                // Decodes with NO_WRAP, the flag saveAddress encodes with; a bad string, a changed
                // class or a failed cast all end in the catch below.
                return (SPConsigneeAddress) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP))).readObject();
            }
        } catch (Exception ignored) {
            // an unreadable old value counts as none
        }
        return new SPConsigneeAddress();
    }

    public static void saveAddress(Context context, SPConsigneeAddress address) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(address);
            // Closing flushes the object stream's buffer into bytes; toByteArray before this could
            // return incomplete data.
            out.close();
            putValue(context, ADDRESS, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception ignored) {
            // a Serializable model always writes
        }
    }
}
