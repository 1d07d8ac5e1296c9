/*
 * The shop server stand-in's configured pages, nearby shops and return shipments (see ShopServer). Seed
 * "pages": page_id and its blocks as the app reads them, where goods_ids, team_ids and coupon entries name
 * the shop's goods, teams and coupons, and a flash-sale block (type 6, activity_type 1) gets the running
 * flash sales; "shops": name, description, address, province, lat and lng. A return shipment is kept on
 * the user's approved after-sale application.
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class PageApi {

    static void register(ShopServer s) throws Exception {
        files(s, s.data().getJSONArray("pages"));
        files(s, s.data().getJSONArray("shops"));
        s.register("Index", "block_page", PageApi::blockPage);
        s.register("Index", "shop_list", PageApi::shopList);
        s.register("Order", "return_logistics", PageApi::returnLogistics);
    }

    /** A picture for every "/files/page_*.png" the pages and shops name. */
    private static void files(ShopServer s, Object o) throws Exception {
        if (o instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) o).length(); i++) {
                files(s, ((JSONArray) o).get(i));
            }
        } else if (o instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) o).keys(); keys.hasNext(); ) {
                files(s, ((JSONObject) o).get(keys.next()));
            }
        } else if (o instanceof String && ((String) o).matches("/files/page_.*\\.png")) {
            String name = ((String) o).substring("/files/".length());
            s.putFile(name, GoodsApi.png(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        }
    }

    /** id: the page's blocks with their goods, coupons, team goods and flash sales filled in. */
    static Object blockPage(Request r) throws Exception {
        JSONObject data = r.server.data(), page = PromotionApi.find(data.getJSONArray("pages"), "page_id", r.param("id", ""));
        if (page == null) {
            throw new ShopServer.Fail("页面不存在");
        }
        JSONArray blocks = new JSONArray(page.getJSONArray("blocks").toString());
        for (int i = 0; i < blocks.length(); i++) {
            JSONObject b = blocks.getJSONObject(i);
            b.put("goods", goods(r, b.optJSONArray("goods_ids")));
            JSONArray nav = b.optJSONArray("nav");
            for (int j = 0; nav != null && j < nav.length(); j++) {
                JSONObject n = nav.getJSONObject(j), c = PromotionApi.find(data.getJSONArray("coupons"), "coupon_id", n.optString("coupon_id", "-"));
                n.put("goods", goods(r, n.optJSONArray("goods_ids")));
                if (c != null) {
                    n.put("title", c.getString("name")).put("money", c.getString("money")).put("condition", c.getString("condition"));
                }
            }
            JSONArray teamIds = b.optJSONArray("team_ids"), teams = new JSONArray();
            for (int j = 0; teamIds != null && j < teamIds.length(); j++) {
                JSONObject t = PromotionApi.find(data.getJSONArray("teams"), "team_id", teamIds.getString(j));
                teams.put(PromotionApi.withGoods(r, new JSONObject(t.toString()), t.getString("goods_id")));
            }
            b.put("team_goods", teams);
            if ("6".equals(b.getString("block_type")) && b.optInt("activity_type") == 1) {
                flashSales(r, b);
            }
        }
        return blocks;
    }

    /** The running flash sales with their goods, the slot's start hour and end, and the server's now. */
    private static void flashSales(Request r, JSONObject b) throws Exception {
        JSONArray running = PromotionApi.running(r.server.data().getJSONArray("flash_sales")), sales = new JSONArray();
        for (int i = 0; i < running.length(); i++) {
            JSONObject sale = running.getJSONObject(i);
            sales.put(PromotionApi.withGoods(r, new JSONObject(sale.toString()), sale.getString("goods_id")));
            b.put("start_time_format", VisitApi.time(sale.getLong("start_time"), "HH")).put("end_time", sale.getLong("end_time"));
        }
        b.put("flash_sales", sales).put("server_time", CouponApi.now());
    }

    private static JSONArray goods(Request r, JSONArray ids) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            out.put(PromotionApi.find(r.server.data().getJSONArray("goods"), "goods_id", ids.getString(i)));
        }
        return out;
    }

    /** lng, lat, province, search_radius (km): the province's shops within the radius, nearest first. */
    static Object shopList(Request r) throws Exception {
        double lng = Double.parseDouble(r.param("lng", "0")), lat = Double.parseDouble(r.param("lat", "0"));
        double radius = Double.parseDouble(r.param("search_radius", "0"));
        JSONArray shops = r.server.data().getJSONArray("shops");
        List<JSONObject> near = new ArrayList<>();
        for (int i = 0; i < shops.length(); i++) {
            JSONObject shop = shops.getJSONObject(i);
            double km = km(lat, lng, shop.getDouble("lat"), shop.getDouble("lng"));
            if (shop.getString("province").equals(r.param("province")) && km <= radius) {
                near.add(new JSONObject(shop.toString()).put("km", km).put("distance", String.format(Locale.US, "%.1f", km)));
            }
        }
        near.sort((a, b) -> Double.compare(a.optDouble("km"), b.optDouble("km")));
        return new JSONArray(near);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** id (after-sale application), express_name, express_fee, express_sn, express_time: kept on the approved application. */
    static Object returnLogistics(Request r) throws Exception {
        String user = r.user().getString("user_id");
        JSONArray orders = r.server.data().getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONArray rows = orders.getJSONObject(i).getJSONArray("goods");
            for (int j = 0; orders.getJSONObject(i).getString("user_id").equals(user) && j < rows.length(); j++) {
                JSONObject ret = rows.getJSONObject(j).optJSONObject("return_goods");
                if (ret != null && ret.getString("id").equals(r.param("id"))) {
                    if (ret.optInt("status") != 1) {
                        throw new ShopServer.Fail("售后申请未通过审核");
                    }
                    for (String key : new String[]{"express_name", "express_fee", "express_sn", "express_time"}) {
                        if (r.param(key, "").trim().isEmpty()) {
                            throw new ShopServer.Fail("请填写完整的物流信息");
                        }
                        ret.put(key, r.param(key));
                    }
                    r.msg = "提交成功";
                    return null;
                }
            }
        }
        throw new ShopServer.Fail("售后申请不存在");
    }
}
