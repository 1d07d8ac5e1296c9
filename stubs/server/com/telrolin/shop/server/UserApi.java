/*
 * The shop server stand-in's "User" controller (see ShopServer): the user actions the app calls.
 */
package com.telrolin.shop.server;

import org.json.JSONObject;

class UserApi {

    static void register(ShopServer s) {
        JSONObject app = s.data().optJSONObject("app");
        if (app != null) {
            s.putFile(app.optString("file"), apk(4096));
        }
        s.register("User", "getUpdateInfo", UserApi::getUpdateInfo);
    }

    /** version: the app's versionName. is_new 1 only when the seed's app version is newer. */
    static Object getUpdateInfo(Request r) throws Exception {
        JSONObject app = r.server.data().getJSONObject("app");
        boolean newer = compareVersions(app.getString("version"), r.param("version", "0")) > 0;
        return new JSONObject().put("is_new", newer ? 1 : 0).put("version", app.getString("version"))
                .put("log", app.optString("log"))
                .put("url", r.server.getBaseUrl() + "/files/" + app.getString("file"));
    }

    /** Dotted versions compared number by number ("1.10" > "1.9", missing parts count as 0). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Deterministic stand-in bytes for the apk download. */
    private static byte[] apk(int size) {
        byte[] b = new byte[size];
        b[0] = 'P';
        b[1] = 'K';
        for (int i = 2; i < size; i++) {
            b[i] = (byte) (i * 31 + 7);
        }
        return b;
    }
}
