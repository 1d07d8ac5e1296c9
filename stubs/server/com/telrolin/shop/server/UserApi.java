/*
 * The shop server stand-in's "User" controller (see ShopServer): the user actions the app calls.
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Random;

class UserApi {

    /** Key the app mixes into password hashes (SPUtils.md5WithAuthCode); kept passwords are such hashes. */
    static final String AUTH_CODE = "telrolin_shop";
    private static final Random RANDOM = new Random();

    static void register(ShopServer s) {
        JSONObject app = s.data().optJSONObject("app");
        if (app != null) {
            s.putFile(app.optString("file"), apk(4096));
        }
        s.register("User", "getUpdateInfo", UserApi::getUpdateInfo);
        s.register("User", "verify_code", UserApi::verifyCode);
        s.register("User", "send_sms_code", UserApi::sendSmsCode);
        s.register("User", "check_sms", UserApi::checkSms);
        s.register("User", "login", UserApi::login);
        s.register("User", "register", UserApi::register);
        s.register("User", "forget_password_info", UserApi::forgetPasswordInfo);
        s.register("User", "forget_password", UserApi::forgetPassword);
        s.register("User", "password", UserApi::password);
        s.register("User", "token_status", UserApi::tokenStatus);
        s.register("User", "userInfo", r -> account(r.user()).put("coupon_count", String.valueOf(CouponApi.unused(r))));
        s.register("User", "update_user_info", UserApi::updateUserInfo);
        s.register("User", "paypwd", UserApi::payPassword);
    }

    /** version: the app's versionName. is_new 1 only when the seed's app version is newer. */
    static Object getUpdateInfo(Request r) throws Exception {
        JSONObject app = r.server.data().getJSONObject("app");
        boolean newer = compareVersions(app.getString("version"), r.param("version", "0")) > 0;
        return new JSONObject().put("is_new", newer ? 1 : 0).put("version", app.getString("version"))
                .put("log", app.optString("log"))
                .put("url", r.server.getBaseUrl() + "/files/" + app.getString("file"));
    }

    /** A new image captcha (4 letters/digits); the issued ones are kept in data "captchas", newest last. */
    static Object verifyCode(Request r) throws Exception {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append("ABCDEFGHJKMNPQRSTUVWXY3456789".charAt(RANDOM.nextInt(29)));
        }
        JSONObject data = r.server.data();
        if (!data.has("captchas")) {
            data.put("captchas", new JSONArray());
        }
        data.getJSONArray("captchas").put(code.toString());
        return code.toString();
    }

    /** Fails unless the param names a captcha the server issued. */
    private static void checkCaptcha(Request r, String name) throws ShopServer.Fail {
        JSONArray issued = r.server.data().optJSONArray("captchas");
        for (int i = 0; issued != null && i < issued.length(); i++) {
            if (issued.optString(i).equalsIgnoreCase(r.param(name, ""))) {
                return;
            }
        }
        throw new ShopServer.Fail("图形验证码错误");
    }

    /** mobile, scene: 1 register (phone must be free), 2 find password, 6 pay password (phone must be a user's). */
    static Object sendSmsCode(Request r) throws Exception {
        String mobile = r.param("mobile", ""), scene = r.param("scene", "");
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new ShopServer.Fail("手机号码格式错误");
        }
        if ("1".equals(scene) != (findUser(r, mobile) == null)) {
            throw new ShopServer.Fail("1".equals(scene) ? "该手机号已注册" : "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state(r, "sms_codes").put(mobile + "#" + scene, code);
        System.out.println("[shop] SMS to " + mobile + " (scene " + scene + "): verification code " + code);
        r.msg = "验证码已发送";
        return null;
    }

    /** Uses up the SMS code sent to mobile for scene; fails when code is not it. */
    private static void useSmsCode(Request r, String mobile, String scene, String code) throws Exception {
        JSONObject codes = state(r, "sms_codes");
        if (code == null || !code.equals(codes.optString(mobile + "#" + scene, null))) {
            throw new ShopServer.Fail("短信验证码错误");
        }
        codes.remove(mobile + "#" + scene);
    }

    /** mobile, check_code, scene: a right code marks the phone checked for that scene. */
    static Object checkSms(Request r) throws Exception {
        useSmsCode(r, r.param("mobile", ""), r.param("scene", ""), r.param("check_code"));
        state(r, "sms_checked").put(r.param("mobile") + "#" + r.param("scene"), true);
        return null;
    }

    /** username, password (hash): the user with its token. */
    static Object login(Request r) throws Exception {
        JSONObject user = findUser(r, r.param("username", ""));
        if (user == null) {
            throw new ShopServer.Fail("账号不存在");
        }
        if (!user.getString("password").equals(r.param("password"))) {
            throw new ShopServer.Fail("密码错误");
        }
        r.msg = "登录成功";
        return account(user);
    }

    /** username, password, password2 (plain; kept hashed), code (SMS, scene 1, when config register_sms_enable is 1), capache (image captcha). */
    static Object register(Request r) throws Exception {
        checkCaptcha(r, "capache");
        String mobile = r.param("username", ""), password = r.param("password", "");
        if (findUser(r, mobile) != null) {
            throw new ShopServer.Fail("该手机号已注册");
        }
        if (!password.equals(r.param("password2"))) {
            throw new ShopServer.Fail("两次输入的密码不一致");
        }
        if (r.server.data().getJSONObject("config").optInt("register_sms_enable") == 1) {
            useSmsCode(r, mobile, "1", r.param("code"));
        }
        JSONArray users = r.server.data().getJSONArray("users");
        String id = String.valueOf(users.length() + 1);
        JSONObject user = new JSONObject().put("user_id", id).put("mobile", mobile).put("password", hash(password))
                .put("nickname", mobile.substring(0, 3) + "****" + mobile.substring(7)).put("token", "token-" + id + "-" + RANDOM.nextInt(1000000))
                .put("user_money", "0.00").put("frozen_money", "0.00").put("pay_points", "0").put("coupon_count", "0").put("head_pic", "");
        users.put(user);
        r.msg = "注册成功";
        return account(user);
    }

    /** mobile, code (image captcha): the account's mobile and nickname. */
    static Object forgetPasswordInfo(Request r) throws Exception {
        checkCaptcha(r, "code");
        JSONObject user = findUser(r, r.param("mobile", ""));
        if (user == null) {
            throw new ShopServer.Fail("该手机号未注册");
        }
        return new JSONObject().put("mobile", user.getString("mobile")).put("nickname", user.optString("nickname"));
    }

    /** mobile, password (hash): only after check_sms passed for the phone in scene 2. */
    static Object forgetPassword(Request r) throws Exception {
        String mobile = r.param("mobile", "");
        JSONObject user = findUser(r, mobile);
        if (user == null || state(r, "sms_checked").remove(mobile + "#2") == null) {
            throw new ShopServer.Fail("请先验证手机号");
        }
        user.put("password", r.param("password"));
        r.msg = "密码重置成功，请重新登录";
        return null;
    }

    /** old_password, new_password (hashes) of the logged-in user. */
    static Object password(Request r) throws Exception {
        JSONObject user = r.user();
        if (!user.getString("password").equals(r.param("old_password"))) {
            throw new ShopServer.Fail("原密码错误");
        }
        user.put("password", r.param("new_password"));
        r.msg = "密码修改成功";
        return null;
    }

    /** Fails with the token-expired status unless user_id and token name a user. */
    static Object tokenStatus(Request r) throws Exception {
        r.user();
        return null;
    }

    /** nickname of the logged-in user. */
    static Object updateUserInfo(Request r) throws Exception {
        JSONObject user = r.user();
        user.put("nickname", r.param("nickname", user.optString("nickname")));
        r.msg = "修改成功";
        return null;
    }

    /** mobile (the logged-in user's), code (SMS, scene 6), paypwd (hash). */
    static Object payPassword(Request r) throws Exception {
        JSONObject user = r.user();
        if (!user.getString("mobile").equals(r.param("mobile"))) {
            throw new ShopServer.Fail("手机号与账号不符");
        }
        useSmsCode(r, user.getString("mobile"), "6", r.param("code"));
        user.put("paypwd", r.param("paypwd"));
        r.msg = "支付密码设置成功";
        return null;
    }

    static JSONObject findUser(Request r, String mobile) throws Exception {
        JSONArray users = r.server.data().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (mobile.equals(users.getJSONObject(i).optString("mobile"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The user as the app sees it: without its password hashes. */
    static JSONObject account(JSONObject user) throws Exception {
        JSONObject copy = new JSONObject(user.toString());
        copy.remove("password");
        copy.remove("paypwd");
        return copy;
    }

    /** The live shop's runtime state named key (codes sent, checks passed), made on first use. */
    static JSONObject state(Request r, String key) throws Exception {
        JSONObject data = r.server.data();
        if (!data.has(key)) {
            data.put(key, new JSONObject());
        }
        return data.getJSONObject(key);
    }

    static String hash(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((AUTH_CODE + password).getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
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
