/*
 * The shop server stand-in's "Index" controller (see ShopServer): the home page's shortcut entries
 * (seed home_navs, one per kind of route), its recommended goods, its group-buy block (seed teams) and the
 * shop's settings (seed config).
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

class HomeApi {

    static void register(ShopServer s) throws Exception {
        JSONArray navs = s.data().getJSONArray("home_navs");
        for (int i = 0; i < navs.length(); i++) {
            JSONObject nav = navs.getJSONObject(i);
            s.putFile(nav.getString("pic").substring("/files/".length()), GoodsApi.png(Color.HSBtoRGB(i / 13f, 0.6f, 0.9f)));
            if (nav.has("html")) {
                s.putFile(nav.getString("app_url").substring("/files/".length()), nav.getString("html").getBytes(ShopServer.UTF8));
            }
        }
        s.register("Index", "nav", HomeApi::nav);
        s.register("Index", "recommend", HomeApi::recommend);
        s.register("Index", "team", HomeApi::team);
        s.register("Index", "config", r -> r.server.data().getJSONObject("config"));
    }

    /** The entries; a link to a page of this server ("/files/...") is made absolute. */
    static Object nav(Request r) throws Exception {
        JSONArray navs = new JSONArray(r.server.data().getJSONArray("home_navs").toString());
        for (int i = 0; i < navs.length(); i++) {
            JSONObject nav = navs.getJSONObject(i);
            if (nav.getString("app_url").startsWith("/")) {
                nav.put("app_url", r.server.getBaseUrl() + nav.getString("app_url"));
            }
            nav.remove("html");
        }
        return navs;
    }

    /** The six best-selling goods. */
    static Object recommend(Request r) throws Exception {
        JSONArray all = r.server.data().getJSONArray("goods");
        List<JSONObject> goods = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            goods.add(all.getJSONObject(i));
        }
        goods.sort((a, b) -> b.optInt("sales_sum") - a.optInt("sales_sum"));
        return new JSONArray(goods.subList(0, Math.min(6, goods.size())));
    }

    /** Each team with its goods' name, picture and sales, and the avatars of those who opened one. */
    static Object team(Request r) throws Exception {
        JSONArray teams = r.server.data().optJSONArray("teams"), out = new JSONArray();
        JSONArray found = r.server.data().optJSONArray("team_found");
        for (int i = 0; teams != null && i < teams.length(); i++) {
            JSONObject team = new JSONObject(teams.getJSONObject(i).toString());
            JSONObject goods = CollectApi.goods(r, team.getString("goods_id"));
            JSONArray heads = new JSONArray();
            for (int j = 0; found != null && j < found.length(); j++) {
                if (found.getJSONObject(j).optString("team_id").equals(team.getString("team_id"))) {
                    heads.put(found.getJSONObject(j).optString("head_pic"));
                }
            }
            out.put(team.put("goods_name", goods.getString("goods_name")).put("original_img", goods.getString("original_img"))
                    .put("sales_sum", goods.optInt("sales_sum")).put("virtual_num", team.optInt("virtual_sale_num"))
                    .put("team_type_desc", team.optString("share_desc")).put("head_pics", heads));
        }
        return out;
    }
}
