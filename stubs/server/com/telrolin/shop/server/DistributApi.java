/*
 * The shop server stand-in's distribution actions (see ShopServer): a distributor (is_distribut 1, a shop in data
 * "stores") earns commission on the orders of its team (data "distribut_orders", status 0 unpaid, 1 paid,
 * 2 received, 3 finished); its team (data "team") is who joined under it at level 1, 2 or 3 (first_leader,
 * second_leader, third_leader). Also the user's money histories: balance changes (data "account_logs"), top ups
 * (data "recharges") and withdrawals (data "withdrawals").
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.Set;

class DistributApi {

    static void register(ShopServer s) {
        s.register("Distribut", "index", DistributApi::index);
        s.register("Distribut", "store_info", r -> store(r, r.user()));
        s.register("Distribut", "order_list", DistributApi::orderList);
        s.register("Distribut", "lower_list", DistributApi::lowerList);
        s.register("User", "account_log", DistributApi::accountLog);
        s.register("User", "recharge_log", r -> log(r, "recharges", o -> true, "order_amount", "ctime"));
        s.register("User", "withdrawal_log", r -> log(r, "withdrawals", o -> true, "money", "create_time"));
    }

    /** The centre's figures: the user with its team orders and commission, the shop, today's and earned commission, buyers. */
    static Object index(Request r) throws Exception {
        JSONObject user = UserApi.account(r.user()), store = store(r, user);
        JSONArray orders = rows(r, "distribut_orders", o -> true);
        BigDecimal today = BigDecimal.ZERO, achieved = BigDecimal.ZERO, rebate = BigDecimal.ZERO, amount = BigDecimal.ZERO;
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        Set<String> buyers = new HashSet<>();
        int paid = 0;
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            BigDecimal money = new BigDecimal(o.getString("money"));
            amount = amount.add(new BigDecimal(o.getString("goods_price")));
            buyers.add(o.getString("buy_user_id"));
            today = o.getLong("create_time") >= dayStart ? today.add(money) : today;
            achieved = o.getInt("status") == 3 ? achieved.add(money) : achieved;
            if (o.getInt("status") > 0) {
                rebate = rebate.add(money);
                paid++;
            }
        }
        int members = 0;
        for (int level = 1; level <= 3; level++) {
            members += team(r, level).length();
        }
        user.put("rebate_money", CartApi.money(rebate)).put("rebate_log", String.valueOf(paid)).put("user_team_order", new JSONObject()
                .put("total_amount", CartApi.money(amount)).put("user_count", members).put("order_count", orders.length()));
        return new JSONObject().put("user", user).put("store_name", store.optString("store_name")).put("store_time", store.optLong("store_time"))
                .put("money", new JSONObject().put("today_money", CartApi.money(today)).put("achieve_money", CartApi.money(achieved)))
                .put("sales_volume", String.valueOf(buyers.size()))
                .put("distribut_level", user.optInt("is_distribut") == 1 ? user.optString("distribut_level") : "未成为分销商");
    }

    /** The user's shop, {} when it has none. */
    static JSONObject store(Request r, JSONObject user) throws Exception {
        JSONArray stores = r.server.data().getJSONArray("stores");
        for (int i = 0; i < stores.length(); i++) {
            if (stores.getJSONObject(i).getString("user_id").equals(user.getString("user_id"))) {
                return stores.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    /** status (absent or below 0: all), p: the user's team orders, newest first. */
    static Object orderList(Request r) throws Exception {
        int status = r.intParam("status", -1);
        return ShopServer.page(rows(r, "distribut_orders", o -> status < 0 || o.getInt("status") == status), r);
    }

    /** level (1-3), p: the members of that level with the commission their orders brought; fcount, scount: levels 1 and 2. */
    static Object lowerList(Request r) throws Exception {
        JSONArray members = ShopServer.page(team(r, r.intParam("level", 1)), r), orders = rows(r, "distribut_orders", o -> true);
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            BigDecimal money = BigDecimal.ZERO;
            for (int j = 0; j < orders.length(); j++) {
                JSONObject o = orders.getJSONObject(j);
                money = o.getString("buy_user_id").equals(m.getString("user_id")) ? money.add(new BigDecimal(o.getString("money"))) : money;
            }
            m.put("money", CartApi.money(money));
        }
        return new JSONObject().put("fcount", team(r, 1).length()).put("scount", team(r, 2).length()).put("list", members);
    }

    /** The user's team members of level 1, 2 or 3 (copies). */
    static JSONArray team(Request r, int level) throws Exception {
        String leader = level == 1 ? "first_leader" : level == 2 ? "second_leader" : "third_leader", id = r.user().getString("user_id");
        JSONArray all = r.server.data().getJSONArray("team"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (id.equals(all.getJSONObject(i).optString(leader))) {
                out.put(new JSONObject(all.getJSONObject(i).toString()));
            }
        }
        return out;
    }

    /** type all, plus or minus, p: the user's balance changes, newest first. */
    static Object accountLog(Request r) throws Exception {
        String type = r.param("type", "all");
        return log(r, "account_logs", o -> "all".equals(type) || o.getString("user_money").startsWith("-") == "minus".equals(type),
                "user_money", "change_time");
    }

    /** Page p of the user's rows of data key that pass, newest first, with money and time read from the keys named. */
    static Object log(Request r, String key, Check pass, String money, String time) throws Exception {
        JSONArray rows = rows(r, key, pass), out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = new JSONObject(rows.getJSONObject(i).toString());
            out.put(o.put("money", o.getString(money)).put("time", o.optLong(time)));
        }
        return ShopServer.page(out, r);
    }

    interface Check {
        boolean pass(JSONObject row) throws Exception;
    }

    /** The user's rows of data key that pass, last first. */
    static JSONArray rows(Request r, String key, Check pass) throws Exception {
        String id = r.user().getString("user_id");
        JSONArray all = r.server.data().getJSONArray(key), out = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject o = all.getJSONObject(i);
            if (id.equals(o.optString("user_id")) && pass.pass(o)) {
                out.put(o);
            }
        }
        return out;
    }
}
