/*
 * The shop server stand-in's "Coupon" controller (see ShopServer): coupons (seed key "coupons"; send_type 0 are
 * claimed in the coupon center, 1 only through a code), the users' coupons ("user_coupons", status 0 unused,
 * 1 used; an unused one past its use_end_time is expired) and the redeem codes ("coupon_codes").
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class CouponApi {

    private static final String[] USE_TYPES = {"全店通用", "指定商品", "指定分类"};

    static void register(ShopServer s) {
        s.register("Coupon", "couponList", CouponApi::couponList);
        s.register("Coupon", "couponCenter", CouponApi::couponCenter);
        s.register("Coupon", "getCoupon", CouponApi::getCoupon);
        s.register("Coupon", "exchange", CouponApi::exchange);
    }

    /** A page of the user's coupons, newest first, of type 0 unused, 1 used or 2 expired. */
    static Object couponList(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        int type = r.intParam("type", 0);
        JSONArray mine = data(r, "user_coupons"), list = new JSONArray();
        for (int i = mine.length() - 1; i >= 0; i--) {
            JSONObject uc = mine.getJSONObject(i);
            JSONObject c = coupon(r, uc.getString("coupon_id"));
            boolean expired = c.getLong("use_end_time") < now();
            int status = uc.getInt("status") == 1 ? 1 : expired ? 2 : 0;
            if (uc.getString("user_id").equals(userId) && status == type) {
                list.put(out(c));
            }
        }
        return ShopServer.page(list, r);
    }

    /** How many of the user's coupons are unused and not expired. */
    static int unused(Request r) throws Exception {
        int count = 0;
        for (int i = 0; i < data(r, "user_coupons").length(); i++) {
            JSONObject uc = data(r, "user_coupons").getJSONObject(i);
            count += uc.getString("user_id").equals(r.user().getString("user_id")) && uc.getInt("status") == 0
                    && coupon(r, uc.getString("coupon_id")).getLong("use_end_time") >= now() ? 1 : 0;
        }
        return count;
    }

    /** A page of the coupons to claim (not expired), by type: 1 as listed, 2 expiring first, 3 highest money first; isget 1 for the user's. */
    static Object couponCenter(Request r) throws Exception {
        String userId = r.param("user_id") == null ? null : r.user().getString("user_id");
        List<JSONObject> open = new ArrayList<>();
        for (int i = 0; i < data(r, "coupons").length(); i++) {
            JSONObject c = data(r, "coupons").getJSONObject(i);
            if (c.getInt("send_type") == 0 && c.getLong("use_end_time") >= now()) {
                open.add(out(c).put("isget", userId != null && owned(r, userId, c.getString("coupon_id")) ? 1 : 0));
            }
        }
        int type = r.intParam("type", 1);
        if (type == 2) {
            open.sort(Comparator.comparingLong(c -> c.optLong("use_end_time")));
        } else if (type == 3) {
            open.sort(Comparator.comparingDouble(c -> -c.optDouble("money")));
        }
        return ShopServer.page(new JSONArray(open), r);
    }

    /** Claims a center coupon for the user, once. */
    static Object getCoupon(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        JSONObject c = coupon(r, r.param("coupon_id", ""));
        if (c == null || c.getInt("send_type") != 0 || c.getLong("use_end_time") < now()) {
            throw new ShopServer.Fail("优惠券不存在或已过期");
        }
        if (owned(r, userId, c.getString("coupon_id"))) {
            throw new ShopServer.Fail("您已领取过该优惠券");
        }
        give(r, userId, c);
        r.msg = "领取成功";
        return null;
    }

    /** Redeems coupon_code for the user: a code gives its coupon once. */
    static Object exchange(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        JSONArray codes = data(r, "coupon_codes");
        for (int i = 0; i < codes.length(); i++) {
            JSONObject code = codes.getJSONObject(i);
            if (code.getString("code").equalsIgnoreCase(r.param("coupon_code", "").trim())) {
                if (!code.getString("user_id").isEmpty()) {
                    throw new ShopServer.Fail("该兑换码已被使用");
                }
                code.put("user_id", userId);
                give(r, userId, coupon(r, code.getString("coupon_id")));
                r.msg = "兑换成功";
                return null;
            }
        }
        throw new ShopServer.Fail("兑换码不存在");
    }

    private static void give(Request r, String userId, JSONObject c) throws Exception {
        data(r, "user_coupons").put(new JSONObject().put("user_id", userId).put("coupon_id", c.getString("coupon_id")).put("status", 0));
    }

    private static boolean owned(Request r, String userId, String couponId) throws Exception {
        JSONArray mine = data(r, "user_coupons");
        for (int i = 0; i < mine.length(); i++) {
            JSONObject uc = mine.getJSONObject(i);
            if (uc.getString("user_id").equals(userId) && uc.getString("coupon_id").equals(couponId)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject coupon(Request r, String id) throws Exception {
        for (int i = 0; i < data(r, "coupons").length(); i++) {
            if (data(r, "coupons").getJSONObject(i).getString("coupon_id").equals(id)) {
                return data(r, "coupons").getJSONObject(i);
            }
        }
        return null;
    }

    /** A copy of the coupon as the app reads it. */
    private static JSONObject out(JSONObject c) throws Exception {
        return new JSONObject(c.toString()).put("use_type_title", USE_TYPES[c.getInt("use_type")]).put("coupon_img", "");
    }

    private static JSONArray data(Request r, String key) throws Exception {
        return r.server.data().getJSONArray(key);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
