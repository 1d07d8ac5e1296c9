/*
 * The shop server stand-in's micro shop actions (see ShopServer): the goods offered for distribution (data
 * "distribut_goods", goods ids), the goods each distributor put in its shop (data "store_goods", user id -> goods
 * ids, newest first) and the shop's settings (data "stores", see DistributApi).
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class MicroShopApi {

    static void register(ShopServer s) {
        s.register("Distribut", "store", r -> new JSONObject().put("wait_add", offered(r).length())
                .put("had_add", ids(r).length()).put("store", DistributApi.store(r, r.user())));
        s.register("Distribut", "store_goods", r -> ShopServer.page(goods(r, ids(r)), r));
        s.register("Distribut", "my_store_goods", r -> goods(r, ids(r)));
        s.register("Distribut", "goods_list", r -> goods(r, offered(r)));
        s.register("Distribut", "add_goods", r -> change(r, true));
        s.register("Distribut", "delete_goods", r -> change(r, false));
        s.register("Distribut", "save_store", MicroShopApi::saveStore);
    }

    /** The ids of the goods in the user's shop (live). */
    static JSONArray ids(Request r) throws Exception {
        JSONObject all = r.server.data().getJSONObject("store_goods");
        String id = r.user().getString("user_id");
        return all.has(id) ? all.getJSONArray(id) : all.put(id, new JSONArray()).getJSONArray(id);
    }

    /** The ids of the goods offered for distribution that are not in the user's shop. */
    static JSONArray offered(Request r) throws Exception {
        JSONArray all = r.server.data().getJSONArray("distribut_goods"), out = new JSONArray();
        String had = ids(r).toString();
        for (int i = 0; i < all.length(); i++) {
            if (!had.contains("\"" + all.getString(i) + "\"")) {
                out.put(all.getString(i));
            }
        }
        return out;
    }

    static JSONArray goods(Request r, JSONArray ids) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            out.put(CollectApi.goods(r, ids.getString(i)));
        }
        return out;
    }

    /** goods_ids (a list): adds offered goods to the user's shop (it must have one) or takes goods out of it. */
    static Object change(Request r, boolean add) throws Exception {
        if (add && !DistributApi.store(r, r.user()).has("store_name")) {
            throw new ShopServer.Fail("您还未开店");
        }
        String picked = "";
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            picked += p.getKey().startsWith("goods_ids") ? "\"" + p.getValue() + "\"" : "";
        }
        JSONArray from = add ? offered(r) : ids(r), kept = new JSONArray(), moved = new JSONArray();
        for (int i = 0; i < from.length(); i++) {
            (picked.contains("\"" + from.getString(i) + "\"") ? moved : kept).put(from.getString(i));
        }
        if (moved.length() == 0) {
            throw new ShopServer.Fail("请选择商品");
        }
        JSONArray had = ids(r);
        for (int i = 0; add && i < had.length(); i++) {
            moved.put(had.getString(i));
        }
        r.server.data().getJSONObject("store_goods").put(r.user().getString("user_id"), add ? moved : kept);
        r.msg = add ? "添加成功" : "删除成功";
        return null;
    }

    /** store_name, true_name, mobile, qq, store_img (a file, optional): saves the user's shop, opening it if new. */
    static Object saveStore(Request r) throws Exception {
        JSONObject user = r.user(), store = DistributApi.store(r, user);
        if (r.param("store_name", "").trim().isEmpty() || r.param("mobile", "").trim().isEmpty()) {
            throw new ShopServer.Fail("请填写店铺名称和手机号");
        }
        if (!store.has("store_name")) {
            r.server.data().getJSONArray("stores").put(store.put("user_id", user.getString("user_id"))
                    .put("store_img", "").put("store_time", System.currentTimeMillis() / 1000));
        }
        for (String key : new String[]{"store_name", "true_name", "mobile", "qq"}) {
            store.put(key, r.param(key, ""));
        }
        if (r.file("store_img") != null) {
            store.put("store_img", r.server.putFile("store_" + user.getString("user_id") + "_" + System.nanoTime() + ".jpg", r.file("store_img")));
        }
        r.msg = "保存成功";
        return null;
    }
}
