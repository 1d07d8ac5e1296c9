package com.telrolin.shop.http.home;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.model.SPAutoNav;
import com.telrolin.shop.model.SPDiscount;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.shop.SPFightGroupsGood;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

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

    /** The home page's shortcut entries: List of SPAutoNav. */
    public static void getHomeNavList(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Index", "nav"), new RequestParams(), successListener, failureListener,
                result -> SPMobileHttpRequest.fillModels((JSONArray) result, SPAutoNav.class));
    }

    /** The home page's recommended goods: List of SPProduct. */
    public static void getRecommendGoodsList(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Index", "recommend"), new RequestParams(), successListener, failureListener,
                result -> SPMobileHttpRequest.fillModels((JSONArray) result, SPProduct.class));
    }

    /** The home page's group-buy block: List of SPFightGroupsGood with their openers' avatars (head_pics). */
    public static void getHomeTeamList(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Index", "team"), new RequestParams(), successListener, failureListener, result -> {
            JSONArray array = (JSONArray) result;
            List<SPFightGroupsGood> goods = SPMobileHttpRequest.fillModels(array, SPFightGroupsGood.class);
            for (int i = 0; i < goods.size(); i++) {
                JSONArray heads = array.getJSONObject(i).optJSONArray("head_pics");
                List<String> urls = new ArrayList<>();
                for (int j = 0; heads != null && j < heads.length(); j++) {
                    urls.add(heads.getString(j));
                }
                goods.get(i).setUrlS(urls);
            }
            return goods;
        });
    }
}
