/*
 * Lists self-pickup orders filtered by a status tab, paging through
 * SPPersonRequest.getSelfLiftOrderList into a refreshable recycler view. Choosing a tab sets the
 * type filter and reloads page one, and pull-to-refresh and load-more reuse that filter with the
 * shared pageIndex. Row actions reach the activity as Handler messages carrying an SPOrder. These
 * messages either open the detail or payment screens, or store currentOrder and ask for
 * confirmation, after which clickOk runs the cancel or receive request and reloads. Order-change
 * broadcasts also trigger a reload, through a receiver registered in onCreate and removed in
 * onDestroy.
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

/**
 * 自提订单列表
 */
public class SPSelfLiftOrderListActivity extends SPOrderBaseActivity implements SPConfirmDialog.ConfirmDialogListener,
        OnRefreshListener, OnLoadMoreListener, SPNormalOrderListAdapter.OnProductClickListener, View.OnClickListener {

    /**
     * Message code that opens an order's detail screen; the other codes in mHandler are bare
     * literals.
     */
    private static final int SHOW_DETAIL = 11;

    /**
     * Page number last requested, starting at 1; refreshData resets it, and loadMoreData moves it
     * forward and steps it back on failure.
     */
    private int pageIndex;
    /**
     * Status filter sent as the type request parameter, where an empty string asks for all orders;
     * only checkType sets it.
     */
    private String type;

    @BindView(R.id.status_all_tv)              TextView statusAllTv;
    @BindView(R.id.status_pay_tv)               TextView statusPayTv;
    @BindView(R.id.status_send_tv)              TextView statusSendTv;
    @BindView(R.id.status_receive_tv)           TextView statusReceiveTv;
    @BindView(R.id.status_finish_tv)            TextView statusFinishTv;
    @BindView(R.id.super_recycler_view)         SuperRefreshRecyclerView refreshRecyclerView;

    private SPNormalOrderListAdapter mAdapter;
    /**
     * Orders currently shown: a non-empty refresh replaces the whole list, and load more appends
     * to it.
     */
    private List<SPOrder> orders;
    /**
     * Order that a pending confirmation dialog refers to; the handler sets it before cancelOrder
     * or confirmReceive so that clickOk knows which order to act on.
     */
    private SPOrder currentOrder;

    /**
     * Receives row actions: the adapter gets this handler in initSubViews, and each message
     * carries the affected SPOrder in obj, except 701, which ignores obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Opens the detail screen for the order, passing only its id.
                case SHOW_DETAIL:
                    Intent intent = new Intent(SPSelfLiftOrderListActivity.this, SPNormalOrderDetailActivity.class);
                    intent.putExtra("orderId", ((SPOrder)msg.obj).getOrderId());
                    startActivity(intent);
                    break;
                case 669:
                    checkShipping((SPOrder) msg.obj);
                    break;
                // Remembers the order, then cancelOrder chooses between the refund screen and a
                // cancel confirmation.
                case 666:
                    currentOrder = (SPOrder) msg.obj;
                    cancelOrder();
                    break;
                // Sends the order to the pay list, first recording fellBack = 3 and the order id
                // on the application singleton, where other screens can read them.
                case 667:
                    currentOrder = (SPOrder) msg.obj;
                    SPMobileApplication.getInstance().fellBack = 3;
                    SPMobileApplication.getInstance().orderId = currentOrder.getOrderId();
                    Intent payIntent = new Intent(SPSelfLiftOrderListActivity.this, SPPayListActivity.class);
                    // Orders with a positive shop id are flagged as self-pickup before being
                    // passed on.
                    if (currentOrder.getShopId() > 0){
                        currentOrder.setLifting(true);
                    }
                    payIntent.putExtra("order", currentOrder);
                    startActivity(payIntent);
                    break;
                // Remembers the order and asks for receipt confirmation; the actual request runs
                // later in clickOk.
                case 668:
                    currentOrder = (SPOrder) msg.obj;
                    confirmReceive();
                    break;
                case 702:
                    cancelInfo((SPOrder) msg.obj);
                    break;
                case 701:
                    connectCustomer();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receiver created and registered in onCreate; onDestroy unregisters it.
     */
    private SPSelfLiftOrderListActivity.OrderChangeReceiver mReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "自提订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_order_list);
        // Fills the @BindView fields, which initSubViews, initEvent and initData all dereference,
        // so binding has to come before them.
        ButterKnife.bind(this);
        // Listens for the five order-change actions; OrderChangeReceiver checks for the same set.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay_change");
        intentFilter.addAction("cancel_change");
        intentFilter.addAction("receive_change");
        intentFilter.addAction("apply_change");
        intentFilter.addAction("comment_change");
        mReceiver = new SPSelfLiftOrderListActivity.OrderChangeReceiver();
        registerReceiver(mReceiver, intentFilter);
        super.init();
    }

    @Override
    public void initSubViews() {
        // showEmpty displays this layout when a refresh yields no orders.
        View emptyView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        // This activity serves as both the refresh listener and the load-more listener.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        Drawable spacingDrawable = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(spacingDrawable));
        // The adapter gets mHandler for row actions and this activity as its
        // OnProductClickListener, which handles applyReturn and checkReturn.
        mAdapter = new SPNormalOrderListAdapter(this, mHandler, this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        statusAllTv.setOnClickListener(this);
        statusPayTv.setOnClickListener(this);
        statusSendTv.setOnClickListener(this);
        statusReceiveTv.setOnClickListener(this);
        statusFinishTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The starting tab comes from the orderStatus extra and defaults to 0 (all orders);
        // checkType then loads the first page.
        int status = getIntent().getIntExtra("orderStatus", 0);
        // The receive tab is hidden and the send tab gets a pickup label, so only four tabs can be
        // reached by tapping.
        statusReceiveTv.setVisibility(View.GONE);
        statusSendTv.setText("待自提");
        checkType(status);
    }

    @Override
    public void onClick(View v) {
        // Each tab maps to a status index for checkType: all 0, pay 1, send 2, receive 3, finish
        // 4.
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
     * Sets the type filter for a tab index, colours that tab red and the rest color_font_333, then
     * reloads. For example, status 2 sets WAITSEND and turns the send tab red, while an unknown
     * value such as 7 falls to default and behaves like 0.
     */
    private void checkType(int status){
        switch (status){
            case 0:
                type = "";
                statusAllTv.setTextColor(getResources().getColor(R.color.red));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 1:
                type = "WAITPAY";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.red));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 2:
                type = "WAITSEND";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.red));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 3:
                type = "WAITRECEIVE";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.red));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
            case 4:
                type = "FINISH";
                statusAllTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.red));
                break;
            default:
                type = "";
                statusAllTv.setTextColor(getResources().getColor(R.color.red));
                statusPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusSendTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusReceiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                statusFinishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;
        }
        // Every tab change, including reselecting the current tab, discards the list and starts
        // again at page one.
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
     * Reloads page 1 with the current type. A non-empty list result replaces orders, is flagged as
     * self-pickup by dealModel and is shown; null, a non-list or an empty list shows the empty
     * view and leaves orders as it was.
     */
    public void refreshData() {
        pageIndex = 1;

        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", pageIndex);
        // Only refresh shows the loading toast, and both of its callbacks hide the toast first.
        showLoadingSmallToast();
        SPPersonRequest.getSelfLiftOrderList(params, new SPSuccessListener(){
            @Override
            public void onResponse(String successMsg, Object data) {
                hideLoadingSmallToast();
                // Stops the pull-to-refresh spinner on success and failure alike, whether or not
                // the user pulled.
                refreshRecyclerView.setRefreshing(false);
                // Only an ArrayList instance counts as a result; any other type goes to the empty
                // view.
                if (data != null && data instanceof ArrayList && ((ArrayList)data).size() > 0){
                    orders = (List<SPOrder>) data;
                    dealModel();
                    mAdapter.updateData(orders);
                    refreshRecyclerView.showData();
                }else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener(this){
            @Override
            public void onResponse(String msg, int code) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    /**
     * Requests the next page with the current type and appends a non-empty result to orders. The
     * page number is raised before the request and lowered on failure, so after a failed attempt
     * at page 3 the index is back at 2 and the next load more asks for page 3 again.
     */
    public void loadMoreData() {
        pageIndex = pageIndex + 1;
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", pageIndex);

        SPPersonRequest.getSelfLiftOrderList(params, new SPSuccessListener(){
            @Override
            public void onResponse(String successMsg, Object data) {
                refreshRecyclerView.setLoadingMore(false);
                // An empty or non-list page only stops the load-more indicator and leaves the list
                // unchanged.
                if (data != null && data instanceof ArrayList && ((ArrayList)data).size() > 0){
                    List<SPOrder> moreOrders = (List<SPOrder>) data;
                    orders.addAll(moreOrders);
                    mAdapter.updateData(orders);
                }
            }
        }, new SPFailureListener(this){
            @Override
            public void onResponse(String msg, int code) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                pageIndex--;
            }
        });
    }

    /** Every order here is picked up at a shop: marks the new list's orders as self-pickup orders. */
    private void dealModel() {
        for (SPOrder order : orders) {
            order.setLifting(true);
        }
    }

    /**
     * Only shows the dialog; request code 668 brings the answer back to clickOk, which sends the
     * receipt request for currentOrder.
     */
    public void confirmReceive(){
        showConfirmDialog("确定收货?", "订单提醒", SPSelfLiftOrderListActivity.this, 668);
    }

    /**
     * A paid order (payStatus 1) goes to SPRefundOrderActivity instead of being cancelled
     * directly; any other pay status asks for confirmation under code 666.
     */
    public void cancelOrder(){
        if (currentOrder.getPayStatus() == 1){
            Intent intent = new Intent(this, SPRefundOrderActivity.class);
            intent.putExtra("order", currentOrder);
            startActivity(intent);
        }else {
            showConfirmDialog("确定取消订单?", "订单提醒", SPSelfLiftOrderListActivity.this, 666);
        }

    }

    @Override
    public void clickOk(int requestCode) {
        if (requestCode == 666){
            showLoadingSmallToast();
            // Calls the inherited three-argument cancelOrder with the order id, not this class's
            // no-argument cancelOrder.
            cancelOrder(currentOrder.getOrderId(),new SPSuccessListener() {
                @Override
                public void onResponse(String successMsg, Object data) {
                    hideLoadingSmallToast();
                    showSuccessToast(successMsg);
                    refreshData();
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String msg, int code) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });
        }else if (requestCode == 668){
            showLoadingSmallToast();
            confirmOrder(currentOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String successMsg, Object data) {
                    hideLoadingSmallToast();
                    showSuccessToast(successMsg);
                    refreshData();
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String msg, int code) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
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
     * Its action check repeats the filter registered in onCreate, so every broadcast it receives
     * reloads page 1 with the current tab's type.
     */
    class OrderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("pay_change")
                    || intent.getAction().equals("cancel_change")
                    || intent.getAction().equals("receive_change")
                    || intent.getAction().equals("apply_change")
                    || intent.getAction().equals("comment_change"))
                refreshData();
        }
    }
}
