/*
 * The shop server stand-in's collect toggle of the "Goods" controller (see ShopServer): the goods each
 * user collected (seed "collects": user_id, goods_id, add_time). Plain form for the goods page
 * (issue 5); the favourites issue (11) owns it and completes it.
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

class CollectApi {

    static void register(ShopServer s) {
        s.register("Goods", "collectGoodsOrNo", CollectApi::collectGoodsOrNo);
    }

    /** The user's collect row of goods_id, or null. */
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

    /** Collects goods_id, or uncollects it when collected; the message says which. */
    static Object collectGoodsOrNo(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        JSONObject goods = GoodsDetailApi.goods(r), row = collected(r, userId);
        JSONArray all = r.server.data().getJSONArray("collects");
        if (row == null) {
            all.put(new JSONObject().put("user_id", userId).put("goods_id", goods.getString("goods_id"))
                    .put("add_time", System.currentTimeMillis() / 1000));
            r.msg = "未取消收藏";
        } else {
            for (int i = all.length() - 1; i >= 0; i--) {
                if (all.get(i) == row) {
                    all.remove(i);
                }
            }
            r.msg = "已取消收藏";
        }
        return null;
    }
}
