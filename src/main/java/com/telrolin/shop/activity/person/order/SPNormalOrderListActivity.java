/*
 * Shows orders as a paged, pull-to-refresh list filtered by status tabs, and turns the list's
 * order buttons into cancel, pay, confirm-receipt, shipping, detail and after-sale actions. Tab
 * clicks and the starting orderStatus extra go through checkType, which sets the type filter and
 * reloads page 1. refreshData replaces the list and loadMoreData appends the next page, both
 * through getOrderList. Order actions arrive as Message objects on mHandler. Those that need a
 * confirm dialog store the order in currentOrder so clickOk can act on it later. A broadcast
 * receiver registered in onCreate and removed in onDestroy reloads the current tab when an
 * order-change action is broadcast.
 */
package com.telrolin.shop.activity.person.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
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
import com.telrolin.shop.activity.common.SPPayListActivity;
import com.telrolin.shop.adapter.ListDividerItemDecoration;
import com.telrolin.shop.adapter.SPNormalOrderListAdapter;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.utils.SPConfirmDialog;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SPNormalOrderListActivity extends SPOrderBaseActivity implements SPConfirmDialog.ConfirmDialogListener, OnRefreshListener, OnLoadMoreListener, SPNormalOrderListAdapter.OnProductClickListener,View.OnClickListener {

    @BindView(R.id.status_all_tv)
    TextView statusAllTv;
    @BindView(R.id.status_pay_tv)
    TextView statusPayTv;
    @BindView(R.id.status_send_tv)
    TextView statusSendTv;
    @BindView(R.id.status_receive_tv)
    TextView statusReceiveTv;
    @BindView(R.id.status_finish_tv)
    TextView statusFinishTv;
    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    private SPNormalOrderListAdapter mAdapter;

    /**
     * The 1-based page last requested; refreshData resets it to 1 and loadMoreData moves it
     * forward, stepping it back if that request fails.
     */
    private int pageIndex;
    /**
     * Status filter sent as the type request parameter; checkType sets it to WAITPAY, WAITSEND,
     * WAITRECEIVE, FINISH, or empty for the all tab.
     */
    private String type;
    /**
     * The list the adapter shows; each non-empty refresh replaces it and load-more appends to it
     * in place.
     */
    private List<SPOrder> orders;
    /**
     * The order picked from the list, kept from the moment a confirm dialog is shown until clickOk
     * reads its id.
     */
    private SPOrder currentOrder;
    /**
     * Kept so onDestroy can unregister the same receiver instance that onCreate registered.
     */
    private OrderChangeReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "我的订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_order_list);
        ButterKnife.bind(this);
        //注册广播
        IntentFilter mFilter = new IntentFilter();
        // These five action names are checked again in OrderChangeReceiver, so adding an action
        // means changing both places.
        mFilter.addAction("pay_change");
        mFilter.addAction("cancel_change");
        mFilter.addAction("receive_change");
        mFilter.addAction("apply_change");
        mFilter.addAction("comment_change");
        mReceiver = new OrderChangeReceiver();
        // Paired with unregisterReceiver in onDestroy.
        this.registerReceiver(mReceiver, mFilter);

        init();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            switch (msg.what) {
                case 666:
                    // Stored before the dialog opens because clickOk, not this handler, sends the
                    // cancel request.
                    currentOrder = (SPOrder) msg.obj;
                    cancelOrder();
                    break;
                case 701:
                    connectCustomer();
                    break;
                case 702:
                    cancelInfo((SPOrder) msg.obj);
                    break;
                case 667:
                    currentOrder = (SPOrder) msg.obj;
                    // Sets shared fields on the application object (fellBack 3 and this order's
                    // id) before the payment list opens.
                    SPMobileApplication.getInstance().fellBack = 3;
                    SPMobileApplication.getInstance().orderId = currentOrder.getOrderId();
                    Intent intent = new Intent(SPNormalOrderListActivity.this, SPPayListActivity.class);
                    // Applies the same shopId rule as dealModel, marking a shop order as
                    // self-pickup before it is passed in the intent.
                    if (currentOrder.getShopId() > 0) {
                        currentOrder.setLifting(true);
                    }
                    intent.putExtra("order", currentOrder);
                    startActivity(intent);
                    break;
                case 668:
                    // Stored for clickOk, which sends the confirm request once the dialog is
                    // accepted.
                    currentOrder = (SPOrder) msg.obj;
                    confirmReceive();
                    break;
                case 669:
                    checkShipping((SPOrder) msg.obj);
                    break;
                // The detail screen gets only the order id, not the SPOrder object.
                case 11: {
                    Intent detailIntent = new Intent(SPNormalOrderListActivity.this, SPNormalOrderDetailActivity.class);
                    detailIntent.putExtra("orderId",((SPOrder)msg.obj).getOrderId());
                    startActivity(detailIntent);
                    break;
                }
            }
        }
    };


    @Override
    public void initSubViews() {
        // showEmpty switches to this layout when a refresh returns no orders.
        View emptyView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        // The activity is passed as both listeners, so pulling down calls onRefresh and reaching
        // the end calls onLoadMore.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_grid_product_list);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(divider));
        // The adapter gets mHandler, to which order buttons post their messages, and the activity
        // itself.
        mAdapter = new SPNormalOrderListAdapter(this, mHandler, this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        // All five tabs share onClick, which maps each view id to a tab index for checkType.
        statusAllTv.setOnClickListener(this);
        statusPayTv.setOnClickListener(this);
        statusSendTv.setOnClickListener(this);
        statusReceiveTv.setOnClickListener(this);
        statusFinishTv.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // orderStatus uses the same 0-4 tab index as onClick; a missing extra gives 0, the all
        // tab.
        int status = getIntent().getIntExtra("orderStatus", 0);
        boolean isLifting = getIntent().getBooleanExtra("isLifting", false);
        // Hiding the receive tab only removes it from view; an orderStatus of 3 still selects
        // WAITRECEIVE below.
        if (isLifting)
            statusReceiveTv.setVisibility(View.GONE);
        else
            statusReceiveTv.setVisibility(View.VISIBLE);
        checkType(status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.status_all_tv:
                checkType(0);
                break;
            case R.id.status_pay_tv:
                checkType(1);
                break;
            case R.id.status_send_tv:
                checkType(2);
                break;
            case R.id.status_receive_tv:
                checkType(3);
                break;
            case R.id.status_finish_tv:
                checkType(4);
                break;
            default:
                break;
        }
    }

    /**
     * 切换订单状态查询
     *
     * @param type
     */
    private void checkType(int type) {
        // Each case sets the filter and paints the chosen tab red and the other four
        // color_font_333. An index outside 0-4 falls back to the all tab. For example,
        // checkType(2) sets WAITSEND, turns statusSendTv red, then loads page 1.
        switch (type) {
            case 0:
                this.type = "";
                statusAllTv.setTextColor(getResources().getColor(R.color.red));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 1:
                this.type = "WAITPAY";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.red));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 2:
                this.type = "WAITSEND";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.red));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 3:
                this.type = "WAITRECEIVE";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.red));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 4:
                this.type = "FINISH";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.red));
                break;
            default:
                this.type = "";
                statusAllTv.setTextColor(getResources().getColor(R.color.red));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
        }
        // Every tab switch reloads from page 1, so pages loaded under the previous filter are
        // replaced.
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
     * 刷新数据
     */
    public void refreshData() {
        // Reset before the request so the next loadMoreData asks for page 2.
        pageIndex = 1;
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", pageIndex);
        showLoadingSmallToast();
        getOrderList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String message, Object obj) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // A result that is null, not an ArrayList, or empty shows the empty view, and
                // orders keeps its previous contents.
                if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                    // dealModel runs on the new list before the adapter receives it, so shop
                    // orders already carry the self-pickup flag.
                    orders = (List<SPOrder>) obj;
                    dealModel();
                    mAdapter.updateData(orders);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String error, int status) {
                hideLoadingSmallToast();
                // On failure the list keeps what it showed before; only the loading toast and
                // refresh state are cleared.
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(error);
            }
        });
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // Advanced before the request is sent; after a refresh this moves pageIndex from 1 to 2.
        pageIndex ++;
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", pageIndex);
        getOrderList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String message, Object obj) {
                refreshRecyclerView.setLoadingMore(false);
                // An empty page adds nothing and leaves pageIndex advanced.
                if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                    List<SPOrder> result = (List<SPOrder>) obj;
                    // Appends to the list set by the last successful refresh, so a refresh must
                    // have filled orders first.
                    orders.addAll(result);
                    mAdapter.updateData(orders);
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String error, int status) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(error);
                // Rolled back so the next load-more retries the same page: if page 2 fails,
                // pageIndex returns to 1 and the next attempt asks for 2 again.
                pageIndex--;
            }
        });
    }

    /** One page of this list's orders; the virtual list asks for its own. */
    protected void getOrderList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPPersonRequest.getNormalOrderList(params, successListener, failureListener);
    }

    /** Marks the new list's orders picked up at a shop (shopId above 0) as self-pickup orders. */
    private void dealModel() {
        for (SPOrder order : orders) {
            order.setLifting(order.getShopId() > 0);
        }
    }

    /**
     * 确认收货
     */
    public void confirmReceive() {
        // The last argument, 668, comes back as tag in clickOk.
        showConfirmDialog("确定收货?", "订单提醒", this, 668);
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        // Orders with payStatus 1 open SPRefundOrderActivity instead of a cancel dialog, so
        // clickOk never receives tag 666 for them.
        if (currentOrder.getPayStatus()==1){
            Intent intent=new Intent(this,SPRefundOrderActivity.class);
            intent.putExtra("order",currentOrder);
            startActivity(intent);
        }else {
            // The last argument, 666, comes back as tag in clickOk.
            showConfirmDialog("确定取消订单?", "订单提醒", this, 666);
        }
    }

    @Override
    public void clickOk(int tag) {
        // tag is the number passed to showConfirmDialog. Both branches act on currentOrder's id
        // and reload page 1 on success, and any other tag does nothing.
        if (tag == 666) {
            showLoadingSmallToast();
            cancelOrder(currentOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String message, Object obj) {
                    hideLoadingSmallToast();
                    showSuccessToast(message);
                    refreshData();
                }
            }, new SPFailureListener(SPNormalOrderListActivity.this) {
                @Override
                public void onResponse(String error, int status) {
                    hideLoadingSmallToast();
                    showFailedToast(error);
                }
            });
        } else if (tag == 668) {
            showLoadingSmallToast();
            confirmOrder(currentOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String message, Object obj) {
                    hideLoadingSmallToast();
                    showSuccessToast(message);
                    refreshData();
                }
            }, new SPFailureListener(SPNormalOrderListActivity.this) {
                @Override
                public void onResponse(String error, int status) {
                    hideLoadingSmallToast();
                    showFailedToast(error);
                }
            });
        }
    }

    @Override
    public void applyReturn(SPProduct product) {
        Intent intent = new Intent(this, SPApplyAfterSaleActivity.class);
        // The record id is turned into a String by concatenation before it goes into the intent.
        intent.putExtra("rec_id", product.getRecId() + "");
        startActivity(intent);
    }

    @Override
    public void checkReturn(SPProduct product) {
        // The return id fills the %s in the page address, and the page opens in
        // SPCommonWebActivity under the given title.
        String url = String.format("http://www.shop.example//index.php?m=api&c=order&a=return_goods_info&id=%s", product.getReturnId());
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "查看退款");
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销监听器
        this.unregisterReceiver(mReceiver);
    }

    /**
     * Checks the action against the five registered names and reloads the current tab from page 1
     * on any of them, so an order change broadcast elsewhere shows up in this list.
     */
    class OrderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent.getAction().equals("pay_change"))
                    || (intent.getAction().equals("cancel_change"))
                    || (intent.getAction().equals("receive_change"))
                    || (intent.getAction().equals("apply_change"))
                    || (intent.getAction().equals("comment_change"))) {

                refreshData();
            }
        }
    }
}
