/*
 * Carries the data for confirming an order: cart lines, a price summary, a coupon count, coupons
 * and cart totals. The cart, coupons and totals come as raw JSON beside typed lists of SPProduct
 * and SPCoupon and an SPConfirmPrice. The class never derives the typed values from the raw ones.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;
import com.telrolin.shop.model.SPProduct;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPConfirmOrder implements SPModel, Serializable {

    private JSONArray cartArray;
    private List<SPProduct> products;

    private SPConfirmPrice price;

    /**
     * An int, so it reads 0 when never set, while the object fields stay null.
     */
    private int couponNum;//优惠券数量

    private JSONObject cartPriceObject;//总合计  相关

    private JSONArray couponArray;
    private List<SPCoupon> coupons;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Here the keys are not snake_case: cartArray takes cartList, couponArray takes
        // userCartCouponList and cartPriceObject takes cartPriceInfo; products, coupons, price and
        // couponNum are unpaired.
        return new String[] {
                "couponArray", "userCartCouponList",
                "cartArray", "cartList",
                "cartPriceObject","cartPriceInfo"
        };
    }


    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setCartArray(JSONArray cartArray) {
        this.cartArray = cartArray;
    }

    public JSONArray getCartArray() {
        return cartArray;
    }

    public void setProducts(List<SPProduct> products) {
        this.products = products;
    }

    public List<SPProduct> getProducts() {
        return products;
    }

    public void setPrice(SPConfirmPrice price) {
        this.price = price;
    }

    public SPConfirmPrice getPrice() {
        return price;
    }

    public JSONArray getCouponArray() {
        return couponArray;
    }

    public void setCouponArray(JSONArray couponArray) {
        this.couponArray = couponArray;
    }

    public List<SPCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<SPCoupon> coupons) {
        this.coupons = coupons;
    }

    public JSONObject getCartPriceObject() {
        return cartPriceObject;
    }

    public void setCartPriceObject(JSONObject cartPriceObject) {
        this.cartPriceObject = cartPriceObject;
    }
}
