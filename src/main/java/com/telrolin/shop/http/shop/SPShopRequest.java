package com.telrolin.shop.http.shop;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.model.SPCategory;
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

    /** The categories under parentId (0 = top level): List of SPCategory. */
    public static void getCategory(int parentId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("parent_id", parentId);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Goods", "categoryList"), params, successListener, failureListener,
                listOf(SPCategory.class));
    }

    /** One page (param p) of the goods of category id and/or keyword q: List of SPProduct, empty past the end. */
    public static void getProductList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Goods", "goodsList"), params, successListener, failureListener,
                listOf(SPProduct.class));
    }

    /** Parses a result array into a List of cls (empty when there is none). */
    private static SPMobileHttpRequest.ResultParser listOf(Class<?> cls) {
        return result -> result instanceof JSONArray ? SPMobileHttpRequest.fillModels((JSONArray) result, cls) : new ArrayList<>();
    }
}
