/*
 * The shop server stand-in's capital actions (see ShopServer): the withdrawal rules (data "cash_config") and the
 * user's bound Alipay account and WeChat, withdrawals (data "withdrawals"; the amount waits in frozen_money until it
 * is paid out), and top-up orders (data "recharges") that Payment's Alipay, WeChat and UnionPay actions sign and
 * that never get paid here.
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

class CapitalApi {

    static void register(ShopServer s) {
        s.register("User", "cash_config", CapitalApi::cashConfig);
        s.register("User", "add_card", CapitalApi::addCard);
        s.register("User", "withdrawals", r -> withdraw(r, "user_money"));
        s.register("Distribut", "withdrawals", r -> withdraw(r, "withdraw"));
    }

    /** The rules with the user's Alipay (cash_alipay, realname) and WeChat (openid, nick_name), "" when unbound. */
    static Object cashConfig(Request r) throws Exception {
        JSONObject user = r.user();
        return new JSONObject(r.server.data().getJSONObject("cash_config").toString())
                .put("cash_alipay", user.optString("cash_alipay")).put("realname", user.optString("realname"))
                .put("openid", user.optString("openid")).put("nick_name", user.optString("wx_nickname"));
    }

    /** type 0: card (a phone or an email) and cash_name bind Alipay; type 1: openid and nick_name bind WeChat. */
    static Object addCard(Request r) throws Exception {
        JSONObject user = r.user();
        if (r.intParam("type", 0) == 1) {
            if (r.param("openid", "").isEmpty()) {
                throw new ShopServer.Fail("微信授权失败");
            }
            user.put("openid", r.param("openid")).put("wx_nickname", r.param("nick_name", ""));
        } else {
            String card = r.param("card", "");
            if (!card.matches("1[3-9]\\d{9}|[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+") || r.param("cash_name", "").trim().isEmpty()) {
                throw new ShopServer.Fail("支付宝账号或姓名不合法");
            }
            user.put("cash_alipay", card).put("realname", r.param("cash_name"));
        }
        r.msg = "绑定成功";
        return null;
    }

    /**
     * bank_name (支付宝 or 微信, which must be bound), bank_card, realname, money, paypwd (hash): moves money (within
     * min_cash..max_cash and what the user has in field) from field to frozen_money and keeps the withdrawal with
     * its fee: service_ratio percent of money, at least min_service_money, at most max_service_money unless that is 0.
     */
    static Object withdraw(Request r, String field) throws Exception {
        JSONObject user = r.user(), cfg = r.server.data().getJSONObject("cash_config");
        boolean ali = "支付宝".equals(r.param("bank_name"));
        if (user.optString(ali ? "cash_alipay" : "openid").isEmpty()) {
            throw new ShopServer.Fail(ali ? "您还未绑定支付宝" : "您还未绑定微信");
        }
        BigDecimal money = new BigDecimal(r.param("money", "0")), has = new BigDecimal(user.optString(field, "0"));
        if (money.compareTo(new BigDecimal(cfg.getString("min_cash"))) < 0 || money.compareTo(new BigDecimal(cfg.getString("max_cash"))) > 0) {
            throw new ShopServer.Fail("提现金额须在" + cfg.getString("min_cash") + "元到" + cfg.getString("max_cash") + "元之间");
        }
        if (money.compareTo(has) > 0) {
            throw new ShopServer.Fail("可提现金额不足");
        }
        if (!user.has("paypwd")) {
            throw new ShopServer.Fail("请先设置支付密码");
        }
        if (!user.getString("paypwd").equals(r.param("paypwd"))) {
            throw new ShopServer.Fail("支付密码错误");
        }
        BigDecimal fee = money.multiply(new BigDecimal(cfg.getString("service_ratio"))).movePointLeft(2)
                .max(new BigDecimal(cfg.getString("min_service_money"))), most = new BigDecimal(cfg.getString("max_service_money"));
        user.put(field, CartApi.money(has.subtract(money)))
                .put("frozen_money", CartApi.money(new BigDecimal(user.optString("frozen_money", "0")).add(money)));
        r.server.data().getJSONArray("withdrawals").put(new JSONObject().put("user_id", user.getString("user_id"))
                .put("bank_name", r.param("bank_name")).put("bank_card", r.param("bank_card")).put("realname", r.param("realname"))
                .put("money", CartApi.money(money)).put("fee", CartApi.money(most.signum() > 0 ? fee.min(most) : fee)).put("status", 0));
        r.msg = "提现申请已提交";
        return null;
    }

    /** account (the amount): a new unpaid top-up order of the user, for Payment's pay-info actions. */
    static JSONObject rechargeOrder(Request r) throws Exception {
        BigDecimal amount = new BigDecimal(r.param("account"));
        if (amount.signum() <= 0) {
            throw new ShopServer.Fail("充值金额有误");
        }
        JSONArray recharges = r.server.data().getJSONArray("recharges");
        JSONObject order = new JSONObject().put("order_sn", String.format("recharge%06d", recharges.length() + 1))
                .put("user_id", r.user().getString("user_id")).put("order_amount", CartApi.money(amount)).put("pay_status", 0);
        recharges.put(order);
        return order;
    }
}
