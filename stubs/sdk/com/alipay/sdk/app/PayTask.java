/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by any registry). It never
 * pays: every payment answers that the user cancelled it (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks until the payment ends in the real SDK; here it answers cancelled at once. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
