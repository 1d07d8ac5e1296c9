/*
 * The shop server stand-in's after-sale and comment actions of the "Order" controller (see ShopServer):
 * an order goods row (rec_id) of the user's orders to apply for, the application with its photos (kept and
 * served, the row then holds return_id and return_goods), the received goods waiting for a comment or
 * commented (is_comment on the row), and a comment with its photos, stored in data "comments" where the
 * goods page reads and counts them.
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class CommentApi {

    static void register(ShopServer s) {
        s.register("Order", "return_goods", CommentApi::returnGoods);
        s.register("Order", "return_goods_submit", CommentApi::returnSubmit);
        s.register("Order", "comment_list", CommentApi::commentList);
        s.register("Order", "add_comment", CommentApi::addComment);
    }

    /** rec_id: the goods row with its order's id and number and the after-sale store's address and phone. */
    private static Object returnGoods(Request r) throws Exception {
        JSONObject[] found = row(r, g -> g.optString("rec_id").equals(r.param("rec_id")));
        if (found[1].has("return_id") || found[0].optInt("shipping_status") != 1 || found[0].optInt("order_status") == 3
                || found[0].optInt("prom_type") == 5) {
            throw new ShopServer.Fail("该商品不能申请售后");
        }
        JSONObject store = r.server.data().getJSONObject("after_sale");
        return new JSONObject(found[1].toString()).put("order_id", found[0].getString("order_id"))
                .put("order_sn", found[0].getString("order_sn"))
                .put("store_address", store.getString("store_address")).put("service_phone", store.getString("service_phone"));
    }

    /** rec_id, goods_num (1 to the bought number), type 0-2, reason, describe, is_receive and photos file_0...: the application. */
    private static Object returnSubmit(Request r) throws Exception {
        JSONObject goods = (JSONObject) returnGoods(r), row = row(r, g -> g.optString("rec_id").equals(r.param("rec_id")))[1];
        int num = r.intParam("goods_num", 0), type = r.intParam("type", -1);
        if (num < 1 || num > goods.getInt("goods_num") || type < 0 || type > 2 || r.param("reason", "").isEmpty()
                || r.param("describe", "").trim().isEmpty()) {
            throw new ShopServer.Fail("请填写完整的售后信息");
        }
        if ("1".equals(r.param("is_receive")) && r.files.isEmpty()) {
            throw new ShopServer.Fail("请上传照片");
        }
        int id = 1;
        JSONArray orders = r.server.data().getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONArray rows = orders.getJSONObject(i).getJSONArray("goods");
            for (int j = 0; j < rows.length(); j++) {
                id = Math.max(id, rows.getJSONObject(j).optInt("return_id") + 1);
            }
        }
        row.put("return_id", "" + id).put("return_goods", new JSONObject().put("id", "" + id).put("type", type)
                .put("reason", r.param("reason")).put("describe", r.param("describe")).put("goods_num", num)
                .put("is_receive", r.intParam("is_receive", 0)).put("imgs", photos(r, "return_" + id)).put("status", 0));
        r.msg = "申请成功，请等待审核";
        return null;
    }

    /** status 0: received goods waiting for a comment, 1: commented; p: the page. */
    private static Object commentList(Request r) throws Exception {
        boolean commented = r.intParam("status", 0) == 1;
        String user = r.user().getString("user_id");
        JSONArray orders = r.server.data().getJSONArray("orders"), out = new JSONArray();
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject o = orders.getJSONObject(i);
            JSONArray rows = o.getJSONArray("goods");
            for (int j = 0; o.getString("user_id").equals(user) && (o.optInt("order_status") == 2 || o.optInt("order_status") == 4)
                    && j < rows.length(); j++) {
                if (rows.getJSONObject(j).optInt("is_comment") == (commented ? 1 : 0)) {
                    out.put(new JSONObject(rows.getJSONObject(j).toString()).put("order_id", o.getString("order_id"))
                            .put("prom_type", o.optInt("prom_type")).put("is_lifting", o.optInt("shop_id") > 0));
                }
            }
        }
        return ShopServer.page(out, r);
    }

    /** order_id, goods_id of a goods row waiting, the ranks (1-5), content, is_anonymous and photos: the comment. */
    private static Object addComment(Request r) throws Exception {
        JSONObject user = r.user();
        JSONObject[] found = row(r, g -> g.optString("goods_id").equals(r.param("goods_id")) && g.optInt("is_comment") == 0);
        JSONObject row = found[1];
        if (found[0].optInt("order_status") != 2 && found[0].optInt("order_status") != 4) {
            throw new ShopServer.Fail("该订单还不能评价");
        }
        String content = r.param("content", "").trim();
        int rank = r.intParam("goods_rank", 0);
        if (content.isEmpty() || content.length() > 120 || rank < 1 || rank > 5) {
            throw new ShopServer.Fail("请填写评价内容和商品评分");
        }
        row.put("is_comment", 1).put("comment", content);
        r.server.data().getJSONArray("comments").put(new JSONObject().put("goods_id", row.getString("goods_id"))
                .put("nickname", "1".equals(r.param("is_anonymous")) ? "匿名用户" : user.getString("nickname"))
                .put("head_pic", user.optString("head_pic")).put("goods_rank", rank).put("content", content)
                .put("deliver_rank", r.intParam("deliver_rank", 0)).put("service_rank", r.intParam("service_rank", 0))
                .put("goods_score", r.intParam("goods_score", 0))
                .put("add_time", System.currentTimeMillis() / 1000).put("spec_key_name", row.optString("spec_key_name"))
                .put("img", photos(r, "comment_" + row.getString("rec_id"))));
        r.msg = "评价成功";
        return null;
    }

    /** Keeps the uploaded photos, served under names starting with prefix: their URLs. */
    private static JSONArray photos(Request r, String prefix) {
        JSONArray urls = new JSONArray();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            urls.put(r.server.putFile(prefix + "_" + f.getKey() + ".jpg", f.getValue()));
        }
        return urls;
    }

    /** The order (0) and goods row (1) of the user's orders, by order_id when given, that the test picks. */
    private static JSONObject[] row(Request r, java.util.function.Predicate<JSONObject> test) throws Exception {
        String user = r.user().getString("user_id"), orderId = r.param("order_id", "");
        JSONArray orders = r.server.data().getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            JSONArray rows = o.getJSONArray("goods");
            for (int j = 0; o.getString("user_id").equals(user) && (orderId.isEmpty() || orderId.equals(o.getString("order_id")))
                    && j < rows.length(); j++) {
                if (test.test(rows.getJSONObject(j))) {
                    return new JSONObject[]{o, rows.getJSONObject(j)};
                }
            }
        }
        throw new ShopServer.Fail("订单商品不存在");
    }
}
