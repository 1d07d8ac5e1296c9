/*
 * Fetches one order by the orderId extra and fills a fixed detail layout from it, with
 * SPOrderBaseActivity supplying the order requests. order is the shared state: initData replaces
 * it, and showOrder reads it to choose between the delivery and pickup blocks and to set the
 * steps, fee rows and buttons. The click listeners from initEvent also read it when tapped. Action
 * buttons come from static helpers of SPNormalOrderListAdapter, and their tags go through
 * onOrderButton. The confirm dialog comes back in clickOk, which runs the request, broadcasts the
 * change and reloads.
 */
package com.telrolin.shop.activity.person.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soubao.tpshop.utils.SPStringUtils;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPOrderBaseActivity;
import com.telrolin.shop.activity.common.SPPayListActivity;
import com.telrolin.shop.adapter.SPNormalOrderListAdapter;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.utils.SPConfirmDialog;
import com.telrolin.shop.utils.SPServerUtils;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.LadingCodeDialog;
import com.telrolin.shop.widget.NoScrollListView;
import com.telrolin.shop.widget.SPDrawableTextView;

import java.math.BigDecimal;

/**
 * 订单详情 (extra "orderId"): status, the address or the pickup block (steps, time, point, person, the
 * pickup code), goods, number and time, pay and delivery, the fees the order has, invoice, and the
 * same action buttons as the order lists.
 */
public class SPNormalOrderDetailActivity extends SPOrderBaseActivity implements SPConfirmDialog.ConfirmDialogListener {

    @BindView(R.id.normal_order_detail_rl)
    RelativeLayout normalOrderDetailRl;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.order_consignee_tv)
    TextView consigneeTv;
    @BindView(R.id.order_address_txtv)
    TextView addressTv;
    @BindView(R.id.lifting_ll)
    LinearLayout liftingLl;
    @BindView(R.id.order_status_view)
    SPDrawableTextView orderStatusView;
    @BindView(R.id.connect_lifting_view)
    SPDrawableTextView connectLiftingView;
    @BindView(R.id.lifting_scan_ll)
    LinearLayout liftingScanLl;
    @BindView(R.id.step_img2)
    ImageView stepImg2;
    @BindView(R.id.step_img3)
    ImageView stepImg3;
    @BindView(R.id.step_img4)
    ImageView stepImg4;
    @BindView(R.id.lifting_time_tv)
    TextView liftingTimeTv;
    @BindView(R.id.lifting_address_tv)
    TextView liftingAddressTv;
    @BindView(R.id.lifting_user_tv)
    TextView liftingUserTv;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.product_list_layout)
    NoScrollListView mProductList;
    @BindView(R.id.call_phone_tv)
    SPDrawableTextView callPhoneTv;
    @BindView(R.id.order_address_arrow_img)
    ImageView orderAddressArrowImg;
    @BindView(R.id.order_sn_tv)
    TextView orderSnTv;
    @BindView(R.id.add_time_tv)
    TextView addTimeTv;
    @BindView(R.id.receive_address_tv)
    TextView receiveAddressTv;
    @BindView(R.id.receive_user_tv)
    TextView receiveUserTv;
    @BindView(R.id.pay_type_tv)
    TextView payTypeTv;
    @BindView(R.id.send_type_tv)
    TextView sendTypeTv;
    @BindView(R.id.give_integral_tv)
    TextView giveIntegralTv;
    @BindView(R.id.user_note_tv)
    TextView userNoteTv;
    @BindView(R.id.order_close_rl)
    RelativeLayout orderCloseRl;
    @BindView(R.id.order_close_tv)
    TextView orderCloseTv;
    @BindView(R.id.goods_fee_rl)
    RelativeLayout goodsFeeRl;
    @BindView(R.id.goods_fee_tv)
    TextView goodsFeeTv;
    @BindView(R.id.shipping_fee_rl)
    RelativeLayout shippingFeeRl;
    @BindView(R.id.shipping_fee_tv)
    TextView shippingFeeTv;
    @BindView(R.id.coupon_fee_rl)
    RelativeLayout couponFeeRl;
    @BindView(R.id.coupon_fee_tv)
    TextView couponFeeTv;
    @BindView(R.id.point_fee_rl)
    RelativeLayout pointFeeRl;
    @BindView(R.id.point_fee_tv)
    TextView pointFeeTv;
    @BindView(R.id.prom_fee_rl)
    RelativeLayout promFeeRl;
    @BindView(R.id.prom_fee_tv)
    TextView promFeeTv;
    @BindView(R.id.balance_fee_rl)
    RelativeLayout balanceFeeRl;
    @BindView(R.id.balance_fee_tv)
    TextView balanceFeeTv;
    @BindView(R.id.amount_fee_rl)
    RelativeLayout amountFeeRl;
    @BindView(R.id.amount_fee_tv)
    TextView amountFeeTv;
    @BindView(R.id.deposit_fee_rl)
    RelativeLayout depositFeeRl;
    @BindView(R.id.deposit_fee_tv)
    TextView depositFeeTv;
    @BindView(R.id.tail_fee_rl)
    RelativeLayout tailFeeRl;
    @BindView(R.id.tail_fee_tv)
    TextView tailFeeTv;
    @BindView(R.id.paid_deposit_fee_rl)
    RelativeLayout paidDepositFeeRl;
    @BindView(R.id.paid_deposit_fee_tv)
    TextView paidDepositFeeTv;
    @BindView(R.id.paid_tail_fee_rl)
    RelativeLayout paidTailFeeRl;
    @BindView(R.id.paid_tail_fee_tv)
    TextView paidTailFeeTv;
    @BindView(R.id.delivery_time_desc_rl)
    RelativeLayout deliveryTimeDescRl;
    @BindView(R.id.delivery_time_desc_tv)
    TextView deliveryTimeDescTv;
    @BindView(R.id.total_fee_rl)
    RelativeLayout totalFeeRl;
    @BindView(R.id.total_fee_tv)
    TextView totalFeeTv;
    @BindView(R.id.invoice_title_tv)
    TextView invoiceTitleTv;
    @BindView(R.id.taxpayer_rl)
    RelativeLayout taxpayerRl;
    @BindView(R.id.taxpayer_tv)
    TextView taxpayerTv;
    @BindView(R.id.order_button_gallery_layout)
    LinearLayout mButtonGallery;
    /**
     * Null until the first load succeeds, and replaced on every reload, including after each
     * action and in onRestart.
     */
    private SPOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.order_detail_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        // Kept invisible until showOrder has data, so an empty layout is not shown first.
        normalOrderDetailRl.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initEvent() {
        liftingScanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the pickup code built from the order that is current when tapped.
                new LadingCodeDialog(SPNormalOrderDetailActivity.this, order, order.getBarCode()).show();
            }
        });
        connectLiftingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the pickup point's phone. dial() handles a missing number.
                dial(order.getLiftingAddress().getPhone());
            }
        });
        callPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial(SPServerUtils.getServicePhone());
            }
        });
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        // orderId comes from the launching intent, and every reload asks for the same id.
        SPPersonRequest.getOrderDetail(getIntent().getStringExtra("orderId"), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                order = (SPOrder) response;
                showOrder();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    /** Back from paying: the order may have changed. */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    private void showOrder() {
        normalOrderDetailRl.setVisibility(View.VISIBLE);
        // Pickup needs both a shop id above zero and a pickup address. For example, shopId 5 with
        // no pickup address still shows the delivery block.
        boolean lifting = order.getShopId() > 0 && order.getLiftingAddress() != null;
        // user and address are built once and reused in both blocks and in the summary rows below.
        String user = order.getConsignee() + "  " + order.getMobile();
        String address = order.getAddressRegion() + order.getAddress();
        orderStatusTv.setText(order.getOrderStatusDetail());
        addressRl.setVisibility(lifting ? View.GONE : View.VISIBLE);
        liftingLl.setVisibility(lifting ? View.VISIBLE : View.GONE);
        // These are filled even when the delivery block is hidden.
        consigneeTv.setText(user);
        addressTv.setText(address);
        if (lifting) {
            // For pickup, address is rebuilt from the shop name, the region and the shop address.
            // This version is also what receiveAddressTv shows further down.
            address = order.getLiftingAddress().getShopName() + " " + order.getAddressRegion() + order.getLiftingAddress().getShopAddress();
            orderStatusView.setText(order.getOrderStatusDetail());
            // Step 2 is done when the order is paid, and step 3 when it is paid and orderStatus is
            // not 3. Step 4 also needs an orderStatus other than 0 and 1. For example, paid with
            // status 2 marks all three done, paid with status 1 stops after step 3, and paid with
            // status 3 marks only step 2.
            boolean live = order.getPayStatus() == 1 && order.getOrderStatus() != 3;
            stepImg2.setImageResource(order.getPayStatus() == 1 ? R.drawable.order_step_done : R.drawable.order_step_todo);
            stepImg3.setImageResource(live ? R.drawable.order_step_done : R.drawable.order_step_todo);
            stepImg4.setImageResource(live && order.getOrderStatus() != 1 && order.getOrderStatus() != 0
                    ? R.drawable.order_step_done : R.drawable.order_step_todo);
            liftingTimeTv.setText(getString(R.string.order_lifting_time, order.getLiftingOrder().getTakeTime()));
            liftingAddressTv.setText(getString(R.string.order_lifting_address, address));
            liftingUserTv.setText(getString(R.string.order_lifting_user, user));
            // The code row appears only when the order has a bar code, which the dialog in
            // initEvent shows.
            liftingScanLl.setVisibility(SPStringUtils.isEmpty(order.getBarCode()) ? View.GONE : View.VISIBLE);
        }
        // Each row is inflated fresh and filled by SPNormalOrderListAdapter.bindProduct. The count
        // and the items are read from the order's product list each time.
        mProductList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return order.getProducts().size();
            }

            @Override
            public Object getItem(int position) {
                return order.getProducts().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = LayoutInflater.from(SPNormalOrderDetailActivity.this).inflate(R.layout.order_list_item, parent, false);
                SPNormalOrderListAdapter.bindProduct(SPNormalOrderDetailActivity.this, item, order.getProducts().get(position));
                return item;
            }
        });
        orderSnTv.setText(order.getOrderSn());
        // addTime must be a decimal whole-number string, since Long.parseLong throws on anything
        // else, an empty value included.
        addTimeTv.setText(SPUtils.convertFullTimeFromPhpTime(Long.parseLong(order.getAddTime())));
        receiveAddressTv.setText(address);
        receiveUserTv.setText(user);
        // No pay name means the order shows as unpaid.
        payTypeTv.setText(SPStringUtils.isEmpty(order.getPayName()) ? getString(R.string.order_unpaid) : order.getPayName());
        // Pickup orders show a fixed pickup label instead of the shipping name.
        sendTypeTv.setText(lifting ? getString(R.string.order_send_lifting) : order.getShippingName());
        giveIntegralTv.setText(order.getGiveIntegral());
        userNoteTv.setText(order.getUserNote());
        // The close row appears only when there is a cancel reason.
        orderCloseRl.setVisibility(SPStringUtils.isEmpty(order.getCancelReason()) ? View.GONE : View.VISIBLE);
        orderCloseTv.setText(order.getCancelReason());
        // Shipping is added; coupon, points, promotion and balance are subtracted; the other rows
        // carry no sign. Each row hides itself when its value is empty or zero.
        fee(goodsFeeRl, goodsFeeTv, "", order.getGoodsPrice());
        fee(shippingFeeRl, shippingFeeTv, "+", order.getShippingPrice());
        fee(couponFeeRl, couponFeeTv, "-", order.getCouponPrice());
        fee(pointFeeRl, pointFeeTv, "-", order.getIntegralMoney());
        fee(promFeeRl, promFeeTv, "-", order.getOrderPromAmount());
        fee(balanceFeeRl, balanceFeeTv, "-", order.getUserMoney());
        fee(totalFeeRl, totalFeeTv, "", order.getTotalAmount());
        fee(amountFeeRl, amountFeeTv, "", order.getOrderAmount());
        // Pre-sale orders (deposit and tail) are not among these orders.
        fee(depositFeeRl, depositFeeTv, "", null);
        fee(tailFeeRl, tailFeeTv, "", null);
        fee(paidDepositFeeRl, paidDepositFeeTv, "", null);
        fee(paidTailFeeRl, paidTailFeeTv, "", null);
        // The delivery time row is always hidden here.
        deliveryTimeDescRl.setVisibility(View.GONE);
        invoiceTitleTv.setText(SPStringUtils.isEmpty(order.getInvoiceTitle()) ? getString(R.string.order_no_invoice) : order.getInvoiceTitle());
        taxpayerRl.setVisibility(SPStringUtils.isEmpty(order.getTaxpayer()) ? View.GONE : View.VISIBLE);
        taxpayerTv.setText(order.getTaxpayer());
        // Each button carries an Integer tag, which onOrderButton uses to choose the action.
        SPNormalOrderListAdapter.buildButtons(this, mButtonGallery, SPNormalOrderListAdapter.getOrderButtons(order), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderButton((Integer) v.getTag());
            }
        });
    }

    /** A fee row with its sign, hidden when the order has no such fee or it is zero. */
    private void fee(View row, TextView feeTv, String sign, String value) {
        // signum ignores scale, so "0", "0.00" and "-0.0" all count as zero. For example, "0.00"
        // hides the row, while "12.50" with sign "-" shows -¥12.50. A value that is not a number
        // makes the BigDecimal constructor throw.
        boolean none = SPStringUtils.isEmpty(value) || new BigDecimal(value).signum() == 0;
        row.setVisibility(none ? View.GONE : View.VISIBLE);
        feeTv.setText(sign + "\u00a5" + value);
    }

    private void onOrderButton(int tag) {
        // Tag 666 splits on payment. A paid order opens the refund screen with the order. An
        // unpaid one asks for confirmation and carries on in clickOk with the same tag.
        if (tag == 666 && order.getPayStatus() == 1) {
            startActivity(new Intent(this, SPRefundOrderActivity.class).putExtra("order", order));
        } else if (tag == 666) {
            showConfirmDialog("确定取消订单?", "订单提醒", this, 666);
        } else if (tag == 667) {
            // Before the pay list opens, the application singleton gets the fellBack value 3 and
            // this order's id, and the order is marked for pickup when its shop id is above zero.
            SPMobileApplication.getInstance().fellBack = 3;
            SPMobileApplication.getInstance().orderId = order.getOrderId();
            order.setLifting(order.getShopId() > 0);
            startActivity(new Intent(this, SPPayListActivity.class).putExtra("order", order));
        } else if (tag == 668) {
            // Receipt also goes through the confirm dialog and reaches clickOk with tag 668.
            showConfirmDialog("确定收货?", "订单提醒", this, 668);
        } else if (tag == 669) {
            checkShipping(order);
        } else if (tag == 702) {
            cancelInfo(order);
        } else {
            // Any tag not matched above falls through to connectCustomer().
            connectCustomer();
        }
    }

    @Override
    public void clickOk(final int tag) {
        // The dialogs opened here use tags 666 and 668. 666 cancels the order, and any other tag
        // confirms it.
        SPSuccessListener done = new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // The broadcast name follows the tag: cancel_change for 666 and receive_change
                // otherwise, so screens listening for either can update. initData then reloads
                // this screen.
                sendBroadcast(new Intent(tag == 666 ? "cancel_change" : "receive_change"));
                initData();
            }
        };
        SPFailureListener failed = new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        };
        // Loading shows before the request, and both listeners hide it.
        showLoadingSmallToast();
        if (tag == 666) {
            cancelOrder(order.getOrderId(), done, failed);
        } else {
            confirmOrder(order.getOrderId(), done, failed);
        }
    }

    private void dial(String phone) {
        // An empty number gets a toast instead of an intent.
        if (SPStringUtils.isEmpty(phone)) {
            showToast(getString(R.string.no_contact));
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call, so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
