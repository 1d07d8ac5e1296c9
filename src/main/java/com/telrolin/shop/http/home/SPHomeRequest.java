package com.telrolin.shop.http.home;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.model.SPDiscount;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Requests of the home page and its promotions.
 */
public class SPHomeRequest {

    /** Page p of the running discount promotions: ArrayList of SPDiscount. */
    public static void getDisCountList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Activity", "promote_list"), params, successListener, failureListener,
                result -> new ArrayList<>(SPMobileHttpRequest.fillModels((JSONArray) result, SPDiscount.class)));
    }
}
