package com.telrolin.shop.http.person;

import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.http.base.SPSuccessListener;

/**
 * Requests about the user's money, and the image captcha its forms ask for.
 */
public class SPCapitalRequest {

    /** A new image captcha: the code as a String, which the app draws (RandomCode). */
    public static void getVerifyCodeSuccess(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("User", "verify_code"), null, successListener, failureListener,
                result -> String.valueOf(result));
    }
}
