/*
 * Shows the detail screen for one group-buy order and lets the user act on it. onCreate binds the
 * views and registers OrderChangeReceiver for "pay_change" and "cancel_change". refreshData
 * fetches the order named by the "orderId" extra and stores it in mOrder and teamFounder.
 * refreshView then fills the text fields, the action-button row and the product list from those
 * fields. Each action button carries a numeric tag that orderButtonClickListener routes to
 * payment, cancel, receipt, shipping or customer service; cancel and receipt first open a confirm
 * dialog whose tag comes back through clickOk. Successful server actions reload the screen, either
 * by calling refreshData directly or through the receiver, which is unregistered in onDestroy.
 */
package com.telrolin.shop.activity.person.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPOrderBaseActivity;
import com.telrolin.shop.activity.shop.SPCollageDetailActivity;
import com.telrolin.shop.activity.shop.SPConfirmGroupOrderActivity;
import com.telrolin.shop.activity.shop.SPGroupProductDetailActivity;
import com.telrolin.shop.adapter.SPGroupOrderDetailAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.OrderButtonModel;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.model.shop.SPTeamFounder;
import com.telrolin.shop.utils.SPConfirmDialog;
import com.telrolin.shop.utils.SPServerUtils;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.NoScrollListView;
import com.telrolin.shop.widget.SPDrawableTextView;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SPGroupOrderDetailActivity extends SPOrderBaseActivity implements SPConfirmDialog.ConfirmDialogListener,
        View.OnClickListener, SPGroupOrderDetailAdapter.OnProductClickListener {

    @BindView(R.id.group_order_detail_rl)
    RelativeLayout groupOrderDetailRl;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.order_consignee_tv)
    TextView consigneeTv;
    @BindView(R.id.order_address_txtv)
    TextView addressTv;
    @BindView(R.id.order_address_arrow_img)
    ImageView orderAddressArrowImg;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.product_list_layout)
    NoScrollListView mProductList;
    @BindView(R.id.check_group_tv)
    TextView checkGroupTv;
    @BindView(R.id.call_phone_tv)
    SPDrawableTextView callPhoneTv;
    @BindView(R.id.order_button_gallery_layout)
    LinearLayout mButtonGallery;
    @BindView(R.id.order_sn_tv)
    TextView orderSnTv;
    @BindView(R.id.add_time_tv)
    TextView addTimeTv;
    @BindView(R.id.pay_type_tv)
    TextView payTypeTv;
    @BindView(R.id.user_note_tv)
    TextView userNoteTv;
    @BindView(R.id.shipping_rl)
    RelativeLayout shippingRl;
    @BindView(R.id.shipping_fee_tv)
    TextView shippingFeeTv;
    @BindView(R.id.coupon_fee_tv)
    TextView couponFeeTv;
    @BindView(R.id.point_fee_tv)
    TextView pointFeeTv;
    @BindView(R.id.balance_fee_tv)
    TextView balanceFeeTv;
    @BindView(R.id.prom_fee_tv)
    TextView promFeeTv;
    @BindView(R.id.amount_fee_tv)
    TextView amountFeeTv;
    /**
     * Order id taken from the launching intent's "orderId" extra; every detail request sends it
     * unchanged, null included.
     */
    private String mOrderId;
    /**
     * Latest order from the server. It is null until the first successful load, and it keeps its
     * old value if a later response has no "order" key. refreshView and the button actions read
     * it, and refreshView is only called once it is non-null.
     */
    private SPOrder mOrder;
    /**
     * Team leader data from the same response. It may stay null, so the group link and buyAgain
     * check it before use.
     */
    private SPTeamFounder teamFounder;
    /**
     * Registered in onCreate and released in onDestroy.
     */
    private OrderChangeReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setCustomerTitle(true, true, getString(R.string.title_detail));
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_group_order_detail);
        //绑定View注解框架
        ButterKnife.bind(this);
        //订单信息改变，进行订单界面更新
        IntentFilter filter = new IntentFilter();
        // Both actions reload the order. This activity sends "cancel_change" itself after a
        // successful cancel, so that reload also arrives through this receiver.
        filter.addAction("pay_change");
        filter.addAction("cancel_change");
        mReceiver = new OrderChangeReceiver();
        registerReceiver(mReceiver, filter);

        super.init();
    }

    @Override
    public void initSubViews() {
        // Null if the extra is missing.
        mOrderId = getIntent().getStringExtra("orderId");
        // Keeps the unfilled layout hidden until a response with an order has been rendered.
        groupOrderDetailRl.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        checkGroupTv.setOnClickListener(this);
        callPhoneTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * Each call shows the loading toast and sends one request; both listeners hide the toast
     * again. It runs on the first load, after a receipt is confirmed, and from the receiver.
     */
    public void refreshData() {
        showLoadingSmallToast();
        SPPersonRequest.getGroupOrderDetail(mOrderId, new SPSuccessListener() {
            @Override
            public void onResponse(String apiName, Object successObj) {
                hideLoadingSmallToast();
                try {
                    // A response that is not a JSONObject, or fields of other types, throw here.
                    // The exception is only printed, and the layout keeps whatever visibility it
                    // had before.
                    JSONObject data = (JSONObject) successObj;
                    if (data.has("order"))
                        mOrder = (SPOrder) data.get("order");
                    if (data.has("teamFounder"))
                        teamFounder = (SPTeamFounder) data.get("teamFounder");
                    // The layout is made visible only after refreshView has filled it.
                    if (mOrder != null) {
                        refreshView();
                        groupOrderDetailRl.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errMsg, int errType) {
                hideLoadingSmallToast();
                showFailedToast(errMsg);
                // A failed load hides the whole detail, even if an earlier load had shown it.
                groupOrderDetailRl.setVisibility(View.GONE);
            }
        });
    }

    /*
     *显示刷新
     */
    @SuppressLint("SetTextI18n")
    public void refreshView() {
        //配送地址
        if (!SPStringUtils.isEmpty(mOrder.getAddressRegion())) {
            // The region decides the whole block. With a region, consignee and phone are joined by
            // two spaces, and region and street are joined with no separator. With an empty
            // region, the else branch hides both the address block and the shipping row.
            consigneeTv.setText(mOrder.getConsignee() + "  " + mOrder.getMobile());
            addressTv.setText(mOrder.getAddressRegion() + mOrder.getAddress());
            //配送费用
            String shippingFee = SPStringUtils.isEmpty(mOrder.getShippingPrice()) ? "0.00" : mOrder.getShippingPrice();
            shippingFeeTv.setText("¥" + shippingFee);
            shippingRl.setVisibility(View.VISIBLE);

            addressTv.setVisibility(View.VISIBLE);
            // The arrow stays hidden; this screen sets no click listener on the address block.
            orderAddressArrowImg.setVisibility(View.GONE);
            addressRl.setVisibility(View.VISIBLE);
        } else {
            shippingRl.setVisibility(View.GONE);
            addressRl.setVisibility(View.GONE);
        }
        //设置订单状态
        orderStatusTv.setText(mOrder.getOrderStatusDetail());
        //订单编号
        orderSnTv.setText(mOrder.getOrderSn());
        //时间
        if (!SPStringUtils.isEmpty(mOrder.getAddTime())) {
            // The add time string is parsed as a long and formatted by SPUtils. A non-numeric
            // value throws NumberFormatException here, and an empty value leaves the previous text
            // in place.
            String time = SPUtils.convertFullTimeFromPhpTime(Long.valueOf(mOrder.getAddTime()));
            addTimeTv.setText(time);
        }
        //支付方式
        String payType = SPStringUtils.isEmpty(mOrder.getPayName()) ? "无" : mOrder.getPayName();
        // A missing pay name and a missing user note both show "无" instead of an empty field.
        payTypeTv.setText(payType);
        //备注
        String userNote = SPStringUtils.isEmpty(mOrder.getUserNote()) ? "无" : mOrder.getUserNote();
        userNoteTv.setText(userNote);
        //优惠券
        String couponFee = SPStringUtils.isEmpty(mOrder.getCouponPrice()) ? "0.00" : mOrder.getCouponPrice();
        // Each fee below follows the same rule: an empty value shows as "¥0.00", and any other
        // value is the server string prefixed with "¥" and not reformatted, so "12.5" becomes
        // "¥12.5".
        couponFeeTv.setText("¥" + couponFee);
        //使用积分
        String pointFee = SPStringUtils.isEmpty(mOrder.getIntegralMoney()) ? "0.00" : mOrder.getIntegralMoney();
        pointFeeTv.setText("¥" + pointFee);
        //使用余额
        String balanceFee = SPStringUtils.isEmpty(mOrder.getUserMoney()) ? "0.00" : mOrder.getUserMoney();
        balanceFeeTv.setText("¥" + balanceFee);
        //活动优惠
        String promFee = SPStringUtils.isEmpty(mOrder.getOrderPromAmount()) ? "0.00" : mOrder.getOrderPromAmount();
        promFeeTv.setText("¥" + promFee);
        //订单总额
        String amountFee = SPStringUtils.isEmpty(mOrder.getOrderAmount()) ? "0.00" : mOrder.getOrderAmount();
        amountFeeTv.setText("¥" + amountFee);

        //操作按钮
        List<OrderButtonModel> buttonList = this.getOrderButtonModelByOrder(mOrder);
        // The button row is rebuilt from the order's flags on every refresh.
        this.buildProductButtonGallery(mButtonGallery, buttonList);

        //商品列表
        List<SPProduct> productList = mOrder.getProducts();
        // Without products the adapter is not replaced, so a list from an earlier load stays on
        // screen.
        if (productList != null) {
            // The adapter gets teamFounder, which may be null, and this activity as the listener
            // for buyAgain.
            SPGroupOrderDetailAdapter adapter = new SPGroupOrderDetailAdapter(this, teamFounder, productList, this);
            mProductList.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the group link and the phone button are handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.check_group_tv:
                //查看拼团
                Intent intent = new Intent(this, SPCollageDetailActivity.class);
                // Without team data, the collage screen opens with no "found_id" extra.
                if (teamFounder != null)
                    intent.putExtra("found_id", teamFounder.getFoundId());
                startActivity(intent);
                break;
            case R.id.call_phone_tv:
                String servicePhone = SPServerUtils.getServicePhone();
                if (!SPStringUtils.isEmpty(servicePhone)) {
                    // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                    // resolveActivity skips the launch when no app can handle the intent, which
                    // avoids ActivityNotFoundException.
                    Intent intent_phone = new Intent(Intent.ACTION_DIAL);
                    intent_phone.setData(Uri.parse("tel:" + servicePhone));
                    if (intent_phone.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent_phone);
                    }
                } else {
                    showToast("暂无客服电话");
                }
                break;
        }
    }

    /**
     * Buttons are added in a fixed order: pay, cancel, receive, shipping, then customer service,
     * which is always added last. A flag must equal exactly 1 to add its button. For example, pay
     * 1, cancel 1, receive 0 and shipping 0 give 支付 (667, light), 取消订单 (666, not light) and 联系客服
     * (701, light). The tags are what orderButtonClickListener switches on.
     */
    public List<OrderButtonModel> getOrderButtonModelByOrder(SPOrder order) {
        List<OrderButtonModel> datas = new ArrayList<>();

        if (order.getPayBtn() == 1) {
            datas.add(new OrderButtonModel("支付", 667, true));
        }
        if (order.getCancelBtn() == 1) {
            datas.add(new OrderButtonModel("取消订单", 666, false));
        }
        if (order.getReceiveBtn() == 1) {
            datas.add(new OrderButtonModel("确认收货", 668, true));
        }
        if (order.getShippingBtn() == 1) {
            datas.add(new OrderButtonModel("查看物流", 669, true));
        }
        datas.add(new OrderButtonModel("联系客服", 701, true));
        return datas;
    }

    /*
     * 订单操作按钮构建
     */
    private void buildProductButtonGallery(LinearLayout galleryLayout, List<OrderButtonModel> buttonList) {
        // Clearing first stops repeated refreshes from stacking duplicate buttons.
        galleryLayout.removeAllViews();
        if (buttonList != null) {
            for (int i = 0; i < buttonList.size(); i++) {
                OrderButtonModel buttonModel = buttonList.get(i);
                //构建Item按钮
                View itemView = LayoutInflater.from(this).inflate(R.layout.order_button_gallery_item, galleryLayout, false);
                TextView buttonView = (TextView) itemView.findViewById(R.id.id_index_gallery_item_button);
                //Text
                buttonView.setText(buttonModel.getText());
                // The tag holds the action code that orderButtonClickListener reads back.
                buttonView.setTag(buttonModel.getTag());
                // Light buttons get the red selector and red text; all others get white and black.
                if (buttonModel.isLight()) {
                    buttonView.setBackgroundResource(R.drawable.red_button_selector);
                    buttonView.setTextColor(this.getResources().getColor(R.color.red));
                } else {
                    buttonView.setBackgroundResource(R.drawable.white_button_selector);
                    buttonView.setTextColor(this.getResources().getColor(R.color.black));
                }
                // Every button shares this one listener, which tells them apart only by tag.
                buttonView.setOnClickListener(orderButtonClickListener);
                galleryLayout.addView(itemView);
            }
        }
    }

    /**
     * Parses the tag's string form back to an int and dispatches on it; an unknown tag reaches
     * default and does nothing.
     */
    public View.OnClickListener orderButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the inflated gallery button id is handled.
            if (v.getId() == R.id.id_index_gallery_item_button) {
                int tag = Integer.valueOf(v.getTag().toString());
                switch (tag) {
                    case 666: //取消订单
                        cancelOrder();
                        break;
                    // Payment opens the confirm screen in group-pay mode and identifies the order
                    // by its sn, not its id.
                    case 667: { //去支付
                        Intent it = new Intent(SPGroupOrderDetailActivity.this, SPConfirmGroupOrderActivity.class);
                        it.putExtra("group_pay", true);
                        it.putExtra("order_sn", mOrder.getOrderSn());
                        startActivity(it);
                    }
                    break;
                    case 668: //确认收货
                        confirmReceive();
                        break;
                    case 669: //查看物流
                        checkShipping(mOrder);
                        break;
                    case 701: //联系客服
                        connectCustomer();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /*
   * 确认收货
   */
    public void confirmReceive() {
        // When the user confirms, tag 668 comes back through clickOk.
        this.showConfirmDialog("确定收货?", "订单提醒", this, 668);
    }

    /*
    * 取消订单
    */
    public void cancelOrder() {
        // Only an order with pay status 0 gets the dialog; for any other status the tap does
        // nothing and shows no message.
        if (mOrder.getPayStatus() == 0) {
            //待付款才能取消订单
            this.showConfirmDialog("确定取消订单?", "订单提醒", this, 666);
        }
    }

    @Override
    public void clickOk(final int tag) {
        // The tags match those passed to showConfirmDialog; any other tag is ignored.
        if (tag == 666) {
            showLoadingSmallToast();
            // This is the inherited cancelOrder overload that takes the order id, not the
            // no-argument cancelOrder above.
            this.cancelOrder(mOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String apiName, Object successObj) {
                    hideLoadingSmallToast();
                    showSuccessToast(apiName);
                    // There is no direct refresh here: this broadcast reaches the activity's own
                    // OrderChangeReceiver, which calls refreshData.
                    sendBroadcast(new Intent("cancel_change"));
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String errMsg, int errType) {
                    hideLoadingSmallToast();
                    showFailedToast(errMsg);
                }
            });
        } else if (tag == 668) {
            showLoadingSmallToast();
            this.confirmOrder(mOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String apiName, Object successObj) {
                    hideLoadingSmallToast();
                    showSuccessToast(apiName);
                    // "receive_change" is not in this activity's filter, so the screen reloads
                    // through the direct refreshData call below.
                    sendBroadcast(new Intent("receive_change"));
                    refreshData();
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String errMsg, int errType) {
                    hideLoadingSmallToast();
                    showFailedToast(errMsg);
                }
            });
        }
    }

    /**
     * Adapter callback for a product. It opens the group product page with the team id and the
     * product's item id, and does nothing while teamFounder is null.
     */
    @Override
    public void buyAgain(SPProduct product) {
        if (teamFounder != null) {
            Intent intent = new Intent(this, SPGroupProductDetailActivity.class);
            intent.putExtra("team_id", teamFounder.getTeamId());
            intent.putExtra("item_id", product.getItemId());
            startActivity(intent);
        }
    }

    /* 接收广播，刷新数据 */
    class OrderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits deliveries to these two actions; either one triggers a
            // full reload.
            if (intent.getAction().equals("pay_change") || intent.getAction().equals("cancel_change")) {
                refreshData();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with registerReceiver in onCreate. Without it, the destroyed
        // activity would stay registered and be leaked.
        super.onDestroy();
        // 解绑广播
        unregisterReceiver(mReceiver);
    }
}
