package com.telrolin.shop.http.person;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.model.SPAppData;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.model.SPMessageList;
import com.telrolin.shop.model.SPMessageNotice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Requests about the user and the app.
 */
public class SPUserRequest {

    /** The newest app version: SPAppData with is_new 1 when it is newer than versionName. */
    public static void getUpdateInfo(String versionName, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("version", versionName);
        // The result is cast to JSONObject with no type check, so a result of any other shape
        // makes the parser throw.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("User", "getUpdateInfo"), params, successListener, failureListener,
                result -> SPMobileHttpRequest.fillModel((JSONObject) result, SPAppData.class));
    }

    /** Logs in with the phone and the password hash (SPUtils.md5WithAuthCode): SPUser with its token. */
    public static void doLogin(String mobile, String password, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("username", mobile);
        // The password goes out as given, so callers pass the SPUtils.md5WithAuthCode hash.
        // modifyPassword, by contrast, does the hashing itself.
        params.put("password", password);
        post("login", params, successListener, failureListener, USER);
    }

    /** Registers (params terminal, username, invite, password, password2, scene, code, push_id, capache): the new SPUser. */
    public static void doRegister(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        post("register", params, successListener, failureListener, USER);
    }

    /** Sends an SMS code to mobile for scene (1 register, 2 find password, 6 pay password); only the message is used. */
    public static void sendSmsValidateCode(String mobile, String scene, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("scene", scene);
        // With a null parser the success listener gets only the server's message, no model.
        post("send_sms_code", params, successListener, failureListener, null);
    }

    /** Checks an SMS code: params mobile, check_code, scene. */
    public static void checkSms(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        post("check_sms", params, successListener, failureListener, null);
    }

    /** The account of a phone, after the image captcha code: SPUser (mobile, nickname). */
    public static void forgetPasswordInfo(String mobile, String code, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        post("forget_password_info", params, successListener, failureListener, USER);
    }

    /** Sets a new password (params mobile, password hash) once the phone's SMS code was checked. */
    public static void forgetPassword(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        post("forget_password", params, successListener, failureListener, null);
    }

    /** Changes the logged-in user's password; both are sent hashed. */
    public static void modifyPassword(String oldPassword, String newPassword, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        // Both hashes are made before anything is sent. If either throws, the failure listener
        // gets the message with code -1 and no request goes out, so the server never sees a
        // half-filled form.
        try {
            params.put("old_password", SPUtils.md5WithAuthCode(oldPassword));
            params.put("new_password", SPUtils.md5WithAuthCode(newPassword));
        } catch (Exception e) {
            failureListener.onResponse(e.getMessage(), -1);
            return;
        }
        post("password", params, successListener, failureListener, null);
    }

    /** Succeeds while the logged-in user's token is valid; fails with the token-expired status otherwise. */
    public static void getTokenStatus(SPSuccessListener successListener, SPFailureListener failureListener) {
        // No parser is given: a success carries no model, only the fact that the token was
        // accepted.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("User", "token_status"), null, successListener, failureListener, null);
    }

    /** The logged-in user as the server has it now: SPUser. */
    public static void getUserInfo(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("User", "userInfo"), null, successListener, failureListener, USER);
    }

    /** Saves the logged-in user's nickname; only the message is used. */
    public static void updateNickName(String nickName, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("nickname", nickName);
        post("update_user_info", params, successListener, failureListener, null);
    }

    /** Sets the pay password: params mobile, code (SMS, scene 6), paypwd (hash). */
    public static void setPayPwd(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        post("paypwd", params, successListener, failureListener, null);
    }

    /**
     * Used by every User call that yields a user. A result that is not a JSON object, such as no
     * data, gives null instead of a cast error, so success listeners must allow a null SPUser.
     */
    private static final SPMobileHttpRequest.ResultParser USER = result ->
            result instanceof JSONObject ? SPMobileHttpRequest.fillModel((JSONObject) result, SPUser.class) : null;

    /**
     * Every action here goes to the User controller; only the action name and the parser vary.
     */
    private static void post(String action, RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener, SPMobileHttpRequest.ResultParser parser) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("User", action), params, successListener, failureListener, parser);
    }

    /** The message types with their unread counts and newest message: ArrayList of SPMessageNotice. */
    public static void getMessageNotice(SPSuccessListener successListener, SPFailureListener failureListener) {
        // Copied into an ArrayList so the listener always gets that type. Anything but an array
        // gives an empty list, never null.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Message", "notice"), null, successListener, failureListener,
                result -> result instanceof JSONArray
                        ? new ArrayList<>(SPMobileHttpRequest.fillModels((JSONArray) result, SPMessageNotice.class))
                        : new ArrayList<SPMessageNotice>());
    }

    /** One page of the user's messages of type (-1: all types), newest first: ArrayList of SPMessageList. */
    public static void getMessageList(int type, int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", page);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Message", "messageList"), params, successListener, failureListener,
                result -> result instanceof JSONArray
                        ? new ArrayList<>(SPMobileHttpRequest.fillModels((JSONArray) result, SPMessageList.class))
                        : new ArrayList<SPMessageList>());
    }

    /** One message (SPMessageList), which the server then marks read. */
    public static void getMessageDetails(String recId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Message", "detail"), params, successListener, failureListener,
                result -> SPMobileHttpRequest.fillModel((JSONObject) result, SPMessageList.class));
    }

    /** How many of the user's messages are unread: Integer. */
    public static void getUserMessageNoReadCount(SPSuccessListener successListener, SPFailureListener failureListener) {
        // Accepts the count as a number or as text: 4 and "4" both give 4. Anything that is not a
        // whole number makes the parser throw.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Message", "noReadCount"), null, successListener, failureListener,
                result -> Integer.valueOf(result.toString()));
    }
}
