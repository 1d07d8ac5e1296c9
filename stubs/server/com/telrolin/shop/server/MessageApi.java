/*
 * The shop server stand-in's "Message" controller (see ShopServer): each user's messages (seed key "messages":
 * rec_id, user_id, type 0 notice / 1 activity / 2 logistics, title, content, send_time, is_read).
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

class MessageApi {

    static void register(ShopServer s) {
        s.register("Message", "notice", MessageApi::notice);
        s.register("Message", "messageList", MessageApi::messageList);
        s.register("Message", "detail", MessageApi::detail);
        s.register("Message", "noReadCount", MessageApi::noReadCount);
    }

    /** Per type 0-2: its unread count and its newest message. */
    static Object notice(Request r) throws Exception {
        JSONArray mine = mine(r, -1), notices = new JSONArray();
        for (int type = 0; type < 3; type++) {
            JSONObject notice = new JSONObject().put("type", type).put("no_read", 0);
            for (int i = mine.length() - 1; i >= 0; i--) {
                JSONObject m = mine.getJSONObject(i);
                if (m.getInt("type") == type) {
                    notice.put("no_read", notice.getInt("no_read") + (m.getInt("is_read") == 0 ? 1 : 0));
                    notice.put("send_time_text", m.getString("send_time_text")).put("message_content", m.getString("message_content"));
                }
            }
            notices.put(notice);
        }
        return notices;
    }

    /** A page of the user's messages of type (-1 or none: all), newest first. */
    static Object messageList(Request r) throws Exception {
        return ShopServer.page(mine(r, r.intParam("type", -1)), r);
    }

    /** The user's message rec_id, now marked read. */
    static Object detail(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        JSONArray all = r.server.data().getJSONArray("messages");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (m.getString("rec_id").equals(r.param("rec_id")) && m.getString("user_id").equals(userId)) {
                m.put("is_read", 1);
                return out(m);
            }
        }
        throw new ShopServer.Fail("消息不存在");
    }

    static Object noReadCount(Request r) throws Exception {
        JSONArray mine = mine(r, -1);
        int count = 0;
        for (int i = 0; i < mine.length(); i++) {
            count += mine.getJSONObject(i).getInt("is_read") == 0 ? 1 : 0;
        }
        return count;
    }

    /** The user's messages of type (-1: all), newest first, as the app reads them. */
    private static JSONArray mine(Request r, int type) throws Exception {
        String userId = r.user().getString("user_id");
        JSONArray all = r.server.data().getJSONArray("messages"), list = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject m = all.getJSONObject(i);
            if (m.getString("user_id").equals(userId) && (type < 0 || m.getInt("type") == type)) {
                list.put(out(m));
            }
        }
        return list;
    }

    private static JSONObject out(JSONObject m) throws Exception {
        return new JSONObject().put("rec_id", m.getString("rec_id")).put("type", m.getInt("type"))
                .put("message_title", m.getString("title")).put("message_content", m.getString("content"))
                .put("send_time_text", VisitApi.time(m.getLong("send_time"), "yyyy-MM-dd HH:mm")).put("is_read", m.getInt("is_read"));
    }
}
