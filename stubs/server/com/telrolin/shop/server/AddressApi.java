/*
 * The shop server stand-in's "Address" controller (see ShopServer): the user's consignee addresses
 * (seed key "addresses", each with its user_id) and the region tree (seed key "regions", by parent_id).
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressApi {

    private static final String[] LEVELS = {"province", "city", "district", "town"};

    static void register(ShopServer s) {
        s.register("Address", "getAddressList", AddressApi::getAddressList);
        s.register("Address", "saveAddress", AddressApi::saveAddress);
        s.register("Address", "delAddress", AddressApi::delAddress);
        s.register("Address", "setDefault", AddressApi::setDefault);
        s.register("Address", "getRegion", AddressApi::getRegion);
    }

    /** The user's addresses, the default first, each with its region names. */
    static Object getAddressList(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        JSONArray list = new JSONArray();
        for (String isDefault : new String[]{"1", "0"}) {
            for (int i = 0; i < addresses(r).length(); i++) {
                JSONObject a = new JSONObject(addresses(r).getJSONObject(i).toString());
                if (userId.equals(a.getString("user_id")) && isDefault.equals(a.optString("is_default", "0"))) {
                    for (String level : LEVELS) {
                        JSONObject region = region(r, a.optString(level));
                        a.put(level + "_name", region == null ? "" : region.getString("name"));
                    }
                    list.put(a);
                }
            }
        }
        return list;
    }

    /** Adds an address, or changes the user's address_id; a new default takes the mark from the old one. */
    static Object saveAddress(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        if (r.param("consignee", "").trim().isEmpty() || r.param("address", "").trim().isEmpty()) {
            throw new ShopServer.Fail("请填写收货人和详细地址");
        }
        if (!r.param("mobile", "").matches("1[3-9]\\d{9}")) {
            throw new ShopServer.Fail("手机号码格式不正确");
        }
        String parent = "0";
        for (String level : LEVELS) {
            if (level.equals("town") && r.param(level, "").isEmpty()) {
                break;
            }
            JSONObject region = region(r, r.param(level, ""));
            if (region == null || !parent.equals(region.getString("parent_id"))) {
                throw new ShopServer.Fail("所在地区不正确");
            }
            parent = region.getString("id");
        }
        JSONObject a = r.param("address_id") == null ? null : find(r, userId);
        if (a == null) {
            a = new JSONObject().put("address_id", String.valueOf(nextId(r))).put("user_id", userId);
            addresses(r).put(a);
        }
        for (String key : new String[]{"consignee", "mobile", "province", "city", "district", "town", "address"}) {
            a.put(key, r.param(key, "").trim());
        }
        if ("1".equals(r.param("is_default"))) {
            markDefault(r, userId, a);
        } else {
            a.put("is_default", "0");
        }
        r.msg = "保存成功";
        return null;
    }

    static Object delAddress(Request r) throws Exception {
        JSONObject a = find(r, r.user().getString("user_id"));
        JSONArray all = addresses(r);
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.get(i) == a) {
                all.remove(i);
            }
        }
        r.msg = "删除成功";
        return null;
    }

    static Object setDefault(Request r) throws Exception {
        String userId = r.user().getString("user_id");
        markDefault(r, userId, find(r, userId));
        r.msg = "设置成功";
        return null;
    }

    /** The names of the address's province, city and district, as an order keeps them ("" for none). */
    static String regionNames(Request r, JSONObject a) throws Exception {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            JSONObject region = region(r, a.optString(LEVELS[i]));
            names.append(region == null ? "" : region.getString("name"));
        }
        return names.toString();
    }

    /** The regions under parent_id ("0": the provinces). */
    static Object getRegion(Request r) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray regions = r.server.data().getJSONArray("regions");
        for (int i = 0; i < regions.length(); i++) {
            JSONObject region = regions.getJSONObject(i);
            if (region.getString("parent_id").equals(r.param("parent_id", "0"))) {
                list.put(new JSONObject().put("id", region.getString("id")).put("name", region.getString("name")));
            }
        }
        return list;
    }

    private static JSONArray addresses(Request r) throws Exception {
        return r.server.data().getJSONArray("addresses");
    }

    /** The user's address named by address_id; fails when the user has none such. */
    private static JSONObject find(Request r, String userId) throws Exception {
        for (int i = 0; i < addresses(r).length(); i++) {
            JSONObject a = addresses(r).getJSONObject(i);
            if (a.getString("address_id").equals(r.param("address_id")) && a.getString("user_id").equals(userId)) {
                return a;
            }
        }
        throw new ShopServer.Fail("地址不存在");
    }

    private static void markDefault(Request r, String userId, JSONObject chosen) throws Exception {
        for (int i = 0; i < addresses(r).length(); i++) {
            JSONObject a = addresses(r).getJSONObject(i);
            if (a.getString("user_id").equals(userId)) {
                a.put("is_default", a == chosen ? "1" : "0");
            }
        }
    }

    private static int nextId(Request r) throws Exception {
        int max = 0;
        for (int i = 0; i < addresses(r).length(); i++) {
            max = Math.max(max, addresses(r).getJSONObject(i).getInt("address_id"));
        }
        return max + 1;
    }

    private static JSONObject region(Request r, String id) throws Exception {
        JSONArray regions = r.server.data().getJSONArray("regions");
        for (int i = 0; i < regions.length(); i++) {
            if (regions.getJSONObject(i).getString("id").equals(id)) {
                return regions.getJSONObject(i);
            }
        }
        return null;
    }
}
