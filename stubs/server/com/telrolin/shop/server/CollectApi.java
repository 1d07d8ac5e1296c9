/*
 * The shop server stand-in's "Collect" controller (see ShopServer): the goods each user has collected (seed key
 * "collects": user_id, goods_id, add_time) with the goods of seed key "goods".
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

class CollectApi {

    static void register(ShopServer s) {
        s.register("Collect", "collectList", CollectApi::collectList);
        s.register("Collect", "collectGoods", CollectApi::collectGoods);
    }

    /** The user's collected goods, newest first. */
    static Object collectList(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        JSONArray collects = r.server.data().getJSONArray("collects"), list = new JSONArray();
        for (int i = collects.length() - 1; i >= 0; i--) {
            if (collects.getJSONObject(i).getString("user_id").equals(userId)) {
                list.put(goods(r, collects.getJSONObject(i).getString("goods_id")));
            }
        }
        return list;
    }

    /** Collects goods_id, or takes it out when the user has it; the message says which. */
    static Object collectGoods(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        String goodsId = goods(r, r.param("goods_id", "")).getString("goods_id");
        JSONArray collects = r.server.data().getJSONArray("collects");
        for (int i = 0; i < collects.length(); i++) {
            JSONObject c = collects.getJSONObject(i);
            if (c.getString("user_id").equals(userId) && c.getString("goods_id").equals(goodsId)) {
                collects.remove(i);
                r.msg = "已取消收藏";
                return null;
            }
        }
        collects.put(new JSONObject().put("user_id", userId).put("goods_id", goodsId).put("add_time", CouponApi.now()));
        r.msg = "未取消收藏";
        return null;
    }

    /** The user's collect row of the goods_id param, or null (the goods page shows it). */
    static JSONObject collected(Request r, String userId) throws Exception {
        JSONArray all = r.server.data().getJSONArray("collects");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getString("user_id").equals(userId) && c.getString("goods_id").equals(r.param("goods_id"))) {
                return c;
            }
        }
        return null;
    }

    /** A copy of the goods goods_id; fails when there is none. */
    static JSONObject goods(Request r, String goodsId) throws Exception {
        JSONArray goods = r.server.data().getJSONArray("goods");
        for (int i = 0; i < goods.length(); i++) {
            if (goods.getJSONObject(i).getString("goods_id").equals(goodsId)) {
                return new JSONObject(goods.getJSONObject(i).toString());
            }
        }
        throw new ShopServer.Fail("商品不存在");
    }
}
