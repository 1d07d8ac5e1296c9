/*
 * Shows a short toast, and does nothing when the context or the message is null.
 */
package com.telrolin.shop.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts shown by screens and fragments.
 */
public class SPDialogUtils {

    public static void showToast(Context context, String msg) {
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
