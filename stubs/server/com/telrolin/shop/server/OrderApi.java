/*
 * The shop server stand-in's "Order" controller (see ShopServer): the user's orders (data "orders", placed by
 * CartApi) as the lists, self-pickup and virtual lists by status and page, one order's detail, cancelling,
 * confirming receipt and asking for a refund. An order's state: order_status (0 new, 1 confirmed, 2 received,
 * 3 cancelled, 4 done), pay_status and shipping_status (1: paid / sent); shop_id > 0 is a pickup order,
 * prom_type 5 a virtual one, 6 a group-buy one (GroupApi), waiting for its group (WAITTEAM) while paid and new.
 */
package com.telrolin.shop.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Base64;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

class OrderApi {

    static void register(ShopServer s) {
        s.register("Order", "order_list", r -> list(r, o -> o.optInt("prom_type") != 5 && o.optInt("prom_type") != 6));
        s.register("Order", "self_lift_list", r -> list(r, o -> o.optInt("shop_id") > 0));
        s.register("Order", "virtual_list", r -> list(r, o -> o.optInt("prom_type") == 5));
        s.register("Order", "order_detail", OrderApi::detail);
        s.register("Order", "cancel_order", OrderApi::cancel);
        s.register("Order", "order_confirm", OrderApi::confirm);
        s.register("Order", "refund_order", OrderApi::refund);
    }

    /** WAITPAY, WAITSEND, WAITRECEIVE, FINISH or CANCEL. */
    private static String type(JSONObject o) {
        int status = o.optInt("order_status");
        if (status == 3) {
            return "CANCEL";
        }
        if (status == 2 || status == 4) {
            return "FINISH";
        }
        if (o.optInt("prom_type") == 6 && status == 0 && o.optInt("pay_status") == 1) {
            return "WAITTEAM";
        }
        return o.optInt("pay_status") == 0 ? "WAITPAY" : o.optInt("shipping_status") == 0 ? "WAITSEND" : "WAITRECEIVE";
    }

    /** The order as the app shows it: its status text and the buttons its state allows. */
    static JSONObject view(JSONObject o) throws Exception {
        String type = type(o);
        boolean lifting = o.optInt("shop_id") > 0, virtual = o.optInt("prom_type") == 5;
        JSONObject refund = o.optJSONObject("refund");
        String text = "WAITPAY".equals(type) ? "待付款" : "WAITRECEIVE".equals(type) ? "待收货" : "FINISH".equals(type) ? "已完成"
                : "CANCEL".equals(type) ? (refund != null ? "已取消(退款审核中)" : "已取消")
                : "WAITTEAM".equals(type) ? "待成团" : lifting ? "待自提" : virtual ? "待使用" : "待发货";
        JSONObject v = new JSONObject(o.toString()).put("order_status_detail", text)
                .put("address_region", o.optString("address_region"))
                .put("pay_btn", flag("WAITPAY".equals(type)))
                .put("cancel_btn", flag("WAITPAY".equals(type) || "WAITSEND".equals(type) && !virtual && o.optInt("prom_type") != 6))
                .put("receive_btn", flag("WAITRECEIVE".equals(type)))
                .put("shipping_btn", flag(o.optInt("shipping_status") == 1 && !lifting && !virtual))
                .put("return_btn", flag(("WAITRECEIVE".equals(type) || "FINISH".equals(type)) && !virtual))
                .put("cancel_info", flag("CANCEL".equals(type)))
                .put("comment_btn", flag("FINISH".equals(type) && o.optInt("prom_type") == 6));
        if (refund != null) {
            v.put("cancel_reason", "退款原因：" + refund.getString("reason"));
        }
        if (o.optInt("pay_status") == 0) {
            v.remove("vr_code");
        }
        return v;
    }

    private static int flag(boolean on) {
        return on ? 1 : 0;
    }

    /** type ("" for all) and p: a page of the user's orders that the list takes, newest first. */
    static Object list(Request r, Predicate<JSONObject> kind) throws Exception {
        String user = r.user().getString("user_id"), type = r.param("type", "");
        JSONArray orders = r.server.data().getJSONArray("orders"), mine = new JSONArray();
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject o = orders.getJSONObject(i);
            if (o.getString("user_id").equals(user) && kind.test(o) && (type.isEmpty() || type.equals(type(o)))) {
                mine.put(view(o));
            }
        }
        return ShopServer.page(mine, r);
    }

    /** id: the order; a paid pickup order has its pickup code as a barcode (Base64 PNG) of its number. */
    private static Object detail(Request r) throws Exception {
        JSONObject o = order(r, r.param("id", "")), v = view(o);
        if (o.optInt("shop_id") > 0 && "WAITSEND".equals(type(o))) {
            BitMatrix matrix = new Code128Writer().encode(o.getString("order_sn"), BarcodeFormat.CODE_128, 240, 60);
            BufferedImage image = new BufferedImage(240, 60, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 60; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            v.put("bar_code", Base64.getEncoder().encodeToString(png.toByteArray()));
        }
        return v;
    }

    /** order_id of an unpaid order: cancels it and gives back the balance and points it used. */
    private static Object cancel(Request r) throws Exception {
        JSONObject o = order(r, r.param("order_id", "")), user = r.user();
        if (!"WAITPAY".equals(type(o))) {
            throw new ShopServer.Fail("该订单不能取消");
        }
        user.put("user_money", new BigDecimal(user.getString("user_money")).add(new BigDecimal(o.optString("user_money", "0")))
                .setScale(2).toPlainString());
        user.put("pay_points", String.valueOf(user.optInt("pay_points") + o.optInt("pay_points")));
        o.put("order_status", 3);
        r.msg = "取消订单成功";
        return null;
    }

    /** order_id of a sent order: it is received. */
    private static Object confirm(Request r) throws Exception {
        JSONObject o = order(r, r.param("order_id", ""));
        if (!"WAITRECEIVE".equals(type(o))) {
            throw new ShopServer.Fail("该订单不能确认收货");
        }
        o.put("order_status", 2);
        r.msg = "确认收货成功";
        return null;
    }

    /** order_id of a paid, unsent order, reason, consignee, mobile: cancels it with a refund to review. */
    private static Object refund(Request r) throws Exception {
        JSONObject o = order(r, r.param("order_id", ""));
        if (!"WAITSEND".equals(type(o)) || o.optInt("prom_type") == 5) {
            throw new ShopServer.Fail("该订单不能申请退款");
        }
        if (r.param("reason", "").isEmpty() || r.param("consignee", "").isEmpty() || !r.param("mobile", "").matches("1[3-9]\\d{9}")) {
            throw new ShopServer.Fail("请填写退款原因、联系人和手机号");
        }
        o.put("order_status", 3).put("refund", new JSONObject().put("reason", r.param("reason"))
                .put("consignee", r.param("consignee")).put("mobile", r.param("mobile")).put("status", 0));
        r.msg = "退款申请已提交";
        return null;
    }

    /** The logged-in user's order with that id. */
    static JSONObject order(Request r, String id) throws Exception {
        String user = r.user().getString("user_id");
        JSONArray orders = r.server.data().getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (o.getString("order_id").equals(id) && o.getString("user_id").equals(user)) {
                return o;
            }
        }
        throw new ShopServer.Fail("订单不存在");
    }
}
