/*
 * The shop server stand-in's promotions (see ShopServer): flash sales in 2-hour slots (seed "flash_slots":
 * the hour each starts, counted from the current hour at server start), discounts (days from now), group
 * purchases, brands and combos ("Activity" and "Goods" controllers), and putting a combo in the cart.
 * prom() gives the goods page the promotion a goods is in now (each goods is in one at a time); the cart prices by it.
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.util.Locale;

class PromotionApi {

    static void register(ShopServer s) throws Exception {
        JSONObject data = s.data();
        long hour = CouponApi.now() / 3600 * 3600;
        JSONArray slots = data.getJSONArray("flash_slots"), sales = data.getJSONArray("flash_sales");
        for (int i = 0; i < sales.length(); i++) {
            JSONObject sale = sales.getJSONObject(i);
            long start = hour + slots.getInt(sale.getInt("slot")) * 3600L;
            sale.put("start_time", start).put("end_time", start + 7200);
        }
        JSONArray discounts = data.getJSONArray("discounts");
        for (int i = 0; i < discounts.length(); i++) {
            JSONObject d = discounts.getJSONObject(i);
            d.put("start_time", String.valueOf(hour + d.getInt("from_day") * 86400L)).put("end_time", String.valueOf(hour + d.getInt("to_day") * 86400L));
            s.putFile(d.getString("prom_img").substring("/files/".length()), GoodsApi.png(Color.HSBtoRGB(i / 3f, 0.7f, 0.9f)));
        }
        JSONArray brands = data.getJSONArray("brands");
        for (int i = 0; i < brands.length(); i++) {
            s.putFile(brands.getJSONObject(i).getString("logo").substring("/files/".length()), GoodsApi.png(Color.HSBtoRGB(i / 5f, 0.4f, 0.7f)));
        }
        s.register("Activity", "flash_sale_time", PromotionApi::flashSaleTime);
        s.register("Activity", "flash_sale_list", PromotionApi::flashSaleList);
        s.register("Activity", "promote_list", r -> ShopServer.page(running(r.server.data().getJSONArray("discounts")), r));
        s.register("Activity", "promote_goods", PromotionApi::promoteGoods);
        s.register("Activity", "group_list", PromotionApi::groupList);
        s.register("Goods", "brandList", r -> r.server.data().getJSONArray("brands"));
        s.register("Goods", "combinationInfo", PromotionApi::combinationInfo);
        s.register("Cart", "addCombination", PromotionApi::addCombination);
    }

    /** The slots {start_time, end_time} that have not ended, by start. */
    static Object flashSaleTime(Request r) throws Exception {
        JSONArray sales = r.server.data().getJSONArray("flash_sales"), out = new JSONArray();
        long last = 0;
        for (int i = 0; i < sales.length(); i++) {
            JSONObject sale = sales.getJSONObject(i);
            if (sale.getLong("end_time") > CouponApi.now() && sale.getLong("start_time") > last) {
                last = sale.getLong("start_time");
                out.put(new JSONObject().put("start_time", last).put("end_time", sale.getLong("end_time")));
            }
        }
        return out;
    }

    /** Page p of the goods of the slot starting at start_time, with sale price, shop price and how much is sold. */
    static Object flashSaleList(Request r) throws Exception {
        JSONArray sales = r.server.data().getJSONArray("flash_sales"), out = new JSONArray();
        for (int i = 0; i < sales.length(); i++) {
            JSONObject sale = sales.getJSONObject(i);
            if (String.valueOf(sale.getLong("start_time")).equals(r.param("start_time"))) {
                out.put(withGoods(r, new JSONObject(sale.toString()), sale.getString("goods_id"))
                        .put("percent", sale.getInt("buy_num") * 100 / sale.getInt("goods_num")));
            }
        }
        return ShopServer.page(out, r);
    }

    /** Page p of the goods of discount id, at the discount's price. */
    static Object promoteGoods(Request r) throws Exception {
        JSONObject discount = find(r.server.data().getJSONArray("discounts"), "id", r.param("id", ""));
        if (discount == null) {
            throw new ShopServer.Fail("活动不存在");
        }
        JSONArray goods = discount.getJSONArray("goods"), out = new JSONArray();
        for (int i = 0; i < goods.length(); i++) {
            out.put(withGoods(r, new JSONObject(), goods.getJSONObject(i).getString("goods_id"))
                    .put("shop_price", goods.getJSONObject(i).getString("price")));
        }
        return ShopServer.page(out, r);
    }

    /** Page p of the goods on group purchase, each with its group_buy. */
    static Object groupList(Request r) throws Exception {
        JSONArray groups = r.server.data().getJSONArray("group_buys"), out = new JSONArray();
        for (int i = 0; i < groups.length(); i++) {
            out.put(withGoods(r, new JSONObject(), groups.getJSONObject(i).getString("goods_id")).put("group_buy", groups.get(i)));
        }
        return ShopServer.page(out, r);
    }

    /** The combo combination_id with its goods (own price shop_price, combo price price) and their total own price. */
    static Object combinationInfo(Request r) throws Exception {
        JSONObject combo = combo(r), out = new JSONObject(combo.toString());
        JSONArray goods = out.getJSONArray("goods");
        double total = 0;
        for (int i = 0; i < goods.length(); i++) {
            JSONObject g = goods.getJSONObject(i), line = CartApi.line(r, new JSONObject(g.toString()).put("goods_num", 1).put("selected", 1));
            withGoods(r, g, g.getString("goods_id")).put("shop_price", line.getString("goods_price"));
            total += line.getDouble("goods_price");
        }
        return out.put("combination_goods", goods).put("count_price", String.format(Locale.US, "%.2f", total));
    }

    /** goods_id, item_id: the combos on sale that hold the goods (of that spec, if one is chosen), each with its combo price and saving. */
    static Object goodsCombos(Request r) throws Exception {
        JSONArray all = r.server.data().getJSONArray("combinations"), out = new JSONArray();
        String item = r.param("item_id", "0"); // 0: no spec chosen yet
        for (int i = 0; i < all.length(); i++) {
            JSONObject combo = all.getJSONObject(i), g = find(combo.getJSONArray("goods"), "goods_id", r.param("goods_id", ""));
            if (g == null || !"1".equals(combo.optString("is_on_sale")) || !"0".equals(item) && !g.getString("item_id").isEmpty() && !g.getString("item_id").equals(item)) {
                continue;
            }
            r.params.put("combination_id", combo.getString("combination_id"));
            JSONObject info = (JSONObject) combinationInfo(r), card = new JSONObject().put("combination_id", combo.getString("combination_id"));
            JSONArray goods = info.getJSONArray("combination_goods");
            double price = 0;
            for (int j = 0; j < goods.length(); j++) {
                price += goods.getJSONObject(j).getDouble("price");
                if (!goods.getJSONObject(j).getString("goods_id").equals(g.getString("goods_id"))) { // the picture of the goods it adds
                    card.put("original_img", goods.getJSONObject(j).getString("original_img"));
                }
            }
            out.put(card.put("goods_name", combo.getString("title")).put("price", String.format(Locale.US, "%.2f", price))
                    .put("count_price", String.format(Locale.US, "%.2f", info.getDouble("count_price") - price)));
        }
        return out;
    }

    /** combination_id, goods_num: puts each goods of the combo in the cart at its combo price; the cart's goods count. */
    static Object addCombination(Request r) throws Exception {
        JSONArray cart = CartApi.cart(r), lines = comboLines(r);
        int count = 0, lastId = 0;
        for (int i = 0; i < cart.length(); i++) {
            count += cart.getJSONObject(i).getInt("goods_num");
            lastId = Math.max(lastId, cart.getJSONObject(i).getInt("cart_id"));
        }
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = lines.getJSONObject(i);
            cart.put(new JSONObject().put("cart_id", String.valueOf(++lastId)).put("goods_id", l.getString("goods_id"))
                    .put("item_id", l.getString("item_id")).put("goods_num", l.getInt("goods_num")).put("selected", 1)
                    .put("combo_price", l.getString("goods_price")));
            count += l.getInt("goods_num");
        }
        r.msg = "加入购物车成功";
        return count;
    }

    /** The order lines of goods_num of combo combination_id, at the combo prices, within stock. */
    static JSONArray comboLines(Request r) throws Exception {
        JSONArray goods = combo(r).getJSONArray("goods"), lines = new JSONArray();
        int num = r.intParam("goods_num", 0);
        for (int i = 0; i < goods.length(); i++) {
            JSONObject g = goods.getJSONObject(i);
            JSONObject line = CartApi.line(r, new JSONObject().put("goods_id", g.getString("goods_id")).put("item_id", g.getString("item_id"))
                    .put("goods_num", num).put("selected", 1).put("combo_price", g.getString("price")));
            if (num < 1 || num > line.getInt("store_count")) {
                throw new ShopServer.Fail(num < 1 ? "购买数量有误" : "商品库存不足");
            }
            lines.put(line);
        }
        return lines;
    }

    /** The promotion the goods is in now {prom_type, prom_id, price, title, detail, end_time}, else its own "prom" or its bargain. */
    static JSONObject prom(Request r, JSONObject goods) throws Exception {
        JSONObject data = r.server.data(), sale = find(running(data.getJSONArray("flash_sales")), "goods_id", goods.getString("goods_id"));
        if (sale != null) {
            return new JSONObject().put("prom_type", 1).put("prom_id", sale.getInt("id")).put("price", sale.getString("price"))
                    .put("title", "限时抢购").put("detail", "抢购价，数量有限").put("end_time", sale.getLong("end_time"));
        }
        JSONArray discounts = running(data.getJSONArray("discounts"));
        for (int i = 0; i < discounts.length(); i++) {
            JSONObject d = discounts.getJSONObject(i), g = find(d.getJSONArray("goods"), "goods_id", goods.getString("goods_id"));
            if (g != null) {
                return new JSONObject().put("prom_type", 3).put("prom_id", d.getInt("id")).put("price", g.getString("price"))
                        .put("title", d.getString("title")).put("detail", d.getString("title")).put("end_time", d.getLong("end_time"));
            }
        }
        JSONObject group = find(data.getJSONArray("group_buys"), "goods_id", goods.getString("goods_id"));
        if (group != null) {
            return new JSONObject().put("prom_type", 2).put("prom_id", group.getInt("id")).put("price", group.getString("price"))
                    .put("title", "团购").put("detail", group.getString("rebate") + "折团购").put("days", group.getInt("days")).put("virtual_num", group.getInt("buy_num"));
        }
        return goods.has("prom") ? goods.getJSONObject("prom") : BargainApi.prom(r, goods);
    }

    /** Whether the goods is of the brand brand_id (true when none is asked for). */
    static boolean inBrand(Request r, JSONObject goods) throws Exception {
        JSONObject brand = find(r.server.data().getJSONArray("brands"), "brand_id", r.param("brand_id", ""));
        return r.param("brand_id") == null || brand != null && brand.getJSONArray("goods").toString().contains("\"" + goods.getString("goods_id") + "\"");
    }

    private static JSONObject combo(Request r) throws Exception {
        JSONObject combo = find(r.server.data().getJSONArray("combinations"), "combination_id", r.param("combination_id", ""));
        if (combo == null) {
            throw new ShopServer.Fail("搭配套餐不存在");
        }
        return combo;
    }

    /** The entries whose start_time..end_time holds now. */
    static JSONArray running(JSONArray all) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (o.getLong("start_time") <= CouponApi.now() && CouponApi.now() < o.getLong("end_time")) {
                out.put(o);
            }
        }
        return out;
    }

    /** out with the goods' id, name, picture, shop price and sales. */
    static JSONObject withGoods(Request r, JSONObject out, String goodsId) throws Exception {
        JSONObject g = find(r.server.data().getJSONArray("goods"), "goods_id", goodsId);
        for (String key : new String[]{"goods_id", "goods_name", "original_img", "shop_price", "sales_sum"}) {
            out.put(key, g.get(key));
        }
        return out;
    }

    static JSONObject find(JSONArray all, String key, String value) throws Exception {
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(key).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }
}
