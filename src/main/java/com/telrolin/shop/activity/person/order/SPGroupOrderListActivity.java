/*
 * Shows the user's group-buy orders as a paged list with pull-to-refresh, filtered by one of six
 * status tabs. A tab click goes to checkType, which stores the filter in type, highlights that tab
 * and calls refreshData for page 1; onLoadMore calls loadMoreData, which fetches the next page and
 * appends it to orders. The adapter is given mHandler, and row actions arrive there as messages
 * carrying an SPOrder. For cancel and confirm-receipt, the handler stores currentOrder and shows a
 * confirm dialog; clickOk later sends the matching request and reloads page 1. A broadcast
 * receiver registered in onCreate and unregistered in onDestroy also reloads page 1 when an
 * order-change action arrives.
 */
package com.telrolin.shop.activity.person.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.common.SPOrderBaseActivity;
import com.telrolin.shop.activity.shop.SPConfirmGroupOrderActivity;
import com.telrolin.shop.adapter.ListDividerItemDecoration;
import com.telrolin.shop.adapter.SPGroupOrderListAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.utils.SPConfirmDialog;
import com.telrolin.shop.utils.SPServerUtils;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:拼团订单列表
 */

public class SPGroupOrderListActivity extends SPOrderBaseActivity implements SPConfirmDialog.ConfirmDialogListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener, SPGroupOrderListAdapter.OnProductClickListener {
    /**
     * Sent as the "type" request parameter. The empty string is used for the all-orders tab (index
     * 0 and the default case).
     */
    private String type; //WAITPAY待付款，WAITTEAM待成团，WAITSEND待发货，WAITRECEIVE待收货，WAITCCOMMENT待评价
    /**
     * One-based page number. refreshData resets it to 1, loadMoreData increments it before
     * requesting, and a failed load-more rolls it back.
     */
    private int mPageIndex = 1;
    /**
     * Set by the handler before a confirm dialog opens. clickOk reads its order id, so it must
     * hold the order the dialog was shown for.
     */
    private SPOrder currentOrder;
    @BindView(R.id.status_all_tv)
    TextView statusAllTv;
    @BindView(R.id.status_pay_tv)
    TextView statusPayTv;
    @BindView(R.id.status_group_tv)
    TextView statusGroupTv;
    @BindView(R.id.status_send_tv)
    TextView statusSendTv;
    @BindView(R.id.status_receive_tv)
    TextView statusReceiveTv;
    @BindView(R.id.status_finish_tv)
    TextView statusFinishTv;
    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    private SPGroupOrderListAdapter mAdapter;
    /**
     * 订单状态改变的广播接收类
     */
    private OrderChangeReceiver mReceiver;
    /**
     * Holds the list from the last non-empty refresh. loadMoreData appends to this same list in
     * place and passes it back to the adapter.
     */
    private List<SPOrder> orders;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11: //查看详情
                    Intent intent = new Intent(SPGroupOrderListActivity.this, SPGroupOrderDetailActivity.class);
                    // The detail screen gets the order id, while the payment screen in case 667
                    // gets the order serial number.
                    intent.putExtra("orderId", ((SPOrder) msg.obj).getOrderId());
                    startActivity(intent);
                    break;
                case 666: // 取消订单
                    currentOrder = (SPOrder) msg.obj;
                    cancelOrder();
                    break;
                case 667: // 付款
                    SPOrder mOrder = (SPOrder) msg.obj;
                    Intent payIntent = new Intent(SPGroupOrderListActivity.this, SPConfirmGroupOrderActivity.class);
                    // group_pay=true together with order_sn opens the confirm-order screen in
                    // group payment mode for an existing order.
                    payIntent.putExtra("group_pay", true);
                    payIntent.putExtra("order_sn", mOrder.getOrderSn());
                    startActivity(payIntent);
                    break;
                case 668: // 收货
                    currentOrder = (SPOrder) msg.obj;
                    confirmReceive();
                    break;
                case 700: // 评价
                    startActivity(new Intent(SPGroupOrderListActivity.this, SPCommentCenterActivity.class));
                    break;
                case 669: // 查看物流
                    checkShipping((SPOrder) msg.obj);
                    break;
                case 701: // 联系商家
                    // The dialer opens only if a service phone is set and some app can handle
                    // ACTION_DIAL. Otherwise the tap does nothing, without any message.
                    if (!SPStringUtils.isEmpty(SPServerUtils.getServicePhone())) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + SPServerUtils.getServicePhone()));
                        if (dialIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(dialIntent);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "拼团订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_order_list);
        // Binding must come before anything touches the @BindView fields; initSubViews and
        // checkType use them.
        ButterKnife.bind(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_change");
        filter.addAction("cancel_change");
        filter.addAction("receive_change");
        filter.addAction("apply_change");
        filter.addAction("comment_change");
        mReceiver = new OrderChangeReceiver();
        // Paired with unregisterReceiver in onDestroy. The filter admits only the five actions
        // that OrderChangeReceiver checks.
        registerReceiver(mReceiver, filter);
        super.init();
    }

    @Override
    public void initSubViews() {
        View emptyView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        // Passes this activity as both the refresh listener and the load-more listener, so pull
        // gestures reach onRefresh and onLoadMore.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        refreshRecyclerView.setRefreshEnabled(true);                // 是否启用下拉刷新功能
        refreshRecyclerView.setLoadingMoreEnable(true);              // 是否启用上拉加载功能
        Drawable drawable = getResources().getDrawable(R.drawable.divider_grid_product_list);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawable));
        // The adapter gets mHandler for order actions and this activity for product return actions
        // (applyReturn and checkReturn).
        mAdapter = new SPGroupOrderListAdapter(this, mHandler, this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        statusAllTv.setOnClickListener(this);
        statusPayTv.setOnClickListener(this);
        statusGroupTv.setOnClickListener(this);
        statusSendTv.setOnClickListener(this);
        statusReceiveTv.setOnClickListener(this);
        statusFinishTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Opens on the all-orders tab, which also triggers the first page load.
        checkType(0);
    }

    @Override
    public void onClick(View view) {
        // Maps the six tab views to indexes 0 to 5 for checkType. Any other view id is ignored.
        switch (view.getId()) {
            case R.id.status_all_tv:
                checkType(0);
                break;
            case R.id.status_pay_tv:
                checkType(1);
                break;
            case R.id.status_group_tv:
                checkType(2);
                break;
            case R.id.status_send_tv:
                checkType(3);
                break;
            case R.id.status_receive_tv:
                checkType(4);
                break;
            case R.id.status_finish_tv:
                checkType(5);
                break;
            default:
                break;
        }
    }

    /**
     * Sets type for the chosen tab, colours that tab red and the other five with the normal font
     * colour, then reloads. For example, index 2 gives type "WAITTEAM" with the group tab red. An
     * index outside 0 to 5 behaves like index 0.
     */
    private void checkType(int tabIndex) {
        switch (tabIndex) {
            case 0:
                type = "";
                statusAllTv.setTextColor(getResources().getColor(R.color.red));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusGroupTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 1:
                type = "WAITPAY";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.red));
                statusGroupTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 2:
                type = "WAITTEAM";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusGroupTv.setTextColor(getResources().getColor(R.color.red));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 3:
                type = "WAITSEND";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusGroupTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.red));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 4:
                type = "WAITRECEIVE";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusGroupTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.red));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 5:
                type = "WAITCCOMMENT";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusGroupTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.red));
                break;
            default:
                type = "";
                statusAllTv.setTextColor(getResources().getColor(R.color.red));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusGroupTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
        }
        // Runs on every call, including a re-click of the current tab, so selecting a tab always
        // restarts from page 1.
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    /**
     * Fetches page 1 for the current type. For example, on tab 1 the request carries type=WAITPAY
     * and p=1. A loading toast is shown before the request, and both callbacks hide it and stop
     * the refresh spinner.
     */
    private void refreshData() {
        mPageIndex = 1;
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", mPageIndex);
        showLoadingSmallToast();
        SPPersonRequest.getGroupOrderList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String message, Object obj) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // Only a non-empty ArrayList counts as data. null, any other type and an empty
                // list all show the empty view instead.
                if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                    // Replaces orders with the new first page, so later load-more calls append to
                    // this list.
                    orders = (List<SPOrder>) obj;
                    mAdapter.updateData(orders);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String message, int status) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(message);
            }
        });
    }

    /**
     * Requests the next page with the same type. For example, after page 2 is loaded it asks for
     * p=3. If that fails, mPageIndex goes back to 2, so the next attempt asks for page 3 again. An
     * empty result appends nothing.
     */
    public void loadMoreData() {
        mPageIndex++;
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", mPageIndex);
        SPPersonRequest.getGroupOrderList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String message, Object obj) {
                refreshRecyclerView.setLoadingMore(false);
                if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                    List<SPOrder> objList = (List<SPOrder>) obj;
                    // Appends in place to the list set by refreshData, then gives the whole list
                    // to the adapter.
                    orders.addAll(objList);
                    mAdapter.updateData(orders);
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String message, int status) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(message);
                mPageIndex--;
            }
        });
    }

    /**
     * 确认收货
     */
    public void confirmReceive() {
        // Uses 668, the same code clickOk checks, and passes this activity as the listener so
        // clickOk receives it.
        showConfirmDialog("确定收货?", "订单提醒", this, 668);
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        // Only an order with pay status 0 gets the cancel dialog. For any other status the action
        // does nothing.
        if (currentOrder.getPayStatus() == 0) {// 判断是未付款状态
            showConfirmDialog("确定取消订单", "订单提醒", this, 666);
        }
    }

    /**
     * Called with the code the dialog was opened with: 666 cancels currentOrder and 668 confirms
     * its receipt. On success it shows the server message and reloads page 1. On failure it only
     * shows the message and leaves the list unchanged.
     */
    @Override
    public void clickOk(int code) {
        if (code == 666) {
            showLoadingSmallToast();
            cancelOrder(currentOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String message, Object obj) {
                    hideLoadingSmallToast();
                    showSuccessToast(message);
                    refreshData();
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String message, int status) {
                    hideLoadingSmallToast();
                    showFailedToast(message);
                }
            });
        } else if (code == 668) {
            showLoadingSmallToast();
            confirmOrder(currentOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String message, Object obj) {
                    hideLoadingSmallToast();
                    showSuccessToast(message);
                    refreshData();
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String message, int status) {
                    hideLoadingSmallToast();
                    showFailedToast(message);
                }
            });
        }
    }

    @Override
    public void applyReturn(SPProduct product) {
        Intent intent = new Intent(this, SPApplyAfterSaleActivity.class);
        intent.putExtra("rec_id", "" + product.getRecId());
        startActivity(intent);
    }

    @Override
    public void checkReturn(SPProduct product) {
        // The product's return id is put into the fixed web address through %s, and the page opens
        // in the common web view titled "查看退款".
        String url = String.format("http://www.shop.example//index.php?m=api&c=order&a=return_goods_info&id=%s", product.getReturnId());
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "查看退款");
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Each of the five order-change actions does the same thing: a page-1 reload with the current
     * tab's type. Any other action is ignored.
     */
    class OrderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            if (intent.getAction().equals("pay_change")) {
                refreshData();
            } else if (intent.getAction().equals("cancel_change")) {
                refreshData();
            } else if (intent.getAction().equals("receive_change")) {
                refreshData();
            } else if (intent.getAction().equals("apply_change")) {
                refreshData();
            } else if (intent.getAction().equals("comment_change")) {
                refreshData();
            }
        }
    }
}
