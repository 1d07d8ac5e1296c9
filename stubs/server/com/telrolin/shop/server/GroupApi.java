/*
 * The shop server stand-in's group buy (see ShopServer): the "Team" controller (group-buy goods, data "teams";
 * groups, data "team_found", and their members, "team_follow"; confirming and placing a group order through
 * CartApi at the team price) and the group orders of the "Order" controller (data "orders" with prom_type 6
 * and found_id, listed and shown through OrderApi). A group opens when its founder's order is paid and lasts
 * the team's time_limit; it is full when founder and paid members reach the team's needer (then its paid
 * orders are marked to send, order_status 1), and failed when its time is up before that.
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

class GroupApi {

    static void register(ShopServer s) {
        s.register("Team", "teamList", r -> {
            JSONArray teams = r.server.data().getJSONArray("teams"), out = new JSONArray();
            for (int i = 0; i < teams.length(); i++) {
                out.put(view(r, teams.getJSONObject(i)));
            }
            return ShopServer.page(out, r);
        });
        s.register("Team", "info", GroupApi::info);
        s.register("Team", "found", GroupApi::found);
        s.register("Team", "cart2", r -> CartApi.confirm(prepare(r)));
        s.register("Team", "cart3", GroupApi::placeOrder);
        s.register("Order", "team_list", r -> {
            if ("WAITCCOMMENT".equals(r.param("type"))) {
                r.params.put("type", "FINISH");
            }
            return OrderApi.list(r, o -> o.optInt("prom_type") == 6);
        });
        s.register("Order", "team_detail", GroupApi::orderDetail);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JSONObject find(Request r, String key, String field, String value) throws Exception {
        JSONArray all = r.server.data().getJSONArray(key);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(field).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject team(Request r, String teamId) throws Exception {
        JSONObject team = find(r, "teams", "team_id", teamId);
        if (team == null) {
            throw new ShopServer.Fail("拼团活动不存在");
        }
        return team;
    }

    /** The team with its goods (name, picture, price and the whole goods with specs as "goods"). */
    private static JSONObject view(Request r, JSONObject team) throws Exception {
        JSONObject goods = find(r, "goods", "goods_id", team.getString("goods_id"));
        return new JSONObject(team.toString()).put("goods_name", goods.getString("goods_name"))
                .put("original_img", goods.getString("original_img")).put("shop_price", goods.getString("shop_price"))
                .put("share_img", team.optString("share_img", goods.getString("original_img"))).put("goods", goods);
    }

    private static JSONArray follows(Request r, JSONObject found) throws Exception {
        JSONArray all = r.server.data().getJSONArray("team_follow"), paid = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.getJSONObject(i);
            if (f.getString("found_id").equals(found.getString("found_id")) && f.optInt("paid") == 1) {
                paid.put(f);
            }
        }
        return paid;
    }

    /** 0 not open (founder unpaid), 1 running, 2 full, 3 failed (time up). */
    private static int status(Request r, JSONObject found) throws Exception {
        if (found.optInt("paid") == 0) {
            return 0;
        }
        if (1 + follows(r, found).length() >= team(r, found.getString("team_id")).getInt("needer")) {
            return 2;
        }
        return found.optLong("found_end_time") < now() ? 3 : 1;
    }

    private static JSONObject founder(Request r, JSONObject found) throws Exception {
        JSONObject team = view(r, team(r, found.getString("team_id")));
        int join = found.optInt("paid") + follows(r, found).length();
        return new JSONObject(found.toString()).put("join", join).put("surplus", Math.max(0, team.getInt("needer") - join))
                .put("status", status(r, found)).put("price", team.getString("team_price")).put("server_time", now())
                .put("cut_price", CartApi.money(new BigDecimal(team.getString("shop_price")).subtract(new BigDecimal(team.getString("team_price")))));
    }

    /** team_id: the team and the running groups of others that one can join. */
    private static Object info(Request r) throws Exception {
        JSONObject team = view(r, team(r, r.param("team_id", "")));
        if (!r.param("item_id", "0").equals("0")) {
            team.put("item_id", r.param("item_id"));
        }
        String me = r.param("token") == null ? "" : r.user().getString("user_id");
        JSONArray all = r.server.data().getJSONArray("team_found"), founds = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.getJSONObject(i);
            if (f.getString("team_id").equals(team.getString("team_id")) && status(r, f) == 1 && !f.getString("user_id").equals(me)) {
                founds.put(founder(r, f));
            }
        }
        return new JSONObject().put("team", team).put("founds", founds);
    }

    /** id: the group, its paid members and its team. */
    private static Object found(Request r) throws Exception {
        JSONObject found = find(r, "team_found", "found_id", r.param("id", ""));
        if (found == null) {
            throw new ShopServer.Fail("拼单不存在");
        }
        return new JSONObject().put("founder", founder(r, found)).put("teamFollow", follows(r, found))
                .put("team", view(r, team(r, found.getString("team_id"))));
    }

    /** Makes the params a buy-now of the team's goods: team_id, or found_id of a running group the user may join. */
    private static Request prepare(Request r) throws Exception {
        String me = r.user().getString("user_id");
        JSONObject team;
        if (!r.param("found_id", "").isEmpty()) {
            JSONObject found = find(r, "team_found", "found_id", r.param("found_id"));
            if (found == null || status(r, found) != 1) {
                throw new ShopServer.Fail("该拼单已结束");
            }
            JSONArray follows = follows(r, found);
            boolean joined = found.getString("user_id").equals(me);
            for (int i = 0; i < follows.length(); i++) {
                joined |= follows.getJSONObject(i).getString("follow_user_id").equals(me);
            }
            if (joined) {
                throw new ShopServer.Fail("您已参加本次拼团");
            }
            team = team(r, found.getString("team_id"));
        } else {
            team = team(r, r.param("team_id", ""));
        }
        r.params.put("team_id", team.getString("team_id"));
        r.params.put("action", "buy_now");
        r.params.put("goods_id", team.getString("goods_id"));
        r.params.put("item_id", r.param("item_id", team.getString("item_id")));
        return r;
    }

    /** CartApi's hook: a line confirmed through this controller costs the team price. */
    static void teamPrice(Request r, JSONObject line) throws Exception {
        if ("Team".equals(r.param("c"))) {
            line.put("goods_price", team(r, r.param("team_id")).getString("team_price"));
        }
    }

    /** Places the group order: a new group (not open until paid) or a seat in found_id. */
    private static Object placeOrder(Request r) throws Exception {
        JSONObject result = (JSONObject) CartApi.placeOrder(prepare(r)), user = r.user();
        JSONArray orders = r.server.data().getJSONArray("orders");
        JSONObject order = orders.getJSONObject(orders.length() - 1);
        String foundId = r.param("found_id", "");
        JSONObject member = new JSONObject().put("nickname", user.optString("nickname")).put("head_pic", user.optString("head_pic"))
                .put("order_id", order.getString("order_id")).put("paid", 0);
        if (foundId.isEmpty()) {
            JSONArray founds = r.server.data().getJSONArray("team_found");
            foundId = String.valueOf(founds.length() + 1);
            founds.put(member.put("found_id", foundId).put("team_id", r.param("team_id")).put("user_id", user.getString("user_id")));
        } else {
            JSONArray follows = r.server.data().getJSONArray("team_follow");
            follows.put(member.put("follow_id", String.valueOf(follows.length() + 1)).put("found_id", foundId)
                    .put("follow_user_id", user.getString("user_id")));
        }
        order.put("prom_type", 6).put("found_id", foundId);
        JSONObject line = order.getJSONArray("goods").getJSONObject(0);
        line.put("member_goods_price", line.getString("goods_price"));
        if (order.getInt("pay_status") == 1) {
            paid(r, order);
        }
        return result.put("prom_type", 6);
    }

    /** CartApi's hook when an order is paid: a founder's payment opens the group, a member's takes the seat. */
    static void paid(Request r, JSONObject order) throws Exception {
        JSONObject found = find(r, "team_found", "found_id", order.optString("found_id"));
        if (found == null) {
            return;
        }
        if (found.getString("order_id").equals(order.getString("order_id"))) {
            found.put("paid", 1).put("found_time", now())
                    .put("found_end_time", now() + team(r, found.getString("team_id")).getLong("time_limit"));
        } else {
            find(r, "team_follow", "order_id", order.getString("order_id")).put("paid", 1);
        }
        JSONArray orders = r.server.data().getJSONArray("orders");
        for (int i = 0; status(r, found) == 2 && i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (o.optString("found_id").equals(found.getString("found_id")) && o.getInt("pay_status") == 1) {
                o.put("order_status", 1);
            }
        }
    }

    /** id or order_sn: the user's group order and its group. */
    private static Object orderDetail(Request r) throws Exception {
        JSONObject bySn = find(r, "orders", "order_sn", r.param("order_sn", "-"));
        JSONObject o = OrderApi.order(r, bySn == null ? r.param("id", "") : bySn.getString("order_id"));
        return new JSONObject().put("order", OrderApi.view(o))
                .put("teamFounder", founder(r, find(r, "team_found", "found_id", o.optString("found_id"))));
    }
}
