package com.telrolin.shop.http.person;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.model.SPAppData;

import org.json.JSONObject;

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
}
