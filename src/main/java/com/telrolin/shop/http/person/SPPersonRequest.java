package com.telrolin.shop.http.person;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.model.SPBrowItem;
import com.telrolin.shop.model.SPBrowseProduct;
import com.telrolin.shop.model.SPCommentData;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.SPStore;
import com.telrolin.shop.model.distribute.SPBalanceModel;
import com.telrolin.shop.model.distribute.SPDistributeModel;
import com.telrolin.shop.model.distribute.SPDistributeMoney;
import com.telrolin.shop.model.distribute.SPDistributeOrder;
import com.telrolin.shop.model.distribute.SPDistributeStore;
import com.telrolin.shop.model.distribute.SPStoreGood;
import com.telrolin.shop.model.distribute.SPStoreInfo;
import com.telrolin.shop.model.distribute.SPTeam;
import com.telrolin.shop.model.distribute.SPTeamModel;
import com.telrolin.shop.model.distribute.SPTeamOrder;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.model.order.SPLiftingOrder;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.model.person.SPRegion;
import com.telrolin.shop.model.shop.SPCollect;
import com.telrolin.shop.model.shop.SPCoupon;
import com.telrolin.shop.model.shop.SPLiftingAddress;
import com.telrolin.shop.model.shop.SPTeamFounder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests about the logged-in user's orders and distribution (micro shop).
 */
public class SPPersonRequest {

    /**
     * Sends the return shipment of an after-sale request: params id, express_name, express_fee,
     * express_sn, express_time. Only the message is used.
     */
    public static void returnLogistics(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Order", "return_logistics"), params, successListener, failureListener, null);
    }

    /** The micro shop's header: SPStoreInfo, with the shop itself (key "store") in getStorePic(). */
    public static void getDistributionStore(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Distribut", "store"), null, successListener, failureListener,
                result -> {
                    JSONObject json = (JSONObject) result;
                    SPStoreInfo storeInfo = SPMobileHttpRequest.fillModel(json, SPStoreInfo.class);
                    JSONObject store = json.optJSONObject("store");
                    // Never null: without a "store" object, the header gets an empty
                    // SPDistributeStore.
                    storeInfo.setStorePic(store == null ? new SPDistributeStore() : SPMobileHttpRequest.fillModel(store, SPDistributeStore.class));
                    return storeInfo;
                });
    }

    /** One page (param p) of the goods in the micro shop: ArrayList of SPStoreGood, empty past the end. */
    public static void getDistributionStoreGoods(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // Any non-array result, null included, gives an empty list instead of a failure call.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Distribut", "store_goods"), params, successListener, failureListener,
                result -> result instanceof JSONArray
                        ? new ArrayList<>(SPMobileHttpRequest.fillModels((JSONArray) result, SPStoreGood.class))
                        : new ArrayList<SPStoreGood>());
    }

    /** The user's consignee addresses, the default first: ArrayList of SPConsigneeAddress. */
    public static void getConsigneeAddressList(SPSuccessListener successListener, SPFailureListener failureListener) {
        // The same empty-list rule as the micro shop goods applies here.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Address", "getAddressList"), null, successListener, failureListener,
                result -> result instanceof JSONArray
                        ? new ArrayList<>(SPMobileHttpRequest.fillModels((JSONArray) result, SPConsigneeAddress.class))
                        : new ArrayList<SPConsigneeAddress>());
    }

    /** Adds the address, or changes it when it has an id (null values are not sent). Only the message is used. */
    public static void saveUserAddressWithParameter(SPConsigneeAddress address, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("address_id", address.getAddressID());
        params.put("consignee", address.getConsignee());
        params.put("mobile", address.getMobile());
        params.put("province", address.getProvince());
        params.put("city", address.getCity());
        params.put("district", address.getDistrict());
        params.put("town", address.getTown());
        params.put("address", address.getAddress());
        params.put("is_default", address.getIsDefault());
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Address", "saveAddress"), params, successListener, failureListener, null);
    }

    public static void delConsigneeAddressByID(String addressID, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        // The same key, address_id, as saveAddress and setDefault use.
        params.put("address_id", addressID);
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Address", "delAddress"), params, successListener, failureListener, null);
    }

    public static void setDefaultConsigneeAddress(String addressID, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("address_id", addressID);
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Address", "setDefault"), params, successListener, failureListener, null);
    }

    /** The regions under parentID ("0": the provinces): ArrayList of SPRegion. */
    public static void getRegionsWithParentID(String parentID, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("parent_id", parentID);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Address", "getRegion"), params, successListener, failureListener,
                result -> result instanceof JSONArray
                        ? new ArrayList<>(SPMobileHttpRequest.fillModels((JSONArray) result, SPRegion.class))
                        : new ArrayList<SPRegion>());
    }

    /** One page of the user's coupons with status type (0 unused, 1 used, 2 expired): ArrayList of SPCoupon. */
    public static void getCouponListWithType(int type, int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", page);
        // Shares its parser with the coupon center, so both give an ArrayList, empty when the
        // result is not an array.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Coupon", "couponList"), params, successListener, failureListener, COUPONS);
    }

    /** One page of the coupon center sorted by type (1 default, 2 expiring first, 3 highest value): ArrayList of SPCoupon. */
    public static void getCouponCenterWithCategoryId(int page, int type, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        params.put("type", type);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Coupon", "couponCenter"), params, successListener, failureListener, COUPONS);
    }

    /** Claims a coupon of the center for the user; only the message is used. */
    public static void gainCoupon(String couponID, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("coupon_id", couponID);
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Coupon", "getCoupon"), params, successListener, failureListener, null);
    }

    /** The user's collected goods, newest first: ArrayList of SPCollect. */
    public static void getGoodsCollectWithSuccess(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Collect", "collectList"), null, successListener, failureListener,
                result -> result instanceof JSONArray
                        ? new ArrayList<>(SPMobileHttpRequest.fillModels((JSONArray) result, SPCollect.class))
                        : new ArrayList<SPCollect>());
    }

    /** Collects the goods, or takes it out of the collection when it is in it; the message tells which ("未取消收藏": collected). */
    public static void collectOrCancelGoodsWithID(String goodsID, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsID);
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Collect", "collectGoods"), params, successListener, failureListener, null);
    }

    /** The user's browsing history by day, newest first: ArrayList of SPBrowseProduct. */
    public static void getVisitLogList(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Visit", "visitLog"), null, successListener, failureListener,
                result -> {
                    ArrayList<SPBrowseProduct> days = new ArrayList<>();
                    // A non-array result leaves the loop at once and gives an empty list.
                    for (int i = 0; result instanceof JSONArray && i < ((JSONArray) result).length(); i++) {
                        JSONObject json = ((JSONArray) result).getJSONObject(i);
                        SPBrowseProduct day = SPMobileHttpRequest.fillModel(json, SPBrowseProduct.class);
                        // Each day's visits come from its own "visit" array; a day without one
                        // gets an empty list.
                        day.setVisitList(SPMobileHttpRequest.fillModels(json.optJSONArray("visit"), SPBrowItem.class));
                        days.add(day);
                    }
                    return days;
                });
    }

    /** Deletes visits of the history: visitIDs comma-separated. Only the message is used. */
    public static void delVisitLog(String visitIDs, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("visit_ids", visitIDs);
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Visit", "delVisitLog"), params, successListener, failureListener, null);
    }

    /**
     * Static, so it is built when the class loads, before any method here runs, even though it
     * sits below its users.
     */
    private static final SPMobileHttpRequest.ResultParser COUPONS = result -> result instanceof JSONArray
            ? new ArrayList<>(SPMobileHttpRequest.fillModels((JSONArray) result, SPCoupon.class))
            : new ArrayList<SPCoupon>();
    /** One page (params type: ""/WAITPAY/WAITSEND/WAITRECEIVE/FINISH, p) of the user's orders: ArrayList of SPOrder. */
    public static void getNormalOrderList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        getOrderList("order_list", params, successListener, failureListener);
    }

    /** getNormalOrderList for the self-pickup orders. */
    public static void getSelfLiftOrderList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        getOrderList("self_lift_list", params, successListener, failureListener);
    }

    /** getNormalOrderList for the virtual orders. */
    public static void getVirtualOrderList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        getOrderList("virtual_list", params, successListener, failureListener);
    }

    private static void getOrderList(String action, RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Order", action), params, successListener, failureListener,
                result -> {
                    ArrayList<SPOrder> orders = new ArrayList<>();
                    for (int i = 0; result instanceof JSONArray && i < ((JSONArray) result).length(); i++) {
                        // Every list goes through order(), so list entries carry goods and pickup
                        // details just as the detail call does. Index i of the result is index i
                        // of the list. An element that is not an object throws, and the whole page
                        // then fails with -1.
                        orders.add(order(((JSONArray) result).getJSONObject(i)));
                    }
                    return orders;
                });
    }

    /** getNormalOrderList for the group-buy orders (type also WAITTEAM, WAITCCOMMENT). */
    public static void getGroupOrderList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        getOrderList("team_list", params, successListener, failureListener);
    }

    /** A group-buy order: JSONObject of "order" SPOrder and "teamFounder" SPTeamFounder. */
    public static void getGroupOrderDetail(String orderId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        // The order goes under "id" here, whereas cancel and confirm send "order_id".
        getGroupOrder(params, successListener, failureListener);
    }

    /** getGroupOrderDetail by param id or order_sn. */
    public static void getGroupOrder(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Order", "team_detail"), params, successListener, failureListener,
                result -> {
                    JSONObject json = (JSONObject) result;
                    // The JSONObject holds the model objects themselves, not JSON, so callers
                    // get() and cast. A missing "order" or "teamFounder" throws, and the failure
                    // listener gets -1.
                    return new JSONObject().put("order", order(json.getJSONObject("order")))
                            .put("teamFounder", SPMobileHttpRequest.fillModel(json.getJSONObject("teamFounder"), SPTeamFounder.class));
                });
    }

    /** One order of the user with its goods and pickup details: SPOrder. */
    public static void getOrderDetail(String orderId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Order", "order_detail"), params, successListener, failureListener,
                result -> order((JSONObject) result));
    }

    private static SPOrder order(JSONObject json) throws Exception {
        SPOrder order = SPMobileHttpRequest.fillModel(json, SPOrder.class);
        order.setProducts(SPMobileHttpRequest.fillModels(json.optJSONArray("goods"), SPProduct.class));
        // lifting_order is read only when lifting_address is an object, and it must then be
        // present or the whole parse fails with -1. Without lifting_address, both stay unset.
        if (json.optJSONObject("lifting_address") != null) {
            order.setLiftingAddress(SPMobileHttpRequest.fillModel(json.getJSONObject("lifting_address"), SPLiftingAddress.class));
            order.setLiftingOrder(SPMobileHttpRequest.fillModel(json.getJSONObject("lifting_order"), SPLiftingOrder.class));
        }
        return order;
    }

    /** Cancels the unpaid order. Only the message is used. */
    public static void cancelOrderWithOrderID(String orderID, SPSuccessListener successListener, SPFailureListener failureListener) {
        orderAction("cancel_order", orderID, successListener, failureListener);
    }

    /** Confirms the receipt of the sent order. Only the message is used. */
    public static void confirmOrderWithOrderID(String orderID, SPSuccessListener successListener, SPFailureListener failureListener) {
        orderAction("order_confirm", orderID, successListener, failureListener);
    }

    private static void orderAction(String action, String orderID, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        // Cancel and confirm share this path, and the id goes as "order_id".
        params.put("order_id", orderID);
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Order", action), params, successListener, failureListener, null);
    }

    /** Asks for the refund of a paid order: params order_id, reason, consignee, mobile. Only the message is used. */
    public static void refundOrder(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Order", "refund_order"), params, successListener, failureListener, null);
    }

    /** The order goods (param rec_id) to apply for after-sale service: SPProduct. */
    public static void getApplyWithParameter(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Order", "return_goods"), params, successListener, failureListener,
                result -> SPMobileHttpRequest.fillModel((JSONObject) result, SPProduct.class));
    }

    /** Sends the after-sale application with its photos (file_0, file_1, ...). Only the message is used. */
    public static void exchangeApplyWithParameter(RequestParams params, List<File> images, SPSuccessListener successListener, SPFailureListener failureListener) {
        postWithFiles("return_goods_submit", params, images, successListener, failureListener);
    }

    private static void postWithFiles(String action, RequestParams params, List<File> images, SPSuccessListener successListener, SPFailureListener failureListener) {
        try {
            // Null or empty images send the params alone. Files are keyed file_0, file_1, ... in
            // list order.
            for (int i = 0; images != null && i < images.size(); i++) {
                // params must not be null here, unlike in SPMobileHttpRequest.post.
                params.put("file_" + i, images.get(i));
            }
        } catch (java.io.FileNotFoundException e) {
            // A missing file ends here, before any request is sent. The failure listener is called
            // at once on the caller's thread, not on the response path.
            failureListener.onResponse(e.getMessage(), -1);
            return;
        }
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Order", action), params, successListener, failureListener, null);
    }

    /** One page of the user's received goods, status 0 waiting for a comment, 1 commented: ArrayList of SPCommentData. */
    public static void getCommentList(int status, int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("p", page);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Order", "comment_list"), params, successListener, failureListener,
                result -> result instanceof JSONArray
                        ? new ArrayList<>(SPMobileHttpRequest.fillModels((JSONArray) result, SPCommentData.class))
                        : new ArrayList<SPCommentData>());
    }

    /** Sends the comment on an order's goods with its ranks, text, anonymity and photos (file_0, ...). Only the message is used. */
    public static void commentGoodsWithGoodsID(SPCommentData comment, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("order_id", comment.getOrderId());
        params.put("goods_id", comment.getGoodsId());
        params.put("goods_rank", comment.getGoodsRank());
        params.put("deliver_rank", comment.getDeliverRank());
        params.put("service_rank", comment.getServiceRank());
        params.put("goods_score", comment.getGoodsScore());
        params.put("content", comment.getContent());
        params.put("is_anonymous", comment.getIsAnonymous());
        // getImages() may be null, in which case postWithFiles sends no files.
        postWithFiles("add_comment", params, comment.getImages(), successListener, failureListener);
    }

    /** The distribution centre's figures: SPDistributeModel with its user (key "user", its "user_team_order") and "money". */
    public static void getDistributionData(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Distribut", "index"), null, successListener, failureListener,
                result -> {
                    JSONObject json = (JSONObject) result;
                    SPDistributeModel model = SPMobileHttpRequest.fillModel(json, SPDistributeModel.class);
                    // "user" and "money" are required: without either, the parse throws and the
                    // failure listener gets -1.
                    SPUser user = SPMobileHttpRequest.fillModel(json.getJSONObject("user"), SPUser.class);
                    JSONObject teamOrder = json.getJSONObject("user").optJSONObject("user_team_order");
                    // user_team_order is optional; without it, the user's team order stays null.
                    user.setUserTeamoOrder(teamOrder == null ? null : SPMobileHttpRequest.fillModel(teamOrder, SPTeamOrder.class));
                    model.setUserModel(user);
                    model.setMoneyModel(SPMobileHttpRequest.fillModel(json.getJSONObject("money"), SPDistributeMoney.class));
                    return model;
                });
    }

    /** The distributor's shop (name, opening time): SPStore. */
    public static void getStoreDetailData(SPSuccessListener successListener, SPFailureListener failureListener) {
        // Same endpoint as getDistributionInfo, but read into SPStore instead of
        // SPDistributeStore.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Distribut", "store_info"), null, successListener, failureListener,
                result -> SPMobileHttpRequest.fillModel((JSONObject) result, SPStore.class));
    }

    /** The micro shop's settings (the same shop record): SPDistributeStore. */
    public static void getDistributionInfo(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Distribut", "store_info"), null, successListener, failureListener,
                result -> SPMobileHttpRequest.fillModel((JSONObject) result, SPDistributeStore.class));
    }

    /** Saves the micro shop's settings: params store_name, true_name, mobile, qq[, store_img file]. Only the message is used. */
    public static void changeDistributionInfo(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Distribut", "save_store"), params, successListener, failureListener, null);
    }

    /** One page (params status: absent or below 0 for all, p) of the team's orders: ArrayList of SPDistributeOrder. */
    public static void getDistributionOrder(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // Unlike most lists here, a null result gives an empty list, but any other non-array
        // result fails with -1.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Distribut", "order_list"), params, successListener, failureListener,
                result -> new ArrayList<>(SPMobileHttpRequest.fillModels((JSONArray) result, SPDistributeOrder.class)));
    }

    /** One page (params level 1-3, p) of the team's members: SPTeam, itself the ArrayList of SPTeamModel. */
    public static void getDistributionMember(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Distribut", "lower_list"), params, successListener, failureListener,
                result -> {
                    JSONObject json = (JSONObject) result;
                    // fcount and scount default to 0, and a missing "list" gives an empty team.
                    return new SPTeam(json.optInt("fcount"), json.optInt("scount"),
                            SPMobileHttpRequest.fillModels(json.optJSONArray("list"), SPTeamModel.class));
                });
    }

    /** One page of the balance changes of type all, plus or minus: ArrayList of SPBalanceModel. */
    public static void getBalanceDetails(String type, int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // balanceLog adds "p" to this same object, after "type".
        balanceLog("account_log", params, page, successListener, failureListener);
    }

    /** One page of the user's top ups: ArrayList of SPBalanceModel. */
    public static void getRechargeList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        balanceLog("recharge_log", new RequestParams(), page, successListener, failureListener);
    }

    /** One page of the user's withdrawals: ArrayList of SPBalanceModel. */
    public static void getWithdrawalHistoryList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        balanceLog("withdrawal_log", new RequestParams(), page, successListener, failureListener);
    }

    private static void balanceLog(String action, RequestParams params, int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        // Adds to the params it is given; each of the three callers passes a fresh one.
        params.put("p", page);
        // As in getDistributionOrder, a null result gives an empty list, and any other non-array
        // fails with -1.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("User", action), params, successListener, failureListener,
                result -> new ArrayList<>(SPMobileHttpRequest.fillModels((JSONArray) result, SPBalanceModel.class)));
    }
}
