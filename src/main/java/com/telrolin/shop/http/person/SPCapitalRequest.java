package com.telrolin.shop.http.person;

import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.model.person.SPCash;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Requests about the user's money, and the image captcha its forms ask for.
 */
public class SPCapitalRequest {

    /** A new image captcha: the code as a String, which the app draws (RandomCode). */
    public static void getVerifyCodeSuccess(SPSuccessListener successListener, SPFailureListener failureListener) {
        // A JSON-null result becomes the text "null", not null. Null params are fine, since the
        // user fields are still added.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("User", "verify_code"), null, successListener, failureListener,
                result -> String.valueOf(result));
    }

    /** The withdrawal rules and the user's bound accounts: SPCash. */
    public static void getCashConfig(SPSuccessListener successListener, SPFailureListener failureListener) {
        // A missing result makes fillModel throw, so the failure listener gets -1.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("User", "cash_config"), null, successListener, failureListener,
                result -> SPMobileHttpRequest.fillModel((JSONObject) result, SPCash.class));
    }

    /** Withdraws from the balance: bank_name, bank_card, realname, money, paypwd (hash), usermoney. */
    public static void postWithdraw(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // With no parser, the success listener gets the raw result: whatever JSON type it is, or
        // null.
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("User", "withdrawals"), params, successListener, failureListener, null);
    }

    /** Withdraws commission: as postWithdraw, with distribut_money instead of usermoney. */
    public static void distributionWithdraw(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Distribut", "withdrawals"), params, successListener, failureListener, null);
    }

    /** Binds a withdrawal account: type 0 Alipay (card, cash_name), type 1 WeChat (openid, nick_name). */
    public static void addCard(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("User", "add_card"), params, successListener, failureListener, null);
    }
}
