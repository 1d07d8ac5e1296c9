/*
 * The shop server stand-in's goods page actions of the "Goods" controller (see ShopServer): a goods'
 * detail with its specs, spec prices, pictures, video and comment summary, the price and promotion of a
 * spec, combos, recommendations, comments, coupons and the shipping fee to a district (seed
 * "shipping": district id -> fee; a district not in it is not served).
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;

class GoodsDetailApi {

    static void register(ShopServer s) throws Exception {
        JSONArray goods = s.data().getJSONArray("goods");
        for (int i = 0; i < goods.length(); i++) {
            JSONArray pictures = goods.getJSONObject(i).optJSONArray("gallery");
            for (int j = 1; pictures != null && j < pictures.length(); j++) {
                s.putFile(pictures.getString(j).substring("/files/".length()), GoodsApi.png(Color.HSBtoRGB(i / 7f + j / 5f, 0.6f, 0.8f)));
            }
            String video = goods.getJSONObject(i).optString("video");
            if (!video.isEmpty()) { // any bytes: nothing plays them here
                s.putFile(video.substring("/files/".length()), new byte[64]);
            }
        }
        s.register("Goods", "goodsInfo", GoodsDetailApi::goodsInfo);
        s.register("Goods", "goodsActivity", GoodsDetailApi::goodsActivity);
        s.register("Goods", "combination", PromotionApi::goodsCombos);
        s.register("Goods", "recommendGoods", GoodsDetailApi::recommendGoods);
        s.register("Goods", "getGoodsComment", GoodsDetailApi::getGoodsComment);
        s.register("Goods", "goodsCoupon", GoodsDetailApi::goodsCoupon);
        s.register("Goods", "dispatching", GoodsDetailApi::dispatching);
    }

    /** The goods named by goods_id; fails when there is none such. */
    static JSONObject goods(Request r) throws Exception {
        JSONArray all = r.server.data().getJSONArray("goods");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("goods_id").equals(r.param("goods_id"))) {
                return all.getJSONObject(i);
            }
        }
        throw new ShopServer.Fail("商品不存在");
    }

    /** The spec price row of item_id in the goods, or null (item 0 or none such). */
    static JSONObject spec(JSONObject goods, int itemId) throws Exception {
        JSONArray specs = goods.optJSONArray("spec_goods_price");
        for (int i = 0; specs != null && i < specs.length(); i++) {
            if (specs.getJSONObject(i).getInt("item_id") == itemId) {
                return specs.getJSONObject(i);
            }
        }
        return null;
    }

    /** The goods, its pictures, comment summary, the user's default address and whether the user collected it. */
    static Object goodsInfo(Request r) throws Exception {
        JSONObject goods = new JSONObject(goods(r).toString());
        goods.put("is_virtual", goods.optString("is_virtual", "0")).put("activity_is_on", "0")
                .put("prom_id", goods.has("prom") ? goods.getJSONObject("prom").getInt("prom_id") : 0); // a pre-sale is bought by it
        JSONObject bargain = BargainApi.prom(r, goods);
        if (bargain != null) { // the spec sheet starts a bargain with the goods' prom_id
            goods.put("prom_type", 8).put("prom_id", bargain.get("prom_id"));
        }
        JSONArray gallery = goods.optJSONArray("gallery");
        JSONObject info = new JSONObject().put("goods", goods).put("activity", goods.optJSONArray("activity"))
                .put("gallery", gallery == null ? new JSONArray().put(goods.getString("original_img")) : gallery)
                .put("goods_content", goods.optString("goods_content", "<p>" + goods.getString("goods_name") + "</p>"));
        JSONArray comments = comments(r, 0);
        info.put("comment", new JSONObject().put("total_sum", comments.length())
                .put("high_rate", comments.length() == 0 ? 100 : comments(r, 1).length() * 100 / comments.length()));
        if (r.param("token") != null) {
            String userId = r.user().getString("user_id");
            JSONArray addresses = (JSONArray) AddressApi.getAddressList(r);
            if (addresses.length() > 0) {
                JSONObject a = addresses.getJSONObject(0);
                info.put("consignee", a.put("address", a.getString("province_name") + a.getString("city_name") + a.getString("district_name")));
            }
            info.put("is_collect", CollectApi.collected(r, userId) == null ? 0 : 1);
            VisitApi.addVisit(r); // the user's browsing history
        }
        return info;
    }

    /** The price, stock and promotion of the goods, or of its spec item_id. */
    static Object goodsActivity(Request r) throws Exception {
        JSONObject goods = goods(r), spec = spec(goods, r.intParam("item_id", 0)), prom = PromotionApi.prom(r, goods);
        JSONObject out = new JSONObject().put("goods_id", goods.getString("goods_id")).put("market_price", goods.getString("market_price"))
                .put("shop_price", spec == null ? goods.getString("shop_price") : spec.getString("price"))
                .put("store_count", spec == null ? goods.getInt("store_count") : spec.getInt("store_count")).put("activity_is_on", "0");
        if (prom != null) {
            out.put("activity_is_on", "1").put("prom_type", prom.getInt("prom_type")).put("prom_id", prom.getInt("prom_id"))
                    .put("shop_price", prom.getString("price")).put("activity_title", prom.getString("title"))
                    .put("prom_detail", prom.getString("detail")).put("end_time", prom.optLong("end_time", System.currentTimeMillis() / 1000 + prom.optInt("days") * 86400L))
                    .put("end_price", prom.opt("end_price")).put("head_list", prom.opt("head_list")) // a bargain's floor and starters
                    .put("virtual_num", prom.opt("virtual_num")); // a group purchase's buyers
        }
        return out;
    }

    /** Other goods of category cat_id. */
    static Object recommendGoods(Request r) throws Exception {
        JSONArray all = r.server.data().getJSONArray("goods"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("cat_id").equals(r.param("cat_id"))) {
                out.put(all.get(i));
            }
        }
        return out;
    }

    /** The goods' comments of type (1: good ones, 4 stars and up), at most num (0: all). */
    static Object getGoodsComment(Request r) throws Exception {
        JSONArray comments = comments(r, r.intParam("type", 0)), out = new JSONArray();
        int num = r.intParam("num", 0);
        for (int i = 0; i < comments.length() && (num == 0 || i < num); i++) {
            out.put(comments.get(i));
        }
        return out;
    }

    private static JSONArray comments(Request r, int type) throws Exception {
        JSONArray all = r.server.data().getJSONArray("comments"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getString("goods_id").equals(r.param("goods_id")) && (type != 1 || c.getInt("goods_rank") >= 4)) {
                out.put(c);
            }
        }
        return out;
    }

    /** The coupons of the coupon center for any goods and those for this goods. */
    static Object goodsCoupon(Request r) throws Exception {
        JSONArray all = r.server.data().getJSONArray("coupons"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getInt("send_type") == 0 && c.getLong("use_end_time") > CouponApi.now()
                    && (c.getInt("use_type") == 0 || c.getString("goods_id").equals(r.param("goods_id")))) {
                out.put(all.get(i));
            }
        }
        return out;
    }

    /** The fee to district region_id: 0 for goods shipped free, -1 (and why) where it is not served. */
    static Object dispatching(Request r) throws Exception {
        JSONObject goods = goods(r), shipping = r.server.data().getJSONObject("shipping");
        String region = r.param("region_id", "");
        if (!shipping.has(region)) {
            r.msg = "该地区暂不配送";
            return -1;
        }
        r.msg = "获取成功";
        return goods.optInt("is_free_shipping") == 1 ? 0 : shipping.getDouble(region);
    }
}
