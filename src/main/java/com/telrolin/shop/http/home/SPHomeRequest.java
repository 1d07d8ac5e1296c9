/*
 * Fetches the home page's data and promotions, each method sending a GET and giving a parser that
 * turns the result into the type the caller casts to. Most parsers map one array with fillModels.
 * getHomeTeamList and getBlockPageData read the raw array a second time by index to fill nested
 * lists that fillModel skips. That second pass works because fillModels keeps one model per
 * element, in array order. getServiceConfig hands the result on unchanged.
 */
package com.telrolin.shop.http.home;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.model.SPAutoBlock;
import com.telrolin.shop.model.SPAutoNav;
import com.telrolin.shop.model.SPDiscount;
import com.telrolin.shop.model.SPNews;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.SPStore;
import com.telrolin.shop.model.shop.SPFightGroupsGood;
import com.telrolin.shop.model.shop.SPFlashSale;

import org.json.JSONArray;
import org.json.JSONObject;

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
        // The copy turns fillModels' List into the ArrayList this method promises; a JSON null
        // result gives an empty list.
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
            // A result that is not an array throws here, and the caller's failure listener gets
            // -1.
            JSONArray array = (JSONArray) result;
            List<SPFightGroupsGood> goods = SPMobileHttpRequest.fillModels(array, SPFightGroupsGood.class);
            // Index i of goods matches index i of array, because fillModels fills in order.
            for (int i = 0; i < goods.size(); i++) {
                // Goods without head_pics get an empty list, not null.
                JSONArray heads = array.getJSONObject(i).optJSONArray("head_pics");
                List<String> urls = new ArrayList<>();
                for (int j = 0; heads != null && j < heads.length(); j++) {
                    urls.add(heads.getString(j));
                }
                // The avatars are set by hand since fillModel skips list fields.
                goods.get(i).setUrlS(urls);
            }
            return goods;
        });
    }
    /** The blocks of configured page id: List of SPAutoBlock with their entries (and each entry's goods), goods, sales, team goods and news. */
    public static void getBlockPageData(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // params come from the caller and carry the page id; null is allowed.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Index", "block_page"), params, successListener, failureListener, result -> {
            JSONArray array = (JSONArray) result;
            List<SPAutoBlock> blocks = SPMobileHttpRequest.fillModels(array, SPAutoBlock.class);
            for (int i = 0; i < blocks.size(); i++) {
                JSONObject json = array.getJSONObject(i);
                SPAutoBlock block = blocks.get(i);
                // A missing "nav" gives an empty list, so the loop below runs zero times.
                block.setAutoNavList(SPMobileHttpRequest.fillModels(json.optJSONArray("nav"), SPAutoNav.class));
                for (int j = 0; j < block.getAutoNavList().size(); j++) {
                    // getJSONArray("nav") is reached only when the nav list is non-empty, which
                    // means "nav" was an array; each entry without "goods" gets an empty product
                    // list.
                    block.getAutoNavList().get(j).setProducts(SPMobileHttpRequest.fillModels(json.getJSONArray("nav").getJSONObject(j).optJSONArray("goods"), SPProduct.class));
                }
                // This line and the three after it set empty lists, never null, when their keys
                // are missing.
                block.setProducts(SPMobileHttpRequest.fillModels(json.optJSONArray("goods"), SPProduct.class));
                block.setFlashSales(SPMobileHttpRequest.fillModels(json.optJSONArray("flash_sales"), SPFlashSale.class));
                block.setTeamGoodList(SPMobileHttpRequest.fillModels(json.optJSONArray("team_goods"), SPFightGroupsGood.class));
                block.setNewsList(SPMobileHttpRequest.fillModels(json.optJSONArray("news"), SPNews.class));
            }
            return blocks;
        });
    }

    /** The shop's settings (customer service, SMS and invite switches, point rate): JSONObject. */
    public static void getServiceConfig(SPSuccessListener successListener, SPFailureListener failureListener) {
        // The parser passes the result through, so the caller gets a JSONObject, or null when the
        // result is JSON null.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Index", "config"), new RequestParams(), successListener, failureListener, result -> result);
    }

    /** Shops within search_radius km of lng/lat in province, nearest first: List of SPStore. */
    public static void getShopList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // Unlike the other home requests, the caller supplies the location and radius params here.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Index", "shop_list"), params, successListener, failureListener,
                result -> SPMobileHttpRequest.fillModels((JSONArray) result, SPStore.class));
    }
}
