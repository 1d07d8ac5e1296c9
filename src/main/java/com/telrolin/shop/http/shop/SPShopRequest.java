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
import com.telrolin.shop.model.SPSpecPriceModel;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.model.shop.SPActivity;
import com.telrolin.shop.model.shop.SPBarGainDetails;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.model.shop.SPBarGain;
import com.telrolin.shop.model.shop.SPBarGainFirstInfo;
import com.telrolin.shop.model.shop.SPBarGainInfo;
import com.telrolin.shop.model.shop.SPBrand;
import com.telrolin.shop.model.shop.SPCombination;
import com.telrolin.shop.model.shop.SPCombinationGood;
import com.telrolin.shop.model.shop.SPCommentTitleModel;
import com.telrolin.shop.model.shop.SPFlashSale;
import com.telrolin.shop.model.shop.SPGroupListModel;
import com.telrolin.shop.model.shop.SPGoodsComment;
import com.telrolin.shop.model.shop.SPLiftingAddress;
import com.telrolin.shop.model.shop.SPPriceLadder;
import com.telrolin.shop.model.shop.SPProductSpec;
import com.telrolin.shop.model.shop.SPFightGroupsGood;
import com.telrolin.shop.model.shop.SPGroupGoods;
import com.telrolin.shop.model.shop.SPTeamFollow;
import com.telrolin.shop.model.shop.SPTeamFounder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests about goods, carts and orders.
 */
public class SPShopRequest {

    /** All goods in the logged-in user's micro shop, for managing them: List of SPProduct. */
    public static void getDistributeList(SPSuccessListener successListener, SPFailureListener failureListener) {
        // Follows the same rule as listOf but is typed as an ArrayList of SPProduct. A missing or
        // non-array result gives an empty list.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Distribut", "my_store_goods"), null, successListener, failureListener,
                result -> result instanceof JSONArray
                        ? SPMobileHttpRequest.fillModels((JSONArray) result, SPProduct.class)
                        : new ArrayList<SPProduct>());
    }

    /** Takes goods out of the micro shop: param goods_ids (a list of goods ids). Only the message is used. */
    public static void deleteDistributeGoods(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Distribut", "delete_goods"), params, successListener, failureListener, null);
    }

    /** The goods offered for distribution that are not in the micro shop yet: List of SPProduct. */
    public static void getDistributeGoods(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Distribut", "goods_list"), null, successListener, failureListener,
                listOf(SPProduct.class));
    }

    /** Puts goods into the micro shop: param goods_ids (a list of goods ids). Only the message is used. */
    public static void addDistributeGoods(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Distribut", "add_goods"), params, successListener, failureListener, null);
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
        // Cart, confirm and group confirm all use confirmOrder, so callers get one SPConfirmOrder
        // shape for all three.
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

    /** The pickup points near param address_id (all without it): ArrayList of SPLiftingAddress. */
    public static void getLiftingAddressList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // Cast with no type check: unlike listOf, a result that is not an array makes the parser
        // throw.
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Cart", "pickupPoints"), params, successListener, failureListener,
                result -> new ArrayList<>(SPMobileHttpRequest.fillModels((JSONArray) result, SPLiftingAddress.class)));
    }

    /** SPConfirmOrder with its typed goods, figures and coupons filled from the arrays the mapper keeps. */
    private static SPConfirmOrder confirmOrder(Object result) throws Exception {
        // The raw cart array, price object and coupon array are read from the model filled here,
        // so this step must come first. The three setters then add the typed goods, figures and
        // coupons.
        SPConfirmOrder order = SPMobileHttpRequest.fillModel((JSONObject) result, SPConfirmOrder.class);
        order.setProducts(SPMobileHttpRequest.fillModels(order.getCartArray(), SPProduct.class));
        order.setPrice(SPMobileHttpRequest.fillModel(order.getCartPriceObject(), SPConfirmPrice.class));
        order.setCoupons(SPMobileHttpRequest.fillModels(order.getCouponArray(), SPCoupon.class));
        return order;
    }

    /**
     * The goods page (param goods_id): a JSONObject holding built models: "goods" SPProduct (with its
     * price ladder, spec prices and spec groups), "gallery" List of picture URLs, "comment"
     * SPCommentTitleModel, "consignee" SPConsigneeAddress (the user's default, empty when none),
     * "activity" List of SPActivity, "is_collect" int and "goods_content" HTML.
     */
    public static void getGoodsDetail(String goodsId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        // goods and comment are required, since getJSONObject throws when either is missing.
        // gallery, consignee, activity, is_collect and goods_content are read with opt and may be
        // absent.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Goods", "goodsInfo"), params, successListener, failureListener, result -> {
            JSONObject json = (JSONObject) result;
            SPProduct product = product(json.getJSONObject("goods"));
            List<String> gallery = new ArrayList<>();
            JSONArray pictures = json.optJSONArray("gallery");
            // The null check in the loop condition turns a missing gallery into an empty list.
            for (int i = 0; pictures != null && i < pictures.length(); i++) {
                gallery.add(pictures.getString(i));
            }
            // A user with no default address still gets a consignee, an empty SPConsigneeAddress,
            // so the key is always present.
            JSONObject consignee = json.optJSONObject("consignee");
            // The values are the built Java objects, not JSON, so readers get them back with
            // get(key) and a cast. is_collect is 0 when absent.
            return new JSONObject().put("goods", product).put("gallery", gallery)
                    .put("comment", SPMobileHttpRequest.fillModel(json.getJSONObject("comment"), SPCommentTitleModel.class))
                    .put("consignee", consignee == null ? new SPConsigneeAddress() : SPMobileHttpRequest.fillModel(consignee, SPConsigneeAddress.class))
                    .put("activity", SPMobileHttpRequest.fillModels(json.optJSONArray("activity"), SPActivity.class))
                    .put("is_collect", json.optInt("is_collect")).put("goods_content", json.optString("goods_content"));
        });
    }

    /** The goods with its price ladder, spec prices and spec groups. */
    private static SPProduct product(JSONObject goods) throws Exception {
        SPProduct product = SPMobileHttpRequest.fillModel(goods, SPProduct.class);
        product.setPriceLadderList(SPMobileHttpRequest.fillModels(goods.optJSONArray("price_ladder"), SPPriceLadder.class));
        product.setSpecPriceModels(SPMobileHttpRequest.fillModels(goods.optJSONArray("spec_goods_price"), SPSpecPriceModel.class));
        // A LinkedHashMap keeps the spec groups in the server's order. A repeated spec_name
        // replaces the earlier group's list but keeps its first position.
        Map<String, List<SPProductSpec>> groups = new LinkedHashMap<>();
        JSONArray specs = goods.optJSONArray("goods_spec_list");
        for (int i = 0; specs != null && i < specs.length(); i++) {
            JSONObject spec = specs.getJSONObject(i);
            // Each spec entry must have spec_name and spec_list; if either is missing, the whole
            // goods page fails to parse.
            groups.put(spec.getString("spec_name"), SPMobileHttpRequest.fillModels(spec.getJSONArray("spec_list"), SPProductSpec.class));
        }
        // The map is empty, never null, when the goods has no specs.
        product.setSpecGroupMap(groups);
        return product;
    }

    /** The price, stock and promotion of the goods (params goods_id, item_id; 0 = no spec): SPProduct. */
    public static void getGoodActivity(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Goods", "goodsActivity"), params, successListener, failureListener, result -> {
            SPProduct product = SPMobileHttpRequest.fillModel((JSONObject) result, SPProduct.class);
            // head_list is set only when the server sends it. For goods without a bargain, the
            // head list stays as the mapper left it.
            JSONArray heads = ((JSONObject) result).optJSONArray("head_list"); // a bargain's starters
            if (heads != null) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < heads.length(); i++) {
                    list.add(heads.getString(i));
                }
                product.setHeadList(list);
            }
            return product;
        });
    }

    /** The combos of the goods (params goods_id, item_id): List of SPCombinationGood. */
    public static void getCombination(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Goods", "combination"), params, successListener, failureListener,
                listOf(SPCombinationGood.class));
    }

    /** Goods recommended with a goods of category catId: List of SPProduct. */
    public static void getRecommendGoods(String catId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("cat_id", catId);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Goods", "recommendGoods"), params, successListener, failureListener,
                listOf(SPProduct.class));
    }

    /** The shipping fee of the goods to a district (params goods_id, region_id): Double, below 0 when not served (the message says why). */
    public static void getDispatch(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // The fee may arrive as a number or as text: 8 and "8" both give 8.0. A value below 0,
        // such as -1, means the district is not served.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Goods", "dispatching"), params, successListener, failureListener,
                result -> Double.valueOf(String.valueOf(result)));
    }

    /** The goods' comments of type (0 all, 1 good), at most num (0 = all): ArrayList of SPGoodsComment. */
    public static void getGoodsCommentWithGoodsID(String goodsId, int type, int num, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        params.put("type", type);
        params.put("num", num);
        // Cast with no type check: a result that is not an array makes the parser throw instead of
        // giving an empty list.
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Goods", "getGoodsComment"), params, successListener, failureListener,
                result -> new ArrayList<>(SPMobileHttpRequest.fillModels((JSONArray) result, SPGoodsComment.class)));
    }

    /** The coupons that apply to the goods: List of SPCoupon. */
    public static void getGooodCouponList(String goodsId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Goods", "goodsCoupon"), params, successListener, failureListener,
                listOf(SPCoupon.class));
    }

    /** Adds goods to the user's cart (params goods_id, item_id, goods_num): the cart's goods count, Integer. */
    public static void addCartGoods(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        // The count may be a number or text, so 3 and "3" both give 3. A decimal such as "3.0"
        // makes Integer.valueOf throw.
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Cart", "addCart"), params, successListener, failureListener,
                result -> Integer.valueOf(String.valueOf(result)));
    }

    /** Starts a bargain of promotion promId (num goods of spec itemId, 0 for none): the new bargain's id, Integer. */
    public static void InitiateBargaining(int promId, int num, int itemId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("prom_id", promId);
        params.put("goods_num", num);
        params.put("item_id", itemId);
        // Parsed the same way as in addCartGoods: the new bargain's id must be a whole number.
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Bargain", "launch"), params, successListener, failureListener,
                result -> Integer.valueOf(String.valueOf(result)));
    }

    /** A bargain's progress: SPBarGainDetails with its owner, goods, first-cut info and helpers. */
    public static void getBarGainShopDetails(int bargainFirstId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("id", bargainFirstId);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Bargain", "detail"), params, successListener, failureListener, result -> {
            // bargain_first, user, bargain and cut_list are required; getJSONObject and
            // getJSONArray throw when any of them is missing.
            JSONObject json = (JSONObject) result, first = json.getJSONObject("bargain_first");
            SPBarGainDetails details = SPMobileHttpRequest.fillModel(json, SPBarGainDetails.class);
            details.setUser(SPMobileHttpRequest.fillModel(json.getJSONObject("user"), SPUser.class));
            details.setSpBarGainInfo(SPMobileHttpRequest.fillModel(json.getJSONObject("bargain"), SPBarGainInfo.class));
            details.setSpBarGainFirstInfo(SPMobileHttpRequest.fillModel(first, SPBarGainFirstInfo.class));
            // Must follow the line above: the starter user is attached to the first-cut info set
            // there. bargain_first must hold users.
            details.getSpBarGainFirstInfo().setUser(SPMobileHttpRequest.fillModel(first.getJSONObject("users"), SPUser.class));
            details.setSpCutActorInfoList(SPMobileHttpRequest.fillModels(json.getJSONArray("cut_list"), SPBarGainDetails.SPCutActorInfo.class));
            return details;
        });
    }

    /** Page of the goods on bargain of type (0 all, 2 rank, 3 hot): List of SPBarGain, cutId set on the user's own. */
    public static void getBarGainShopList(int type, int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", page);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Bargain", "bargain_list"), params, successListener, failureListener,
                SPShopRequest::barGains);
    }

    /** Page of the user's bargains: List of SPBarGain with status, order and promotionBargains. */
    public static void getMyBarGainList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Bargain", "my_bargain"), params, successListener, failureListener,
                SPShopRequest::barGains);
    }

    /**
     * Pairs each model with the JSON entry at the same index, so fillModels must return one model
     * per entry in array order. Otherwise cutId and the promotion land on the wrong bargain.
     */
    private static Object barGains(Object result) throws Exception {
        JSONArray array = (JSONArray) result;
        List<SPBarGain> barGains = SPMobileHttpRequest.fillModels(array, SPBarGain.class);
        for (int i = 0; i < barGains.size(); i++) {
            JSONObject json = array.getJSONObject(i), first = json.optJSONObject("bargain_first"), prom = json.optJSONObject("promotion_bargain");
            // A null cutId means the user has not started this bargain. When bargain_first is
            // present it must have an id, or getString throws.
            barGains.get(i).setCutId(first == null ? null : first.getString("id"));
            barGains.get(i).setPromotionBargains(prom == null ? null : SPMobileHttpRequest.fillModel(prom, SPBarGain.SPPromotionBargain.class));
        }
        return barGains;
    }

    /** The flash sale slots that have not ended: List of SPFlashSale (start and end only). */
    public static void getFlashSaleTime(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Activity", "flash_sale_time"), null, successListener, failureListener,
                listOf(SPFlashSale.class));
    }

    /** Page p of the goods of the flash sale slot starting at startTime (seconds): List of SPFlashSale. */
    public static void getFlashSaleList(long startTime, int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("start_time", String.valueOf(startTime));
        params.put("p", page);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Activity", "flash_sale_list"), params, successListener, failureListener,
                listOf(SPFlashSale.class));
    }

    /** Page p of the goods of discount promotion id, at its price: List of SPProduct. */
    public static void getPromoteGoods(String id, int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("p", page);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Activity", "promote_goods"), params, successListener, failureListener,
                listOf(SPProduct.class));
    }

    /** Page p of the goods on group purchase: List of SPProduct, each with its groupBuy. */
    public static void getGroupBuyList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Activity", "group_list"), params, successListener, failureListener,
                result -> {
                    List<SPProduct> products = new ArrayList<>();
                    // Each entry must carry group_buy; one entry without it makes the whole page
                    // fail to parse.
                    for (int i = 0; i < ((JSONArray) result).length(); i++) {
                        JSONObject json = ((JSONArray) result).getJSONObject(i);
                        SPProduct product = SPMobileHttpRequest.fillModel(json, SPProduct.class);
                        product.setGroupBuy(SPMobileHttpRequest.fillModel(json.getJSONObject("group_buy"), SPGroupListModel.class));
                        products.add(product);
                    }
                    return products;
                });
    }

    /** The brands of the brand street: List of SPBrand. */
    public static void getBrandList(SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Goods", "brandList"), null, successListener, failureListener,
                listOf(SPBrand.class));
    }

    /** The combo combinationId with its goods: SPCombination. */
    public static void getCombinationInfo(String combinationId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("combination_id", combinationId);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Goods", "combinationInfo"), params, successListener, failureListener,
                result -> {
                    SPCombination combination = SPMobileHttpRequest.fillModel((JSONObject) result, SPCombination.class);
                    // Turns the raw goods array kept on the filled combo into typed
                    // SPCombinationGood entries, so it must run after the fill.
                    combination.setCombinationGoods(SPMobileHttpRequest.fillModels(combination.getCombinationGoodsArray(), SPCombinationGood.class));
                    return combination;
                });
    }

    /** Puts num of the combo combinationId in the cart: the cart's goods count, Integer. */
    public static void addCombinationCart(String combinationId, int num, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("combination_id", combinationId);
        params.put("goods_num", num);
        // Parsed as in addCartGoods: a whole-number count, as number or text.
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Cart", "addCombination"), params, successListener, failureListener,
                result -> Integer.valueOf(String.valueOf(result)));
    }

    /** One page of the group-buy goods: ArrayList of SPFightGroupsGood. */
    public static void getFightGroupList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        getTeamList(page, SPFightGroupsGood.class, successListener, failureListener);
    }

    /** The same pages for the grid of other group goods: List of SPGroupGoods. */
    public static void getGroupInfoList(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        getTeamList(page, SPGroupGoods.class, successListener, failureListener);
    }

    /**
     * Both team lists request the same teamList pages. Only the model class differs, so the two
     * views page alike.
     */
    private static void getTeamList(int page, Class<?> cls, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Team", "teamList"), params, successListener, failureListener, listOf(cls));
    }

    /** A group (param id, the found id): JSONObject of "founder" SPTeamFounder, "teamFollow" List of SPTeamFollow, "team" SPFightGroupsGood. */
    public static void getGroupInfo(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Team", "found"), params, successListener, failureListener, result -> {
            JSONObject json = (JSONObject) result;
            // founder, teamFollow and team are all required. The values are built objects that
            // readers cast back.
            return new JSONObject().put("founder", SPMobileHttpRequest.fillModel(json.getJSONObject("founder"), SPTeamFounder.class))
                    .put("teamFollow", SPMobileHttpRequest.fillModels(json.getJSONArray("teamFollow"), SPTeamFollow.class))
                    .put("team", team(json.getJSONObject("team")));
        });
    }

    /** A group-buy goods (team id, item id): JSONObject of "team" SPFightGroupsGood and "founds", the List of SPTeamFounder one can join. */
    public static void getGroupGoodsInfo(String teamId, String itemId, SPSuccessListener successListener, SPFailureListener failureListener) {
        RequestParams params = new RequestParams();
        params.put("team_id", teamId);
        params.put("item_id", itemId);
        SPMobileHttpRequest.get(SPMobileHttpRequest.getRequestUrl("Team", "info"), params, successListener, failureListener, result -> {
            JSONObject json = (JSONObject) result;
            // team and founds are required. A missing founds array makes the parser throw instead
            // of giving an empty list.
            return new JSONObject().put("team", team(json.getJSONObject("team")))
                    .put("founds", SPMobileHttpRequest.fillModels(json.getJSONArray("founds"), SPTeamFounder.class));
        });
    }

    /** The group order being confirmed (team_id, item_id, goods_num, found_id to join; address_id, coupon_id, pay_points, user_money): SPConfirmOrder. */
    public static void getGroupOrderData(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Team", "cart2"), params, successListener, failureListener,
                SPShopRequest::confirmOrder);
    }

    /** Places the group order (the confirm params plus user_note): SPOrder. */
    public static void submitGroupOrder(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Team", "cart3"), params, successListener, failureListener,
                result -> SPMobileHttpRequest.fillModel((JSONObject) result, SPOrder.class));
    }

    /**
     * The team's goods is parsed with product, so it carries the same price ladder, spec prices
     * and spec groups as the goods page. goods is required.
     */
    private static SPFightGroupsGood team(JSONObject json) throws Exception {
        SPFightGroupsGood team = SPMobileHttpRequest.fillModel(json, SPFightGroupsGood.class);
        team.setProduct(product(json.getJSONObject("goods")));
        return team;
    }

    /** Parses a result array into a List of cls (empty when there is none). */
    private static SPMobileHttpRequest.ResultParser listOf(Class<?> cls) {
        // Anything but an array, such as no data or an object, gives an empty list instead of
        // null, so callers can iterate without a check.
        return result -> result instanceof JSONArray ? SPMobileHttpRequest.fillModels((JSONArray) result, cls) : new ArrayList<>();
    }

    /** Redeems a coupon code for the user: param coupon_code. Only the message is used. */
    public static void orderCouponChange(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPMobileHttpRequest.post(SPMobileHttpRequest.getRequestUrl("Coupon", "exchange"), params, successListener, failureListener, null);
    }
}
