/*
 * The shop server stand-in's "Cart" and "Payment" controllers (see ShopServer): the user's cart (data "carts",
 * rows keyed by user_id), the figures of an order being confirmed, placing it (data "orders") and paying it.
 * Balance pays for real; Alipay, WeChat and UnionPay only get their pay info here and never complete.
 */
package com.telrolin.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Serves the cart and checkout requests that ShopServer routes here, keeping carts, orders,
 * coupons and user balances in the server's shared JSON data. cartList and confirm both build the
 * lines the app shows through line. placeOrder runs confirm again on the same request, then stores
 * the order with confirm's figures. balancePay changes the stored order and user, while the
 * Alipay, WeChat and UnionPay actions only return pay info and never mark an order paid.
 */
class CartApi {

    /** Status of a balance payment that needs the user's pay password. */
    static final int NEED_PAY_PWD = 2;

    static void register(ShopServer s) {
        s.register("Cart", "addCart", CartApi::addCart);
        s.register("Cart", "cartList", CartApi::cartList);
        s.register("Cart", "delCart", CartApi::delCart);
        s.register("Cart", "cart2", CartApi::confirm);
        s.register("Cart", "cart3", CartApi::placeOrder);
        s.register("Payment", "balancePay", CartApi::balancePay);
        s.register("Payment", "alipaySign", CartApi::alipaySign);
        s.register("Payment", "wxPay", CartApi::wxPay);
        s.register("Payment", "unionPay", CartApi::unionPay);
    }

    /** The logged-in user's cart rows {cart_id, goods_id, item_id, goods_num, selected[, combo_price]}, made on first use. */
    static JSONArray cart(Request r) throws Exception {
        String id = r.user().getString("user_id");
        JSONObject carts = UserApi.state(r, "carts");
        if (!carts.has(id)) {
            carts.put(id, new JSONArray());
        }
        return carts.getJSONArray(id);
    }

    /** Adds goods_num of goods_id (spec item_id, 0 when it has none) within its stock: the cart's goods count. */
    static Object addCart(Request r) throws Exception {
        JSONArray cart = cart(r);
        JSONObject goods = GoodsDetailApi.goods(r), spec = GoodsDetailApi.spec(goods, r.intParam("item_id", 0));
        int itemId = r.intParam("item_id", 0), num = r.intParam("goods_num", 0);
        if (spec == null && (itemId != 0 || goods.has("spec_goods_price"))) {
            throw new ShopServer.Fail("请选择商品规格");
        }
        if (num <= 0) {
            throw new ShopServer.Fail("购买数量有误");
        }
        String item = spec == null ? "" : String.valueOf(itemId);
        JSONObject row = null;
        int count = 0, lastId = 0;
        for (int i = 0; i < cart.length(); i++) {
            JSONObject c = cart.getJSONObject(i);
            count += c.getInt("goods_num");
            lastId = Math.max(lastId, c.getInt("cart_id"));
            if (c.getString("goods_id").equals(goods.getString("goods_id")) && c.optString("item_id").equals(item) && !c.has("combo_price")) {
                row = c;
            }
        }
        int had = row == null ? 0 : row.getInt("goods_num");
        if (had + num > (spec == null ? goods : spec).getInt("store_count")) {
            throw new ShopServer.Fail("商品库存不足");
        }
        if (row == null) {
            cart.put(row = new JSONObject().put("cart_id", String.valueOf(lastId + 1)).put("goods_id", goods.getString("goods_id"))
                    .put("item_id", item).put("selected", 1));
        }
        row.put("goods_num", had + num);
        r.msg = "加入购物车成功";
        return count + num;
    }

    /**
     * cart_form_data (JSON [{cartID, goodsNum, selected}], may be left out): applies the changes (a quantity
     * within 1..stock), then answers the cart (cartList) and the selected rows' figures (cartPriceInfo).
     */
    static Object cartList(Request r) throws Exception {
        JSONArray rows = cart(r), form = new JSONArray(r.param("cart_form_data", "[]")), lines = new JSONArray();
        for (int i = 0; i < form.length(); i++) {
            JSONObject change = form.getJSONObject(i), row = find(rows, "cart_id", change.optString("cartID"));
            if (row == null) {
                throw new ShopServer.Fail("购物车里没有这件商品");
            }
            int num = change.optInt("goodsNum", row.getInt("goods_num"));
            if (num < 1 || num > line(r, row).getInt("store_count")) {
                throw new ShopServer.Fail(num < 1 ? "购买数量不能少于1件" : "库存不足");
            }
            row.put("goods_num", num).put("selected", change.optInt("selected", row.getInt("selected")));
        }
        for (int i = 0; i < rows.length(); i++) {
            lines.put(line(r, rows.getJSONObject(i)));
        }
        return new JSONObject().put("cartList", lines).put("cartPriceInfo", goodsTotal(lines, true));
    }

    /** cart_ids (comma separated): takes those rows out of the cart. */
    static Object delCart(Request r) throws Exception {
        JSONArray rows = cart(r);
        for (String id : r.param("cart_ids", "").split(",")) {
            JSONObject row = find(rows, "cart_id", id.trim());
            if (row == null) {
                throw new ShopServer.Fail("购物车里没有这件商品");
            }
            rows.remove(index(rows, row));
        }
        r.msg = "删除成功";
        return null;
    }

    /**
     * The order's goods (action "buy_now" with goods_id, item_id, goods_num; "combination" with combination_id,
     * goods_num; else the cart's selected rows) and
     * its figures for address_id (shipping by its district), coupon_id, pay_points=1 (points at config point_rate to
     * the yuan) and user_money=1 (balance), with the user's coupons that the goods total reaches; the goods' 满减
     * comes off as order_prom_amount. Action "pre_sell",
     * pickup (shop_id), virtual and points goods: see OrderTypeApi.
     */
    static JSONObject confirm(Request r) throws Exception {
        JSONObject user = r.user(), data = r.server.data();
        JSONArray lines = new JSONArray();
        if ("combination".equals(r.param("action"))) {
            lines = PromotionApi.comboLines(r);
        } else if ("buy_now".equals(r.param("action"))) {
            JSONObject row = new JSONObject().put("goods_id", r.param("goods_id", "")).put("item_id", r.param("item_id", ""))
                    .put("goods_num", r.intParam("goods_num", 1)).put("selected", 1);
            lines.put(line(r, row));
            GroupApi.teamPrice(r, lines.getJSONObject(0));
            if ("1".equals(r.param("is_bargain"))) { // a bargain bought at its price now
                BargainApi.charge(r, lines.getJSONObject(0));
            }
            if (row.getInt("goods_num") < 1 || row.getInt("goods_num") > lines.getJSONObject(0).getInt("store_count")) {
                throw new ShopServer.Fail("库存不足");
            }
        } else {
            JSONArray rows = "pre_sell".equals(r.param("action")) ? new JSONArray() : cart(r);
            OrderTypeApi.preSellLine(r, lines);
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getInt("selected") == 1) {
                    lines.put(line(r, rows.getJSONObject(i)));
                }
            }
        }
        if (lines.length() == 0) {
            throw new ShopServer.Fail("请选择要结算的商品");
        }
        JSONObject price = goodsTotal(lines, false), address = OrderTypeApi.receiver(r, lines);
        BigDecimal goods = new BigDecimal(price.getString("goods_price")), coupon = BigDecimal.ZERO, shipping = BigDecimal.ZERO;
        if (address == null) { // delivered to the user's address
            address = find(data.getJSONArray("addresses"), "address_id", r.param("address_id", ""));
            if (address == null || !address.getString("user_id").equals(user.getString("user_id"))) {
                throw new ShopServer.Fail("请选择收货地址");
            }
            JSONObject fees = data.getJSONObject("shipping");
            if (!fees.has(address.getString("district"))) {
                throw new ShopServer.Fail("该地区暂不配送");
            }
            boolean free = true; // the goods page's rule: a goods shipped free costs no fee
            for (int i = 0; i < lines.length(); i++) {
                free &= lines.getJSONObject(i).getInt("is_free_shipping") == 1;
            }
            shipping = free ? BigDecimal.ZERO : new BigDecimal(fees.getString(address.getString("district")));
        }
        JSONArray coupons = new JSONArray(), all = data.getJSONArray("user_coupons");
        for (int i = 0; i < all.length(); i++) {
            JSONObject mine = all.getJSONObject(i), c = find(data.getJSONArray("coupons"), "coupon_id", mine.getString("coupon_id"));
            if (mine.getString("user_id").equals(user.getString("user_id")) && mine.getInt("status") == 0
                    && c.getLong("use_end_time") > CouponApi.now() && goods.compareTo(new BigDecimal(c.getString("condition"))) >= 0
                    && holds(lines, c)) {
                coupons.put(c);
            }
        }
        if (!r.param("coupon_id", "").isEmpty()) {
            JSONObject c = find(coupons, "coupon_id", r.param("coupon_id"));
            if (c == null) {
                throw new ShopServer.Fail("该优惠券不可用");
            }
            coupon = new BigDecimal(c.getString("money"));
        }
        BigDecimal rate = new BigDecimal(data.getJSONObject("config").getInt("point_rate"));
        BigDecimal prom = orderProm(r, lines); // the goods page's 满减
        BigDecimal total = OrderTypeApi.goodsDue(user, lines, price, rate).add(shipping).subtract(coupon).subtract(prom)
                .max(BigDecimal.ZERO);
        int points = "1".equals(r.param("pay_points"))
                ? Math.min(user.optInt("pay_points") - price.optInt("exchange_integral"), total.multiply(rate).intValue()) : 0;
        BigDecimal pointsMoney = new BigDecimal(points).divide(rate, 2, RoundingMode.DOWN);
        BigDecimal balance = "1".equals(r.param("user_money"))
                ? new BigDecimal(user.getString("user_money")).min(total.subtract(pointsMoney)) : BigDecimal.ZERO;
        price.put("shipping_price", money(shipping)).put("coupon_price", money(coupon)).put("pay_points", points)
                .put("integral_money", money(pointsMoney)).put("user_money", money(balance)).put("total_amount", money(total))
                .put("order_amount", money(total.subtract(pointsMoney).subtract(balance))).put("order_prom_amount", money(prom));
        return new JSONObject().put("cartList", lines).put("cartPriceInfo", price).put("userCartCouponList", coupons)
                .put("couponNum", coupons.length()).put("address", address);
    }

    /**
     * The confirm params plus user_note, invoice_title, taxpayer, invoice_desc: places the order, spends the
     * points, balance and coupon, takes the cart rows out; an order that nothing is left to pay for is paid.
     */
    static Object placeOrder(Request r) throws Exception {
        JSONObject c = confirm(r), user = r.user(), price = c.getJSONObject("cartPriceInfo"), address = c.getJSONObject("address");
        JSONObject kind = OrderTypeApi.kind(r, c);
        JSONArray orders = r.server.data().getJSONArray("orders");
        user.put("pay_points", String.valueOf(user.optInt("pay_points") - price.getInt("pay_points") - price.optInt("exchange_integral")));
        user.put("user_money", money(new BigDecimal(user.getString("user_money")).subtract(new BigDecimal(price.getString("user_money")))));
        if (!r.param("coupon_id", "").isEmpty()) {
            JSONArray mine = r.server.data().getJSONArray("user_coupons");
            for (int i = 0; i < mine.length(); i++) {
                JSONObject m = mine.getJSONObject(i);
                if (m.getString("user_id").equals(user.getString("user_id")) && m.getString("coupon_id").equals(r.param("coupon_id"))) {
                    m.put("status", 1);
                }
            }
        }
        JSONArray rows = cart(r);
        for (int i = rows.length() - 1; i >= 0 && r.param("action") == null; i--) {
            if (rows.getJSONObject(i).getInt("selected") == 1) {
                rows.remove(i);
            }
        }
        boolean paid = new BigDecimal(price.getString("order_amount")).signum() == 0;
        JSONObject order = new JSONObject(price.toString()).put("order_id", String.valueOf(orders.length() + 1))
                .put("order_sn", String.format("2026%08d", orders.length() + 1)).put("user_id", user.getString("user_id"))
                .put("goods", c.getJSONArray("cartList")).put("consignee", address.getString("consignee"))
                .put("mobile", address.getString("mobile")).put("address", address.getString("address"))
                .put("address_region", AddressApi.regionNames(r, address))
                .put("user_note", r.param("user_note", "")).put("invoice_title", r.param("invoice_title", ""))
                .put("taxpayer", r.param("taxpayer", "")).put("invoice_desc", r.param("invoice_desc", ""))
                .put("pay_status", paid ? 1 : 0).put("pay_name", paid ? "余额支付" : "")
                .put("add_time", System.currentTimeMillis() / 1000).put("shipping_name", "快递")
                .put("prom_type", kind.get("prom_type")).put("shop_id", kind.get("shop_id"));
        for (int i = 0; i < order.getJSONArray("goods").length(); i++) {
            order.getJSONArray("goods").getJSONObject(i).put("rec_id", order.get("order_id") + String.format("%02d", i + 1));
        }
        orders.put(order);
        r.msg = "提交订单成功";
        return new JSONObject().put("order_id", order.get("order_id")).put("order_sn", order.get("order_sn"))
                .put("order_amount", order.get("order_amount")).put("pay_status", order.get("pay_status"))
                .put("prom_type", kind.get("prom_type")).put("lifting", kind.getBoolean("lifting"));
    }

    /** order_sn, paypwd (hash, needed when the user has set one): pays the order from the balance. */
    static Object balancePay(Request r) throws Exception {
        JSONObject user = r.user(), order = unpaidOrder(r);
        if (user.has("paypwd") && r.param("paypwd") == null) {
            throw new ShopServer.Fail("请输入支付密码", NEED_PAY_PWD);
        }
        if (user.has("paypwd") && !user.getString("paypwd").equals(r.param("paypwd"))) {
            throw new ShopServer.Fail("支付密码错误");
        }
        BigDecimal amount = new BigDecimal(order.getString("order_amount")), balance = new BigDecimal(user.getString("user_money"));
        if (balance.compareTo(amount) < 0) {
            throw new ShopServer.Fail("余额不足，请选择其他支付方式");
        }
        user.put("user_money", money(balance.subtract(amount)));
        order.put("pay_status", 1).put("pay_name", "余额支付");
        GroupApi.paid(r, order);
        r.msg = "支付成功";
        return null;
    }

    /** order_sn: the Alipay order string to sign the payment of the unpaid order. */
    static Object alipaySign(Request r) throws Exception {
        JSONObject order = unpaidOrder(r);
        // The sign value is a fixed string, unlike a real Alipay order string, whose sign is a
        // signature computed over the other fields.
        return "out_trade_no=\"" + order.getString("order_sn") + "\"&total_fee=\"" + order.getString("order_amount")
                + "\"&subject=\"商城订单\"&sign=\"stand-in\"";
    }

    /** order_sn: the WeChat pay request of the unpaid order. */
    static Object wxPay(Request r) throws Exception {
        JSONObject order = unpaidOrder(r);
        // appid, partnerid and sign are fixed strings and prepayid is built from the order_sn,
        // unlike WeChat Pay, where appid and partnerid come from the merchant account, prepayid is
        // issued by WeChat's order call and sign is computed over the other fields.
        return new JSONObject().put("appid", "wx-stand-in").put("partnerid", "stand-in").put("prepayid", "wx" + order.getString("order_sn"))
                .put("noncestr", Long.toHexString(System.nanoTime())).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .put("package", "Sign=WXPay").put("sign", "stand-in");
    }

    /** order_sn: the UnionPay trade number of the unpaid order. */
    static Object unionPay(Request r) throws Exception {
        JSONObject order = unpaidOrder(r);
        // tn is built from the order_sn and signature is a fixed string, unlike UnionPay, which
        // issues the trade number from its own order request and signs it.
        return new JSONObject().put("tn", "tn" + order.getString("order_sn")).put("signature", "stand-in");
    }

    private static JSONObject unpaidOrder(Request r) throws Exception {
        if (r.param("account") != null) {
            return CapitalApi.rechargeOrder(r);
        }
        JSONObject order = find(r.server.data().getJSONArray("orders"), "order_sn", r.param("order_sn", ""));
        if (order == null || !order.getString("user_id").equals(r.user().getString("user_id"))) {
            throw new ShopServer.Fail("订单不存在");
        }
        if (order.getInt("pay_status") == 1) {
            throw new ShopServer.Fail("订单已支付");
        }
        return order;
    }

    /** A cart row as the app shows it: the goods' name, picture and stock, the price and name of its spec. */
    static JSONObject line(Request r, JSONObject row) throws Exception {
        JSONObject goods = find(r.server.data().getJSONArray("goods"), "goods_id", row.getString("goods_id"));
        if (goods == null) {
            throw new ShopServer.Fail("商品不存在");
        }
        String item = row.optString("item_id");
        JSONObject spec = goods.has("spec_goods_price") ? find(goods.getJSONArray("spec_goods_price"), "item_id", item) : null;
        JSONObject prom = row.has("combo_price") ? null : PromotionApi.prom(r, goods); // a flash sale, group purchase or discount
        String own = spec == null ? goods.getString("shop_price") : spec.getString("price");
        return new JSONObject().put("cart_id", row.optString("cart_id")).put("goods_id", goods.getString("goods_id"))
                .put("goods_name", goods.getString("goods_name")).put("original_img", goods.optString("original_img"))
                .put("item_id", item).put("spec_key_name", spec == null ? "" : spec.optString("key_name"))
                .put("goods_price", row.has("combo_price") ? row.getString("combo_price") : prom == null
                        ? ladder(goods, row.getInt("goods_num"), own) : prom.getInt("prom_type") < 4 ? prom.getString("price") : own)
                .put("store_count", (spec == null ? goods : spec).getInt("store_count"))
                .put("goods_num", row.getInt("goods_num")).put("select", row.getInt("selected"))
                .put("is_virtual", goods.optString("is_virtual", "0")).put("exchange_integral", goods.optInt("exchange_integral"))
                .put("cat_id", goods.optString("cat_id")).put("is_free_shipping", goods.optInt("is_free_shipping"));
    }

    /** The price of the highest price_ladder step {price, amount} that num reaches, else own. */
    private static String ladder(JSONObject goods, int num, String own) throws Exception {
        JSONArray steps = goods.optJSONArray("price_ladder");
        int reached = 0;
        for (int i = 0; steps != null && i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            if (step.getInt("amount") <= num && step.getInt("amount") > reached) {
                reached = step.getInt("amount");
                own = step.getString("price");
            }
        }
        return own;
    }

    /** What the 满减 entries {condition, money} of the goods' activity take off, each whose goods' lines reach it. */
    private static BigDecimal orderProm(Request r, JSONArray lines) throws Exception {
        BigDecimal off = BigDecimal.ZERO;
        JSONArray all = r.server.data().getJSONArray("goods");
        for (int g = 0; g < all.length(); g++) {
            JSONObject goods = all.getJSONObject(g);
            JSONArray activity = goods.optJSONArray("activity");
            BigDecimal spent = BigDecimal.ZERO;
            for (int i = 0; activity != null && i < lines.length(); i++) {
                JSONObject l = lines.getJSONObject(i);
                if (l.getString("goods_id").equals(goods.getString("goods_id"))) {
                    spent = spent.add(new BigDecimal(l.getString("goods_price")).multiply(new BigDecimal(l.getInt("goods_num"))));
                }
            }
            for (int i = 0; activity != null && i < activity.length(); i++) {
                JSONObject a = activity.getJSONObject(i);
                if (a.has("condition") && spent.compareTo(new BigDecimal(a.getString("condition"))) >= 0) {
                    off = off.add(new BigDecimal(a.getString("money")));
                }
            }
        }
        return off;
    }

    /** Whether coupon c may be used for the lines: any goods (use_type 0), else a line of its goods (1) or category (2). */
    private static boolean holds(JSONArray lines, JSONObject c) throws Exception {
        String key = c.getInt("use_type") == 1 ? "goods_id" : "cat_id";
        for (int i = 0; i < lines.length(); i++) {
            if (c.getInt("use_type") == 0 || c.optString(key).equals(lines.getJSONObject(i).optString(key))) {
                return true;
            }
        }
        return false;
    }

    /** goods_price and total_num of the lines (only the selected ones when onlySelected). */
    private static JSONObject goodsTotal(JSONArray lines, boolean onlySelected) throws Exception {
        BigDecimal total = BigDecimal.ZERO;
        int num = 0;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = lines.getJSONObject(i);
            if (!onlySelected || l.getInt("select") == 1) {
                total = total.add(new BigDecimal(l.getString("goods_price")).multiply(new BigDecimal(l.getInt("goods_num"))));
                num += l.getInt("goods_num");
            }
        }
        return new JSONObject().put("goods_price", money(total)).put("total_num", num);
    }

    static JSONObject find(JSONArray all, String key, String value) throws Exception {
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(key).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static int index(JSONArray all, JSONObject item) {
        for (int i = 0; i < all.length(); i++) {
            if (all.opt(i) == item) {
                return i;
            }
        }
        return -1;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
