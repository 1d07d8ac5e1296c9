/*
 * Runs the order confirmation screen. On start it loads the user's consignee addresses and shows
 * the first one. Each later change of address, pickup point, coupon or points/balance switch
 * rebuilds the request through orderParams and reloads the server's figures through loadConfirm
 * into showOrder. The state that decides each request is shared by these methods: address, the
 * lifting flag with its point and person, couponId, and the note and invoice fields, which only
 * submitOrder sends. Subclasses change the behaviour through isBuyNow, layoutId, orderParams and
 * showOrder.
 */
package com.telrolin.shop.activity.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.common.SPPayListActivity;
import com.telrolin.shop.activity.common.SPTextAreaViewActivity;
import com.telrolin.shop.activity.person.address.SPConsigneeAddressListActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.model.shop.SPConfirmOrder;
import com.telrolin.shop.model.shop.SPConfirmPrice;
import com.telrolin.shop.model.shop.SPCoupon;
import com.telrolin.shop.model.shop.SPLiftingAddress;
import com.telrolin.shop.utils.SPServerUtils;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.SPArrowRowView;
import com.telrolin.shop.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单: the cart's selected rows, or one goods bought now (extras isBuyNow, goodId, itemId, num
 * as text; isBarGain), or a combo (combinationId, num as text). The server computes every figure
 * for the chosen address, coupon, points and balance; submitting places the order and opens the
 * pay list unless nothing is left to pay. Instead of delivery the goods may be picked up at a pickup
 * point (no shipping fee). The virtual, points and pre-sale screens extend it.
 */
public class SPConfirmNormalOrderActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell which child screen answered. The pickup
     * screen is told apart by its result code RESULT_LIFTING instead.
     */
    private static final int REQUEST_ADDRESS = 100, REQUEST_MESSAGE = 101, REQUEST_INVOICE = 102, REQUEST_LIFTING = 103;
    /** The result code of the pickup point screen. */
    static final int RESULT_LIFTING = 109;

    /**
     * These views are package-private so subclasses can reach them. showOrder allows
     * shippingPriceTv to be null, which it is when the layout from layoutId has no view with that
     * id.
     */
    TextView consigneeTv, addressTv, goodsPriceTv, shippingPriceTv, couponPriceTv, pointsMoneyTv, balanceMoneyTv, orderAmountTv;
    private LinearLayout goodsLl;
    SPArrowRowView couponView, messageView, invoiceView;
    SwitchButton pointsSb, balanceSb;

    /**
     * address is the delivery address and is null when the user has none. liftingUser is the
     * person who picks up the goods and is used only while lifting is true.
     */
    private SPConsigneeAddress address, liftingUser;
    private SPLiftingAddress liftingAddress;
    /**
     * Becomes true only when the pickup screen returns a point, and false again when express
     * delivery is tapped. It decides what showAddress displays and whether orderParams adds the
     * shop fields.
     */
    private boolean lifting;
    /**
     * Replaced by each server answer in showOrder. An empty couponId means no coupon is chosen.
     */
    private List<SPCoupon> coupons = new ArrayList<>();
    /**
     * These start as empty strings, so the first request still sends every key, with an empty
     * value.
     */
    private String couponId = "", userNote = "", invoiceTitle = "", taxpayer = "", invoiceDesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.order_confirm_title));
        super.onCreate(savedInstanceState);
        // Subclasses may supply another layout through layoutId, but it must keep the ids that
        // initSubViews and showOrder look up.
        setContentView(layoutId());
        init();
    }

    int layoutId() {
        return R.layout.activity_confirm_order;
    }

    /** Buys the extras' goodId, itemId and num rather than the cart's selected rows. */
    boolean isBuyNow() {
        // The default reads the intent extra. The points subclass always returns true, so its
        // extras are sent as buy_now.
        return getIntent().getBooleanExtra("isBuyNow", false);
    }

    @Override
    public void initSubViews() {
        // Every view is looked up once here, and the fields are then reused on each reload.
        consigneeTv = (TextView) findViewById(R.id.consignee_tv);
        addressTv = (TextView) findViewById(R.id.order_address_tv);
        goodsLl = (LinearLayout) findViewById(R.id.order_goods_ll);
        couponView = (SPArrowRowView) findViewById(R.id.order_coupon_view);
        messageView = (SPArrowRowView) findViewById(R.id.order_message_view);
        invoiceView = (SPArrowRowView) findViewById(R.id.order_invoice_view);
        pointsSb = (SwitchButton) findViewById(R.id.points_sb);
        balanceSb = (SwitchButton) findViewById(R.id.balance_sb);
        goodsPriceTv = (TextView) findViewById(R.id.goods_price_tv);
        shippingPriceTv = (TextView) findViewById(R.id.shipping_price_tv);
        couponPriceTv = (TextView) findViewById(R.id.coupon_price_tv);
        pointsMoneyTv = (TextView) findViewById(R.id.points_money_tv);
        balanceMoneyTv = (TextView) findViewById(R.id.balance_money_tv);
        orderAmountTv = (TextView) findViewById(R.id.order_amount_tv);
        ((TextView) findViewById(R.id.points_tv)).setText(getString(R.string.order_points_rate, SPServerUtils.getPointRate()));
        invoiceView.setSubText(getString(R.string.invoice_none));
    }

    @Override
    public void initEvent() {
        // submit_tv is handled in onClick but is not in this list, so a layout that uses it must
        // register it through listen.
        listen(R.id.order_address_ll, R.id.delivery_express_tv, R.id.delivery_pickup_tv, R.id.order_coupon_view, R.id.order_message_view,
                R.id.order_invoice_view, R.id.submit_btn);
    }

    /** Clicks of the views ids, and the switches reload the figures. */
    void listen(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Toggling points or balance changes pay_points and user_money in orderParams, so the
        // server must compute the totals again.
        CompoundButton.OnCheckedChangeListener reload = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loadConfirm();
            }
        };
        pointsSb.setOnCheckedChangeListener(reload);
        balanceSb.setOnCheckedChangeListener(reload);
    }

    @Override
    public void initData() {
        // The first address in the server's list becomes the default. An empty list passes null,
        // which shows the no-address prompt and loads no figures.
        SPPersonRequest.getConsigneeAddressList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                List<SPConsigneeAddress> addresses = (List<SPConsigneeAddress>) response;
                showAddress(addresses.isEmpty() ? null : addresses.get(0));
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    /**
     * Stores the consignee as the delivery address and colours the two delivery tabs red or plain
     * according to lifting.
     */
    private void showAddress(SPConsigneeAddress consignee) {
        address = consignee;
        ((TextView) findViewById(R.id.delivery_express_tv)).setTextColor(getResources().getColor(lifting ? R.color.order_text : R.color.order_red));
        ((TextView) findViewById(R.id.delivery_pickup_tv)).setTextColor(getResources().getColor(lifting ? R.color.order_red : R.color.order_text));
        // In pickup mode the figures reload even when address is null. This needs liftingUser and
        // liftingAddress to be set, and onActivityResult sets both before it sets lifting.
        if (lifting) {
            consigneeTv.setText(getString(R.string.lifting_user, liftingUser.getConsignee(), liftingUser.getMobile()));
            addressTv.setText(getString(R.string.lifting_point, liftingAddress.getShopName(), liftingAddress.getFullAddress()));
            loadConfirm();
            return;
        }
        // With no address the request is skipped, so figures from an earlier load stay on screen.
        if (address == null) {
            consigneeTv.setText(R.string.order_no_address);
            addressTv.setText("");
            return;
        }
        consigneeTv.setText(address.getConsignee() + "  " + address.getMobile());
        addressTv.setText(address.getProvinceName() + address.getCityName() + address.getDistrictName() + address.getAddress());
        loadConfirm();
    }

    /** The params of the order as chosen so far, for the figures and for placing it. */
    RequestParams orderParams() {
        // A put on a key that is already set replaces the old value, because RequestParams keeps
        // one value per key. The combination branch and the pre-sale subclass rely on this to
        // override action.
        RequestParams params = new RequestParams();
        // In pickup mode the shop and the pickup person are sent, but address_id is still added
        // further down.
        if (lifting) {
            params.put("shop_id", liftingAddress.getShopId());
            params.put("consignee", liftingUser.getConsignee());
            params.put("mobile", liftingUser.getMobile());
        }
        if (isBuyNow()) {
            params.put("action", "buy_now");
            params.put("goods_id", getIntent().getStringExtra("goodId"));
            params.put("item_id", getIntent().getStringExtra("itemId"));
            params.put("goods_num", getIntent().getStringExtra("num"));
            // Only buy-now orders can carry the bargain flag.
            if (getIntent().getBooleanExtra("isBarGain", false)) {
                params.put("is_bargain", 1); // charged at the bargain's price now
            }
        }
        if (getIntent().hasExtra("combinationId")) {
            params.put("action", "combination");
            params.put("combination_id", getIntent().getStringExtra("combinationId"));
            params.put("goods_num", getIntent().getStringExtra("num"));
        }
        // The server receives an empty id when there is no address.
        params.put("address_id", address == null ? "" : address.getAddressID());
        params.put("coupon_id", couponId);
        // The switches are sent as 1 or 0, and the server deducts points or balance only when the
        // flag is 1.
        params.put("pay_points", pointsSb.isChecked() ? 1 : 0);
        params.put("user_money", balanceSb.isChecked() ? 1 : 0);
        return params;
    }

    /**
     * Each call sends a fresh request built from the current state. Its answer redraws goods,
     * coupons and prices through showOrder, and a failure only shows a toast.
     */
    void loadConfirm() {
        SPShopRequest.getConfirmOrderData(orderParams(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                showOrder((SPConfirmOrder) response);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    void showGoods(List<SPProduct> products) {
        // Rows are rebuilt on every reload, so the old ones are cleared first to avoid showing the
        // goods twice.
        goodsLl.removeAllViews();
        for (SPProduct product : products) {
            // Each row is inflated with goodsLl as its parent but not attached, so it takes
            // goodsLl's layout params, and it is then added after binding.
            View row = LayoutInflater.from(this).inflate(R.layout.item_confirm_goods, goodsLl, false);
            bindGoods(row, product);
            goodsLl.addView(row);
        }
    }

    /** Shows the goods on a row of item_confirm_goods. */
    void bindGoods(View row, SPProduct product) {
        // The image path is turned into a full URL, and the placeholder shows while it loads.
        Glide.with(this).load(SPUtils.getTotalUrl(product.getGoodsImg())).placeholder(R.drawable.icon_product_null)
                .into((ImageView) row.findViewById(R.id.goods_img));
        ((TextView) row.findViewById(R.id.goods_name_tv)).setText(product.getGoodsName());
        ((TextView) row.findViewById(R.id.goods_spec_tv)).setText(product.getSpecKeyName());
        ((TextView) row.findViewById(R.id.goods_price_num_tv)).setText("¥" + product.getGoodsPrice() + "  x" + product.getGoodsNum());
    }

    /**
     * Subclasses call this through super and then add their own line with showTypeLine.
     */
    void showOrder(SPConfirmOrder order) {
        showGoods(order.getProducts());
        coupons = order.getCoupons();
        // The starting label is "none" when the list is empty, otherwise the count. For example,
        // three coupons give the count text for 3.
        String chosen = getString(coupons.isEmpty() ? R.string.order_coupon_none : R.string.order_coupon_count, coupons.size());
        for (SPCoupon coupon : coupons) {
            // The coupon whose id equals couponId replaces the label with its name. If none
            // matches, the count text stays, while couponId is kept and still sent on the next
            // request.
            chosen = coupon.getCouponID().equals(couponId) ? coupon.getName() : chosen;
        }
        couponView.setSubText(chosen);
        SPConfirmPrice price = order.getPrice();
        goodsPriceTv.setText(getString(R.string.order_goods_price, price.getGoodsPrice()));
        if (shippingPriceTv != null) {
            shippingPriceTv.setText(getString(R.string.order_shipping_price, price.getShippingPrice()));
        }
        couponPriceTv.setText(getString(R.string.order_coupon_price, price.getCouponPrice()));
        ((TextView) findViewById(R.id.order_prom_tv)).setText(getString(R.string.virtual_prom, price.getOrderPromAmount()));
        // The formatted line holds both the money the points cover and the number of points used.
        pointsMoneyTv.setText(getString(R.string.order_points_money, price.getIntegralMoney(), price.getPayPoints()));
        balanceMoneyTv.setText(getString(R.string.order_balance_money, price.getUserMoney()));
        orderAmountTv.setText(getString(R.string.order_amount, price.getOrderAmount()));
    }

    /** The figure of the kind of order (points, deposit) under the goods price. */
    void showTypeLine(String text) {
        // This line becomes visible only when a subclass calls the method.
        TextView typeTv = (TextView) findViewById(R.id.order_type_tv);
        typeTv.setText(text);
        typeTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delivery_express_tv:
                // Going back to express delivery keeps the pickup point and person in their
                // fields. showAddress then reloads the figures without the shop fields.
                lifting = false;
                showAddress(address);
                break;
            case R.id.delivery_pickup_tv:
                // Tapping the pickup tab only opens the picker. lifting turns true only when a
                // point comes back.
                pickLifting();
                break;
            case R.id.order_address_ll:
                // In pickup mode the address row reopens the pickup picker instead of the address
                // list.
                if (lifting) {
                    pickLifting();
                    break;
                }
                Intent addressIntent = new Intent(this, SPConsigneeAddressListActivity.class);
                addressIntent.putExtra("getAddress", "1");
                startActivityForResult(addressIntent, REQUEST_ADDRESS);
                break;
            case R.id.order_coupon_view:
                chooseCoupon();
                break;
            case R.id.order_message_view:
                Intent messageIntent = new Intent(this, SPTextAreaViewActivity.class);
                // The note screen starts with the current note so the user can edit it.
                messageIntent.putExtra("value", userNote);
                startActivityForResult(messageIntent, REQUEST_MESSAGE);
                break;
            case R.id.order_invoice_view:
                startActivityForResult(new Intent(this, SPOrderInvoiceActivity.class), REQUEST_INVOICE);
                break;
            case R.id.submit_btn:
            case R.id.submit_tv:
                submitOrder();
                break;
        }
    }

    /** Opens the pickup points near the address, with the chosen one and the pickup person (at first the consignee). */
    private void pickLifting() {
        // The server is asked for points near address_id, which is empty when no address is set.
        RequestParams params = new RequestParams();
        params.put("address_id", address == null ? "" : address.getAddressID());
        SPShopRequest.getLiftingAddressList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                SPConsigneeAddress user = liftingUser;
                // The pickup person is the one chosen before. Otherwise it is the consignee of the
                // address, and with no address it falls back to the logged-in user's nickname and
                // mobile.
                if (user == null) {
                    user = new SPConsigneeAddress();
                    user.setConsignee(address == null ? SPMobileApplication.getInstance().getLoginUser().getNickName() : address.getConsignee());
                    user.setMobile(address == null ? SPMobileApplication.getInstance().getLoginUser().getMobile() : address.getMobile());
                }
                Intent intent = new Intent(SPConfirmNormalOrderActivity.this, SPSelectLiftingAddressActivity.class);
                intent.putExtra("AddressList", (ArrayList<SPLiftingAddress>) response);
                // liftingAddress is null the first time, so the picker opens with no point chosen.
                intent.putExtra("address", liftingAddress);
                intent.putExtra("userAddress", user);
                startActivityForResult(intent, REQUEST_LIFTING);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    private void chooseCoupon() {
        // The list comes from the last showOrder, so it stays empty until figures have loaded
        // once.
        if (coupons.isEmpty()) {
            showToast(getString(R.string.order_coupon_none));
            return;
        }
        // Index 0 is the "unused" entry, so dialog index which maps to coupons.get(which - 1). For
        // example, tapping item 2 picks coupons.get(1), and tapping 0 clears couponId.
        String[] names = new String[coupons.size() + 1];
        names[0] = getString(R.string.order_coupon_unused);
        for (int i = 0; i < coupons.size(); i++) {
            names[i + 1] = coupons.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle(R.string.order_coupon_title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                couponId = which == 0 ? "" : coupons.get(which - 1).getCouponID();
                loadConfirm();
            }
        }).show();
    }

    /**
     * The note and the invoice fields are added only here, so they never change the figures shown
     * before submitting.
     */
    void submitOrder() {
        RequestParams params = orderParams();
        params.put("user_note", userNote);
        params.put("invoice_title", invoiceTitle);
        params.put("taxpayer", taxpayer);
        params.put("invoice_desc", invoiceDesc);
        // The loading toast is hidden on both the success and the failure path.
        showLoadingSmallToast();
        SPShopRequest.submitOrder(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                SPOrder order = (SPOrder) response;
                // A pay status of 1 means the order is already paid, for example by points or
                // balance. Any other status opens the pay list with the order. The screen closes
                // in both cases.
                if (order.getPayStatus() == 1) {
                    showSuccessToast(getString(R.string.pay_success));
                } else {
                    showToast(msg);
                    Intent intent = new Intent(SPConfirmNormalOrderActivity.this, SPPayListActivity.class);
                    intent.putExtra("order", order);
                    startActivity(intent);
                }
                finish();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pickup screen answers with RESULT_LIFTING instead of RESULT_OK, so this branch comes
        // before the check below that would drop it. Both fields are stored before lifting is set
        // so that showAddress can read them.
        if (resultCode == RESULT_LIFTING && data.hasExtra("address")) {
            liftingAddress = (SPLiftingAddress) data.getSerializableExtra("address");
            liftingUser = (SPConsigneeAddress) data.getSerializableExtra("userAddress");
            lifting = true;
            showAddress(address);
        }
        // A cancelled child screen, or one with no data, leaves all choices as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ADDRESS) {
            // The address list returns the new consignee, and showing it reloads the figures.
            showAddress((SPConsigneeAddress) data.getSerializableExtra("consignee"));
        } else if (requestCode == REQUEST_MESSAGE) {
            userNote = data.getStringExtra("value");
            messageView.setSubText(userNote);
        } else if (requestCode == REQUEST_INVOICE) {
            invoiceTitle = data.getStringExtra("invoice_title");
            taxpayer = data.getStringExtra("taxpayer");
            invoiceDesc = data.getStringExtra("invoice_desc");
            // An empty invoice title shows "none". Otherwise the label is the title and the
            // description joined by a space.
            invoiceView.setSubText(invoiceTitle.isEmpty() ? getString(R.string.invoice_none) : invoiceTitle + " " + invoiceDesc);
        }
    }
}
