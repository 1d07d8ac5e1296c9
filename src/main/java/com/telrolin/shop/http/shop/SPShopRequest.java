package com.telrolin.shop.http.shop;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.model.SPCategory;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.model.shop.SPConfirmOrder;
import com.telrolin.shop.model.shop.SPConfirmPrice;
import com.telrolin.shop.model.shop.SPCoupon;
import com.telrolin.shop.model.shop.UnionPayInfo;
import com.telrolin.shop.model.shop.WxPayInfo;

import org.json.JSONArray;
import org.json.JSONObject;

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

    /**
     * The cart after the changes in param cart_form_data (JSON [{cartID, goodsNum, selected}], may be left
     * out): SPConfirmOrder with the rows (getProducts, select 1/0) and the selected rows' goodsPrice/totalNum.
     */
    public static void getShopCartList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Cart", "cartList"), params, successListener, failureListener,
                SPShopRequest::confirmOrder);
    }

    /** Takes the rows cartIds (comma separated) out of the cart. Only the message is used. */
    public static void deleteShopCartProductWithIds(String cartIds, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("cart_ids", cartIds);
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Cart", "delCart"), params, successListener, failureListener, null);
    }

    /**
     * The order being confirmed (params action "buy_now" with goods_id, item_id, goods_num, else the cart's
     * selected rows; address_id, coupon_id, pay_points 1/0, user_money 1/0): SPConfirmOrder with its goods,
     * figures and usable coupons.
     */
    public static void getConfirmOrderData(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Cart", "cart2"), params, successListener, failureListener,
                SPShopRequest::confirmOrder);
    }

    /** Places the order (the confirm params plus user_note and the invoice's): SPOrder. */
    public static void submitOrder(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Cart", "cart3"), params, successListener, failureListener,
                result -> SPMobileHttpRequest.fillModel((JSONObject) result, SPOrder.class));
    }

    /** Pays an order (param order_sn) from the balance, with param paypwd (hash) when the user has one. */
    public static void payByBalance(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Payment", "balancePay"), params, successListener, failureListener, null);
    }

    /** The Alipay order string of param order_sn: String. */
    public static void getAlipayOrderSignInfo(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Payment", "alipaySign"), params, successListener, failureListener, null);
    }

    /** The WeChat pay request of param order_sn: WxPayInfo. */
    public static void getWxPayInfo(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Payment", "wxPay"), params, successListener, failureListener,
                result -> SPMobileHttpRequest.fillModel((JSONObject) result, WxPayInfo.class));
    }

    /** The UnionPay trade of param order_sn: UnionPayInfo. */
    public static void getUnionPayInfo(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Payment", "unionPay"), params, successListener, failureListener,
                result -> SPMobileHttpRequest.fillModel((JSONObject) result, UnionPayInfo.class));
    }

    /** SPConfirmOrder with its typed goods, figures and coupons filled from the arrays the mapper keeps. */
    private static SPConfirmOrder confirmOrder(Object result) throws Exception {
        SPConfirmOrder order = SPMobileHttpRequest.fillModel((JSONObject) result, SPConfirmOrder.class);
        order.setProducts(SPMobileHttpRequest.fillModels(order.getCartArray(), SPProduct.class));
        order.setPrice(SPMobileHttpRequest.fillModel(order.getCartPriceObject(), SPConfirmPrice.class));
        order.setCoupons(SPMobileHttpRequest.fillModels(order.getCouponArray(), SPCoupon.class));
        return order;
    }

    /** Parses a result array into a List of cls (empty when there is none). */
    private static SPMobileHttpRequest.ResultParser listOf(Class<?> cls) {
        return result -> result instanceof JSONArray ? SPMobileHttpRequest.fillModels((JSONArray) result, cls) : new ArrayList<>();
    }
}
