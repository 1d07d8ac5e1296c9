/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by any registry). It never
 * pays: every payment answers that the user cancelled it (resultStatus 6001), unless a test sets
 * answer itself.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    /** What pay answers; only a test's own call changes it (e.g. to "resultStatus={9000};..."). */
    public static String answer = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** Blocks until the payment ends in the real SDK; here it answers at once. */
    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }
}
