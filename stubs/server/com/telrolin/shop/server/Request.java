/*
 * One request to the shop server stand-in (see ShopServer): its parameters (query string and body merged),
 * its uploaded files, the logged-in user, and the success message the action may set.
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    public static final int TOKEN_EXPIRED = -100;

    public final ShopServer server;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    /** The success message of the reply. */
    public String msg = "操作成功";

    Request(ShopServer server) {
        this.server = server;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    public String fileName(String name) {
        return fileNames.get(name);
    }

    /** The user that user_id and token name; fails with status -100 (token expired) when they name none. */
    public JSONObject user() throws ShopServer.Fail {
        String id = param("user_id"), token = param("token");
        JSONArray users = server.data().optJSONArray("users");
        for (int i = 0; id != null && token != null && users != null && i < users.length(); i++) {
            JSONObject u = users.optJSONObject(i);
            if (id.equals(u.optString("user_id")) && token.equals(u.optString("token"))) {
                return u;
            }
        }
        throw new ShopServer.Fail("登录已过期，请重新登录", TOKEN_EXPIRED);
    }
}
