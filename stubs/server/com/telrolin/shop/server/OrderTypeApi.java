/*
 * The shop server stand-in's kinds of order beyond delivery to an address, which CartApi's confirm and place
 * actions (Cart/cart2, cart3) ask about: self-pickup at a pickup point (param shop_id; data "pickup_points" with
 * coordinates, no shipping fee, the order is marked lifting), virtual goods (goods is_virtual "1": no shipping,
 * the code goes to param mobile), points exchange (goods exchange_integral points a unit, the rest in money) and
 * pre-sale (action "pre_sell", prom_id, goods_num: the goods' prom of prom_type 4, a deposit paid now).
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

class OrderTypeApi {

    static void register(ShopServer s) {
        s.register("Cart", "pickupPoints", OrderTypeApi::pickupPoints);
    }

    /** The pickup points in the city of address_id (the user's; all of them when it is left out). */
    static Object pickupPoints(Request r) throws Exception {
        JSONObject address = CartApi.find(r.server.data().getJSONArray("addresses"), "address_id", r.param("address_id", ""));
        String city = address != null && address.getString("user_id").equals(r.user().getString("user_id")) ? address.getString("city") : null;
        JSONArray all = r.server.data().getJSONArray("pickup_points"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (city == null || all.getJSONObject(i).getString("city").equals(city)) {
                out.put(all.get(i));
            }
        }
        return out;
    }

    /** For action "pre_sell": adds the line of prom_id's goods at its pre-sale price with its deposit. */
    static void preSellLine(Request r, JSONArray lines) throws Exception {
        if (!"pre_sell".equals(r.param("action"))) {
            return;
        }
        JSONArray goods = r.server.data().getJSONArray("goods");
        for (int i = 0; i < goods.length(); i++) {
            JSONObject g = goods.getJSONObject(i), prom = g.optJSONObject("prom");
            if (prom != null && prom.getInt("prom_type") == 4 && String.valueOf(prom.getInt("prom_id")).equals(r.param("prom_id"))) {
                JSONObject row = new JSONObject().put("goods_id", g.getString("goods_id")).put("goods_num", r.intParam("goods_num", 1)).put("selected", 1);
                JSONObject line = CartApi.line(r, row).put("goods_price", prom.getString("price")).put("deposit", prom.getString("deposit"));
                if (row.getInt("goods_num") < 1 || row.getInt("goods_num") > line.getInt("store_count")) {
                    throw new ShopServer.Fail("库存不足");
                }
                lines.put(line);
                return;
            }
        }
        throw new ShopServer.Fail("预售活动不存在");
    }

    /**
     * Who receives an order that is not delivered: at pickup point shop_id the pickup person (consignee, mobile);
     * for virtual goods the user at mobile. Null for delivery to an address.
     */
    static JSONObject receiver(Request r, JSONArray lines) throws Exception {
        JSONObject to = new JSONObject().put("consignee", r.param("consignee", r.user().optString("nickname"))).put("mobile", r.param("mobile", ""));
        if (!r.param("shop_id", "").isEmpty()) {
            JSONObject point = CartApi.find(r.server.data().getJSONArray("pickup_points"), "shop_id", r.param("shop_id"));
            if (point == null) {
                throw new ShopServer.Fail("请选择自提点");
            }
            return to.put("shop_id", point.getString("shop_id")).put("address", point.getString("full_address"));
        }
        return virtual(lines) ? to.put("address", "") : null;
    }

    private static boolean virtual(JSONArray lines) throws Exception {
        for (int i = 0; i < lines.length(); i++) {
            if ("1".equals(lines.getJSONObject(i).getString("is_virtual"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The goods money paid with the order: a pre-sale's deposit (deposit_price, the rest balance_price), else the
     * goods less the worth of their exchange points (exchange_integral, which the user must have).
     */
    static BigDecimal goodsDue(JSONObject user, JSONArray lines, JSONObject price, BigDecimal rate) throws Exception {
        BigDecimal goods = new BigDecimal(price.getString("goods_price")), deposit = BigDecimal.ZERO;
        int points = 0;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = lines.getJSONObject(i);
            points += l.getInt("exchange_integral") * l.getInt("goods_num");
            deposit = deposit.add(new BigDecimal(l.optString("deposit", "0")).multiply(new BigDecimal(l.getInt("goods_num"))));
        }
        if (deposit.signum() > 0) {
            price.put("deposit_price", CartApi.money(deposit)).put("balance_price", CartApi.money(goods.subtract(deposit)));
            return deposit;
        }
        if (points > user.optInt("pay_points")) {
            throw new ShopServer.Fail("积分不足，兑换需要" + points + "积分");
        }
        price.put("exchange_integral", points);
        return goods.subtract(new BigDecimal(points).divide(rate, 2, RoundingMode.DOWN)).max(BigDecimal.ZERO);
    }

    /** The kind of the order being placed (prom_type 5 virtual, 4 pre-sale; shop_id, lifting); checks the mobile. */
    static JSONObject kind(Request r, JSONObject confirmed) throws Exception {
        JSONObject to = confirmed.getJSONObject("address");
        boolean virtual = virtual(confirmed.getJSONArray("cartList")), lifting = to.has("shop_id");
        if ((virtual || lifting) && !to.getString("mobile").matches("1[3-9]\\d{9}")) {
            throw new ShopServer.Fail(virtual ? "请填写正确的接收手机号" : "请填写正确的提货人手机号");
        }
        return new JSONObject().put("prom_type", virtual ? 5 : "pre_sell".equals(r.param("action")) ? 4 : 0)
                .put("shop_id", to.optString("shop_id", "0")).put("lifting", lifting);
    }
}
