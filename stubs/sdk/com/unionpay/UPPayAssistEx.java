/*
 * Stand-in for the UnionPay SDK's com.unionpay.UPPayAssistEx (not served by any registry). It never
 * pays: like the real SDK's pay screen it answers the activity's onActivityResult (request 10), with
 * pay_result "cancel".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    public static int startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, 10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return 0;
    }
}
