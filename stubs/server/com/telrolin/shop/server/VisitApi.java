/*
 * The shop server stand-in's "Visit" controller (see ShopServer): the goods pages each user has opened (seed
 * key "visits": visit_id, user_id, goods_id, visit_time in seconds), a user's latest visit of a goods only.
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

class VisitApi {

    static void register(ShopServer s) {
        s.register("Visit", "visitLog", VisitApi::visitLog);
        s.register("Visit", "delVisitLog", VisitApi::delVisitLog);
    }

    /** Records that the user opened goods_id now (an earlier visit of it is dropped). */
    static Object addVisit(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        String goodsId = CollectApi.goods(r, r.param("goods_id", "")).getString("goods_id");
        JSONArray visits = visits(r);
        int next = 1;
        for (int i = visits.length() - 1; i >= 0; i--) {
            JSONObject v = visits.getJSONObject(i);
            next = Math.max(next, v.getInt("visit_id") + 1);
            if (v.getString("user_id").equals(userId) && v.getString("goods_id").equals(goodsId)) {
                visits.remove(i);
            }
        }
        visits.put(new JSONObject().put("visit_id", String.valueOf(next)).put("user_id", userId)
                .put("goods_id", goodsId).put("visit_time", CouponApi.now()));
        return null;
    }

    /** The user's visits, newest first, grouped by day: [{date, visit: [goods with visit_id]}]. */
    static Object visitLog(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        JSONArray visits = visits(r), days = new JSONArray();
        JSONObject day = null;
        for (int i = visits.length() - 1; i >= 0; i--) {
            JSONObject v = visits.getJSONObject(i);
            if (!v.getString("user_id").equals(userId)) {
                continue;
            }
            String date = time(v.getLong("visit_time"), "yyyy-MM-dd");
            if (day == null || !day.getString("date").equals(date)) {
                day = new JSONObject().put("date", date).put("visit", new JSONArray());
                days.put(day);
            }
            day.getJSONArray("visit").put(CollectApi.goods(r, v.getString("goods_id")).put("visit_id", v.getString("visit_id")));
        }
        return days;
    }

    /** Deletes the user's visits named in visit_ids (comma-separated). */
    static Object delVisitLog(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        List<String> ids = Arrays.asList(r.param("visit_ids", "").split(","));
        JSONArray visits = visits(r);
        for (int i = visits.length() - 1; i >= 0; i--) {
            JSONObject v = visits.getJSONObject(i);
            if (v.getString("user_id").equals(userId) && ids.contains(v.getString("visit_id"))) {
                visits.remove(i);
            }
        }
        r.msg = "删除成功";
        return null;
    }

    private static JSONArray visits(Request r) throws Exception {
        return r.server.data().getJSONArray("visits");
    }

    /** A time in seconds as the shop's clock (China) shows it. */
    static String time(long seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(seconds * 1000));
    }
}
