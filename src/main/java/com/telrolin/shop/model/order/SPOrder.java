/*
 * Holds one order of the logged-in user as the order list and detail replies send it: amounts as
 * server text, status codes and button flags as ints, plus its goods rows, pickup point and pickup
 * time. replaceKeyFromPropertyName maps most fields to snake_case keys; lifting, consignee,
 * mobile, address, taxpayer, products, liftingAddress and liftingOrder have no pair, so they are
 * read under their own names or set from outside. Of these, lifting and the three nested parts
 * have setters; every other field has only a getter.
 */
package com.telrolin.shop.model.order;

import com.telrolin.shop.model.SPModel;

import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.shop.SPLiftingAddress;

import java.io.Serializable;
import java.util.List;

/**
 * An order of the logged-in user.
 */
public class SPOrder implements SPModel, Serializable {

    private String orderId;
    private String orderSn;
    private String orderAmount;
    private int promType;
    /**
     * lifting is false by default and stays false unless something sets it, either through its own
     * key or through setLifting.
     */
    private boolean lifting;
    private int payStatus;
    // The order lists and detail: status, buttons the server allows, address, fees, pickup.
    private int orderStatus;
    private String orderStatusDetail;
    /**
     * shopId is an int that defaults to 0, which by its getter's rule reads as not self-pickup.
     */
    private int shopId;
    /**
     * The six button flags are separate ints read from pay_btn through return_btn, and none is
     * derived from orderStatus in this class.
     */
    private int payBtn;
    private int cancelBtn;
    private int receiveBtn;
    private int shippingBtn;
    private int commentBtn;
    private int returnBtn;
    private int cancelInfo;
    private String consignee;
    private String mobile;
    private String addressRegion;
    private String address;
    /**
     * addTime is seconds as text; parse it to a long and multiply by 1000 for Java's millisecond
     * time classes, e.g. "90" gives 90000.
     */
    private String addTime;
    private String payName;
    private String shippingName;
    private String userNote;
    private String giveIntegral;
    /**
     * goodsPrice through totalAmount are text amounts; parse them, e.g. with BigDecimal, before
     * adding or comparing, and allow for null when a reply lacks one.
     */
    private String goodsPrice;
    private String shippingPrice;
    private String couponPrice;
    private String integralMoney;
    private String userMoney;
    private String orderPromAmount;
    private String totalAmount;
    private String invoiceTitle;
    /**
     * taxpayer has no key pair, unlike invoiceTitle beside it, so it is read under its own name.
     */
    private String taxpayer;
    private String cancelReason;
    private String wxQr;
    private String barCode;
    private String vrCode;
    /**
     * products is null, not an empty list, until something sets it, so loops over getProducts()
     * need a null check.
     */
    private List<SPProduct> products;
    private SPLiftingAddress liftingAddress;
    /**
     * liftingOrder and liftingAddress are likewise null on an order that never got them; check
     * before calling getTakeTime.
     */
    private SPLiftingOrder liftingOrder;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Pairs run name then key, so the array stays even in length; entries such as
        // orderStatusDetail and the _btn keys follow the plain camel-to-snake rule, while a field
        // left out, such as consignee, must have a JSON key equal to its name.
        return new String[]{
                "orderId", "order_id",
                "orderSn", "order_sn",
                "orderAmount", "order_amount",
                "promType", "prom_type",
                "payStatus", "pay_status",
                "orderStatus", "order_status",
                "orderStatusDetail", "order_status_detail",
                "shopId", "shop_id",
                "payBtn", "pay_btn",
                "cancelBtn", "cancel_btn",
                "receiveBtn", "receive_btn",
                "shippingBtn", "shipping_btn",
                "commentBtn", "comment_btn",
                "returnBtn", "return_btn",
                "cancelInfo", "cancel_info",
                "addressRegion", "address_region",
                "addTime", "add_time",
                "payName", "pay_name",
                "shippingName", "shipping_name",
                "userNote", "user_note",
                "giveIntegral", "give_integral",
                "goodsPrice", "goods_price",
                "shippingPrice", "shipping_price",
                "couponPrice", "coupon_price",
                "integralMoney", "integral_money",
                "userMoney", "user_money",
                "orderPromAmount", "order_prom_amount",
                "totalAmount", "total_amount",
                "invoiceTitle", "invoice_title",
                "cancelReason", "cancel_reason",
                "wxQr", "wx_qr",
                "barCode", "bar_code",
                "vrCode", "vr_code"
        };
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public int getPromType() {
        return promType;
    }

    public boolean isLifting() {
        return lifting;
    }

    public void setLifting(boolean lifting) {
        this.lifting = lifting;
    }

    /** 1: paid. */
    public int getPayStatus() {
        return payStatus;
    }

    /** 0 new, 1 confirmed, 2 received, 3 cancelled, 4 done. */
    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDetail() {
        return orderStatusDetail;
    }

    /** The pickup point's id; above 0 for a self-pickup order. */
    public int getShopId() {
        return shopId;
    }

    public int getPayBtn() {
        return payBtn;
    }

    public int getCancelBtn() {
        return cancelBtn;
    }

    public int getReceiveBtn() {
        return receiveBtn;
    }

    public int getShippingBtn() {
        return shippingBtn;
    }

    public int getCommentBtn() {
        return commentBtn;
    }

    public int getReturnBtn() {
        return returnBtn;
    }

    /** 1: cancelled, with details to show. */
    public int getCancelInfo() {
        return cancelInfo;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddressRegion() {
        return addressRegion;
    }

    public String getAddress() {
        return address;
    }

    /** Seconds since 1970. */
    public String getAddTime() {
        return addTime;
    }

    public String getPayName() {
        return payName;
    }

    public String getShippingName() {
        return shippingName;
    }

    public String getUserNote() {
        return userNote;
    }

    public String getGiveIntegral() {
        return giveIntegral;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getIntegralMoney() {
        return integralMoney;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public String getOrderPromAmount() {
        return orderPromAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getTaxpayer() {
        return taxpayer;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getWxQr() {
        return wxQr;
    }

    /** The pickup code's barcode, a Base64 PNG. */
    public String getBarCode() {
        return barCode;
    }

    /** A virtual order's redeem codes. */
    public String getVrCode() {
        return vrCode;
    }

    public List<SPProduct> getProducts() {
        return products;
    }

    public SPLiftingAddress getLiftingAddress() {
        return liftingAddress;
    }

    public SPLiftingOrder getLiftingOrder() {
        return liftingOrder;
    }

    /**
     * setProducts stores the list it is given without copying it, so later changes to that list
     * show in this order too.
     */
    public void setProducts(List<SPProduct> products) {
        this.products = products;
    }

    public void setLiftingAddress(SPLiftingAddress liftingAddress) {
        this.liftingAddress = liftingAddress;
    }

    public void setLiftingOrder(SPLiftingOrder liftingOrder) {
        this.liftingOrder = liftingOrder;
    }
}
