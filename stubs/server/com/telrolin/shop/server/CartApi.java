/*
 * The shop server stand-in's "Cart" controller (see ShopServer): each user's cart (seed "carts":
 * user id -> rows of goods_id, item_id, goods_num).
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

class CartApi {

    static void register(ShopServer s) {
        s.register("Cart", "addCart", CartApi::addCart);
    }

    /** The user's cart rows. */
    static JSONArray cart(Request r, String userId) throws Exception {
        JSONObject carts = r.server.data().getJSONObject("carts");
        if (!carts.has(userId)) {
            carts.put(userId, new JSONArray());
        }
        return carts.getJSONArray(userId);
    }

    /** Adds goods_num of goods_id (spec item_id, 0 when it has none) within its stock: the cart's goods count. */
    static Object addCart(Request r) throws Exception {
        JSONArray cart = cart(r, r.user().getString("user_id"));
        JSONObject goods = GoodsDetailApi.goods(r), spec = GoodsDetailApi.spec(goods, r.intParam("item_id", 0));
        int itemId = r.intParam("item_id", 0), num = r.intParam("goods_num", 0);
        if (spec == null && (itemId != 0 || goods.has("spec_goods_price"))) {
            throw new ShopServer.Fail("请选择商品规格");
        }
        if (num <= 0) {
            throw new ShopServer.Fail("购买数量有误");
        }
        JSONObject row = null;
        int count = 0;
        for (int i = 0; i < cart.length(); i++) {
            JSONObject c = cart.getJSONObject(i);
            count += c.getInt("goods_num");
            if (c.getString("goods_id").equals(goods.getString("goods_id")) && c.getInt("item_id") == itemId) {
                row = c;
            }
        }
        int had = row == null ? 0 : row.getInt("goods_num");
        if (had + num > (spec == null ? goods : spec).getInt("store_count")) {
            throw new ShopServer.Fail("商品库存不足");
        }
        if (row == null) {
            cart.put(row = new JSONObject().put("goods_id", goods.getString("goods_id")).put("item_id", itemId).put("selected", 1));
        }
        row.put("goods_num", had + num);
        r.msg = "加入购物车成功";
        return count + num;
    }
}
