package com.telrolin.shop.http.shop;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.model.SPProduct;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Requests about goods, carts and orders.
 */
public class SPShopRequest {

    /** All goods in the logged-in user's micro shop, for managing them: List of SPProduct. */
    public static void getDistributeList(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Distribut", "my_store_goods"), null, successListener, failureListener,
                result -> result instanceof JSONArray
                        ? SPMobileHttpRequest.fillModels((JSONArray) result, SPProduct.class)
                        : new ArrayList<SPProduct>());
    }

    /** Takes goods out of the micro shop: param goods_ids (a list of goods ids). Only the message is used. */
    public static void deleteDistributeGoods(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Distribut", "delete_goods"), params, successListener, failureListener, null);
    }

    /** Redeems a coupon code for the user: param coupon_code. Only the message is used. */
    public static void orderCouponChange(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Coupon", "exchange"), params, successListener, failureListener, null);
    }
}
