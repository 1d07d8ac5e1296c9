/*
 * Shows and submits a buy-now order for virtual goods by reusing SPConfirmNormalOrderActivity.
 * initSubViews binds this layout and points the inherited view fields at its views. initData calls
 * the inherited loadConfirm, and the overridden showGoods and showOrder fill the goods list and
 * the discount rows. Submitting first checks the mobile number in phoneEt and then hands over to
 * the superclass; the request parameters get the trimmed number added under "mobile".
 */
package com.telrolin.shop.activity.shop;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.R;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.shop.SPConfirmOrder;
import com.telrolin.shop.model.shop.SPConfirmPrice;
import com.telrolin.shop.utils.SPServerUtils;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.SPArrowRowView;
import com.telrolin.shop.widget.SwitchButton;

import java.math.BigDecimal;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Confirm a virtual-goods order (goodId, itemId, num): nothing is shipped, the code goes to the mobile in phone_et
 * (required); coupon, message, invoice, points and balance as in the normal confirm screen. Its orderAmountTv is
 * the normal screen's field.
 */
public class SPConfirmVirtualOrderActivity extends SPConfirmNormalOrderActivity {

    /**
     * Bound by ButterKnife.bind in initSubViews and null until that call, so the overrides below
     * that read them rely on initSubViews having run first.
     */
    @BindView(R.id.confirm_rl)
    RelativeLayout confirmRl;
    @BindView(R.id.product_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.order_coupon_view)
    SPArrowRowView orderCouponView;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.order_message_view)
    SPArrowRowView orderMessageView;
    @BindView(R.id.order_point_tv)
    TextView pointTv;
    @BindView(R.id.order_point_sth)
    SwitchButton pointSth;
    @BindView(R.id.order_balance_tv)
    TextView balanceTv;
    @BindView(R.id.order_balance_sth)
    SwitchButton balanceSth;
    @BindView(R.id.order_invoice_view)
    SPArrowRowView orderInvoiceView;
    @BindView(R.id.order_prom_tv)
    TextView orderPromTv;
    @BindView(R.id.goods_fee_tv)
    TextView goodsFeeTv;
    @BindView(R.id.coupon_fee_tv)
    TextView couponFeeTv;
    @BindView(R.id.point_fee_tv)
    TextView pointFeeTv;
    @BindView(R.id.balance_fee_tv)
    TextView balanceFeeTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.order_discount_rl)
    RelativeLayout orderDiscountRl;
    @BindView(R.id.coupon_deduction_rl)
    RelativeLayout couponDeductionRl;
    @BindView(R.id.score_deduction_rl)
    RelativeLayout scoreDeductionRl;

    @Override
    int layoutId() {
        return R.layout.activity_confirm_virtual_order;
    }

    @Override
    boolean isBuyNow() {
        return true;
    }

    @Override
    public void initSubViews() {
        ButterKnife.bind(this);
        // The inherited fields are pointed at this layout's views, so inherited code that uses
        // them works on this screen's coupon, message, invoice, points, balance and fee views.
        couponView = orderCouponView;
        messageView = orderMessageView;
        invoiceView = orderInvoiceView;
        pointsSb = pointSth;
        balanceSb = balanceSth;
        goodsPriceTv = goodsFeeTv;
        couponPriceTv = couponFeeTv;
        pointsMoneyTv = pointFeeTv;
        balanceMoneyTv = balanceFeeTv;
        // The points label carries the point rate from SPServerUtils, formatted into
        // order_points_rate, and the invoice row starts as invoice_none.
        pointTv.setText(getString(R.string.order_points_rate, SPServerUtils.getPointRate()));
        invoiceView.setSubText(getString(R.string.invoice_none));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initEvent() {
        listen(R.id.order_coupon_view, R.id.order_message_view, R.id.order_invoice_view, R.id.submit_tv);
    }

    @Override
    public void initData() {
        loadConfirm();
    }

    @Override
    void showGoods(final List<SPProduct> products) {
        // Each call sets a new adapter that reads the given list directly. RecyclerView.ViewHolder
        // is abstract, hence the empty anonymous subclass around each inflated item_confirm_goods
        // row, and each row is filled by the inherited bindGoods.
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_confirm_goods, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindGoods(holder.itemView, products.get(position));
            }

            @Override
            public int getItemCount() {
                return products.size();
            }
        });
    }

    @Override
    void showOrder(SPConfirmOrder order) {
        // The superclass call comes first; the three rows below then show only for a non-zero
        // promotion, coupon or points amount, and the promotion amount is also formatted into
        // virtual_prom.
        super.showOrder(order);
        SPConfirmPrice price = order.getPrice();
        orderPromTv.setText(getString(R.string.virtual_prom, price.getOrderPromAmount()));
        orderDiscountRl.setVisibility(shows(price.getOrderPromAmount()));
        couponDeductionRl.setVisibility(shows(price.getCouponPrice()));
        scoreDeductionRl.setVisibility(shows(price.getIntegralMoney()));
    }

    /** A fee's row shows when the fee is not zero. */
    private static int shows(String money) {
        // money must be null or a decimal string, since new BigDecimal throws
        // NumberFormatException otherwise. signum ignores scale, so "0.00" hides the row just like
        // "0", "-1.5" shows it, and null hides it.
        return money != null && new BigDecimal(money).signum() != 0 ? View.VISIBLE : View.GONE;
    }

    @Override
    RequestParams orderParams() {
        RequestParams params = super.orderParams();
        // Trimmed the same way as in submitOrder, so a field holding " 123 " puts "123".
        params.put("mobile", phoneEt.getText().toString().trim());
        return params;
    }

    @Override
    void submitOrder() {
        String phone = phoneEt.getText().toString().trim();
        // Blank text after trimming gives virtual_phone_empty, and non-empty text that
        // SPUtils.isPhoneLegal rejects gives virtual_phone_wrong; either way super.submitOrder is
        // not reached.
        if (phone.isEmpty() || !SPUtils.isPhoneLegal(phone)) {
            showToast(getString(phone.isEmpty() ? R.string.virtual_phone_empty : R.string.virtual_phone_wrong));
            return;
        }
        super.submitOrder();
    }
}
