package com.telrolin.shop.http.person;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.model.SPAppData;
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
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("User", "getUpdateInfo"), params, successListener, failureListener,
                result -> SPMobileHttpRequest.fillModel((JSONObject) result, SPAppData.class));
    }

    /** The message types with their unread counts and newest message: ArrayList of SPMessageNotice. */
    public static void getMessageNotice(SPSuccessListener successListener, SPFailureListener failureListener) {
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
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Message", "noReadCount"), null, successListener, failureListener,
                result -> Integer.valueOf(result.toString()));
    }
}
