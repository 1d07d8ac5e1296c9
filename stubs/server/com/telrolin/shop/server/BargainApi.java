/*
 * The shop server stand-in's "Bargain" controller (see ShopServer): goods on bargain (seed "bargains": floor
 * price end_price, stock goods_num, open for "hours" from server start; the start price is the goods' price)
 * and the users' bargains (seed "bargain_firsts", each with its "cuts"). A bargain's price is the start price
 * less its cuts, never below the floor; buying it (CartApi buy_now with is_bargain=1) marks the order line
 * with bargain_id, and the order's state gives the bargain's state.
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

class BargainApi {

    private static final Random RANDOM = new Random();

    static void register(ShopServer s) throws Exception {
        JSONArray bargains = s.data().getJSONArray("bargains");
        for (int i = 0; i < bargains.length(); i++) {
            JSONObject b = bargains.getJSONObject(i);
            b.put("end_time", CouponApi.now() + b.getInt("hours") * 3600L);
        }
        s.register("Bargain", "bargain_list", BargainApi::bargainList);
        s.register("Bargain", "my_bargain", BargainApi::myBargain);
        s.register("Bargain", "launch", BargainApi::launch);
        s.register("Bargain", "detail", BargainApi::detail);
        s.register("Bargain", "cut", BargainApi::cut);
    }

    /** type 0 (all), 2 (most bargains started) or 3 (best sellers), page p: the running bargains, the user's own marked. */
    static Object bargainList(Request r) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = r.server.data().getJSONArray("bargains");
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i), goods = goods(r, b), row = new JSONObject(b.toString()).put("item_id", "0")
                    .put("remain_num", remain(r, b)).put("shop_price", goods.getString("shop_price"))
                    .put("starts", mine(r, b, null).size()).put("sales_sum", goods.getInt("sales_sum"));
            for (String key : new String[]{"goods_name", "original_img"}) {
                row.put(key, goods.get(key));
            }
            List<JSONObject> own = r.param("token") == null ? new ArrayList<>() : mine(r, b, r.user().getString("user_id"));
            if (!own.isEmpty() && status(r, own.get(0)).getInt("status") <= 1) {
                row.put("bargain_first", new JSONObject().put("id", own.get(0).getString("id")));
            }
            if (b.getLong("end_time") > CouponApi.now()) {
                rows.add(row);
            }
        }
        String key = r.intParam("type", 0) == 2 ? "starts" : r.intParam("type", 0) == 3 ? "sales_sum" : null;
        if (key != null) {
            rows.sort(Comparator.comparingInt((JSONObject o) -> o.optInt(key)).reversed());
        }
        return ShopServer.page(new JSONArray(rows), r);
    }

    /** Page p of the user's bargains, newest first, with price now and state (0 cutting .. 4 failed). */
    static Object myBargain(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        JSONArray all = r.server.data().getJSONArray("bargain_firsts"), out = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject first = all.getJSONObject(i), b = bargain(r, first.getInt("bargain_id")), goods = goods(r, b);
            if (first.getString("user_id").equals(userId)) {
                out.put(status(r, first).put("id", first.getString("id")).put("goods_id", b.getString("goods_id"))
                        .put("original_img", goods.getString("original_img")).put("goods_price", goods.getString("shop_price"))
                        .put("end_price", price(r, first)).put("remain_num", remain(r, b))
                        .put("promotion_bargain", new JSONObject().put("goods_name", goods.getString("goods_name")).put("buy_limit", 1)));
            }
        }
        return ShopServer.page(out, r);
    }

    /** prom_id, goods_num, item_id: starts the user's bargain with a first cut of their own (or finds it): its id. */
    static Object launch(Request r) throws Exception {
        JSONObject user = r.user(), b = bargain(r, r.intParam("prom_id", 0));
        List<JSONObject> own = mine(r, b, user.getString("user_id"));
        if (!own.isEmpty()) {
            r.msg = "您已发起过该商品的砍价";
            return own.get(0).getInt("id");
        }
        int num = r.intParam("goods_num", 0);
        if (num < 1 || num > remain(r, b)) {
            throw new ShopServer.Fail(num < 1 ? "购买数量有误" : "砍价商品库存不足");
        }
        JSONArray all = r.server.data().getJSONArray("bargain_firsts");
        JSONObject first = new JSONObject().put("id", String.valueOf(all.length() + 1)).put("bargain_id", b.getInt("id"))
                .put("user_id", user.getString("user_id")).put("goods_num", num).put("add_time", CouponApi.now()).put("cuts", new JSONArray());
        all.put(first);
        addCut(r, first, user);
        r.msg = "发起砍价成功";
        return first.getInt("id");
    }

    /** id: the bargain, its goods, owner, price now, total cut and helpers. */
    static Object detail(Request r) throws Exception {
        JSONObject first = first(r), b = bargain(r, first.getInt("bargain_id")), goods = goods(r, b);
        JSONObject owner = user(r, first.getString("user_id")), state = status(r, first);
        JSONArray cuts = first.getJSONArray("cuts"), helpers = new JSONArray();
        for (int i = 0; i < cuts.length(); i++) {
            JSONObject helper = user(r, cuts.getJSONObject(i).getString("user_id"));
            helpers.put(new JSONObject(cuts.getJSONObject(i).toString()).put("id", i + 1)
                    .put("nickname", helper.getString("nickname")).put("head_pic", helper.optString("head_pic")));
        }
        JSONObject who = new JSONObject().put("nickname", owner.getString("nickname")).put("head_pic", owner.optString("head_pic"));
        return new JSONObject().put("user", who).put("count_cut_price", CartApi.money(cut(first))).put("cut_list", helpers)
                .put("bargain", new JSONObject().put("goods_id", b.getString("goods_id")).put("item_id", "0")
                        .put("goods_name", goods.getString("goods_name")).put("start_price", goods.getString("shop_price"))
                        .put("end_price", b.getString("end_price")).put("end_time", b.getLong("end_time")))
                .put("bargain_first", new JSONObject().put("id", first.getString("id")).put("bargain_id", b.getInt("id"))
                        .put("goods_num", first.getInt("goods_num")).put("add_time", first.getLong("add_time"))
                        .put("end_price", price(r, first)).put("is_end", state.getInt("status") > 0 ? "1" : "0").put("users", who));
    }

    /** id: the logged-in user (a friend, once) cuts a random part of what is left above the floor: the cut. */
    static Object cut(Request r) throws Exception {
        JSONObject user = r.user(), first = first(r), b = bargain(r, first.getInt("bargain_id"));
        JSONArray cuts = first.getJSONArray("cuts");
        for (int i = 0; i < cuts.length(); i++) {
            if (cuts.getJSONObject(i).getString("user_id").equals(user.getString("user_id"))) {
                throw new ShopServer.Fail("您已经帮砍过了");
            }
        }
        if (status(r, first).getInt("status") > 0 || b.getLong("end_time") <= CouponApi.now()) {
            throw new ShopServer.Fail("砍价已结束");
        }
        r.msg = "砍价成功";
        return addCut(r, first, user);
    }

    /** For CartApi's buy now of a bargain: the line at the price of the user's open bargain of its goods. */
    static void charge(Request r, JSONObject line) throws Exception {
        JSONArray all = r.server.data().getJSONArray("bargain_firsts");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject first = all.getJSONObject(i), b = bargain(r, first.getInt("bargain_id"));
            if (first.getString("user_id").equals(r.user().getString("user_id")) && b.getString("goods_id").equals(line.getString("goods_id"))
                    && status(r, first).getInt("status") <= 1) {
                line.put("goods_price", price(r, first)).put("bargain_id", first.getString("id"));
                return;
            }
        }
        throw new ShopServer.Fail("没有可购买的砍价");
    }

    /** For the goods page: the bargain the goods is on now, as PromotionApi.prom gives promotions. */
    static JSONObject prom(Request r, JSONObject goods) throws Exception {
        JSONArray all = r.server.data().getJSONArray("bargains");
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            if (b.getString("goods_id").equals(goods.getString("goods_id")) && b.getLong("end_time") > CouponApi.now()) {
                JSONArray heads = new JSONArray();
                for (JSONObject first : mine(r, b, null)) {
                    heads.put(user(r, first.getString("user_id")).optString("head_pic"));
                }
                return new JSONObject().put("prom_type", 8).put("prom_id", b.getInt("id")).put("price", goods.getString("shop_price"))
                        .put("title", "砍价活动").put("detail", "邀请好友帮砍，最低可砍至¥" + b.getString("end_price"))
                        .put("end_time", b.getLong("end_time")).put("end_price", b.getString("end_price")).put("head_list", heads);
            }
        }
        return null;
    }

    /** {status, order_status, order_id}: 0 cutting, 1 at the floor, 2 paid, 3 ordered unpaid, 4 failed. */
    private static JSONObject status(Request r, JSONObject first) throws Exception {
        JSONObject b = bargain(r, first.getInt("bargain_id")), out = new JSONObject();
        JSONArray orders = r.server.data().getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (String.valueOf(o.optJSONArray("goods")).contains("\"bargain_id\":\"" + first.getString("id") + "\"")) {
                int status = o.optInt("order_status") == 3 ? 4 : o.optInt("pay_status") == 1 ? 2 : 3;
                return out.put("status", String.valueOf(status)).put("order_status", o.optString("order_status")).put("order_id", o.getString("order_id"));
            }
        }
        if (b.getLong("end_time") <= CouponApi.now()) {
            return out.put("status", "4").put("order_status", "0");
        }
        boolean floor = new BigDecimal(price(r, first)).compareTo(new BigDecimal(b.getString("end_price"))) <= 0;
        return out.put("status", floor ? "1" : "0");
    }

    private static Object addCut(Request r, JSONObject first, JSONObject user) throws Exception {
        BigDecimal left = new BigDecimal(price(r, first)).subtract(new BigDecimal(bargain(r, first.getInt("bargain_id")).getString("end_price")));
        BigDecimal amount = left.multiply(BigDecimal.valueOf(0.1 + RANDOM.nextDouble() * 0.3)).max(new BigDecimal("0.01")).min(left);
        first.getJSONArray("cuts").put(new JSONObject().put("user_id", user.getString("user_id")).put("cut_price", CartApi.money(amount)));
        return CartApi.money(amount);
    }

    private static BigDecimal cut(JSONObject first) throws Exception {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < first.getJSONArray("cuts").length(); i++) {
            total = total.add(new BigDecimal(first.getJSONArray("cuts").getJSONObject(i).getString("cut_price")));
        }
        return total;
    }

    private static String price(Request r, JSONObject first) throws Exception {
        return CartApi.money(new BigDecimal(goods(r, bargain(r, first.getInt("bargain_id"))).getString("shop_price")).subtract(cut(first)));
    }

    /** The bargain's stock less the goods its paid bargains took. */
    private static int remain(Request r, JSONObject b) throws Exception {
        int left = b.getInt("goods_num");
        for (JSONObject first : mine(r, b, null)) {
            left -= "2".equals(status(r, first).getString("status")) ? first.getInt("goods_num") : 0;
        }
        return left;
    }

    /** The bargains started on b, by userId (all users when null), newest first. */
    private static List<JSONObject> mine(Request r, JSONObject b, String userId) throws Exception {
        JSONArray all = r.server.data().getJSONArray("bargain_firsts");
        List<JSONObject> out = new ArrayList<>();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject first = all.getJSONObject(i);
            if (first.getInt("bargain_id") == b.getInt("id") && (userId == null || first.getString("user_id").equals(userId))) {
                out.add(first);
            }
        }
        return out;
    }

    private static JSONObject first(Request r) throws Exception {
        return find(r.server.data().getJSONArray("bargain_firsts"), "id", r.param("id", ""), "砍价不存在");
    }

    private static JSONObject bargain(Request r, int id) throws Exception {
        return find(r.server.data().getJSONArray("bargains"), "id", String.valueOf(id), "砍价活动不存在");
    }

    private static JSONObject goods(Request r, JSONObject b) throws Exception {
        return find(r.server.data().getJSONArray("goods"), "goods_id", b.getString("goods_id"), "商品不存在");
    }

    private static JSONObject user(Request r, String id) throws Exception {
        return find(r.server.data().getJSONArray("users"), "user_id", id, "用户不存在");
    }

    private static JSONObject find(JSONArray all, String key, String value, String missing) throws Exception {
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(key).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        throw new ShopServer.Fail(missing);
    }
}
