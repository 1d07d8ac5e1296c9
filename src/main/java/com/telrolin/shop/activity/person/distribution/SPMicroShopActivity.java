/*
 * Shows the signed-in user's distribution store: a header with banner, avatar, store name and two
 * counts sits above a two-column grid of the store's goods, with pull-to-refresh, paging and a
 * share button. onCreate sets up the share SDK keys and registers a receiver for the
 * "distribut_change" broadcast before calling the base init. refreshData sends two independent
 * requests, one for the store info and one for page 1 of the goods, and each reply clears the
 * loading indicators on its own. loadMoreData appends later pages, tracked by mPageIndex. A
 * "distribut_change" broadcast, such as the one SPMicroShopDistributeActivity sends after deleting
 * goods, reloads everything.
 */
package com.telrolin.shop.activity.person.distribution;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.DividerGridItemDecoration;
import com.telrolin.shop.adapter.SPMicroShopGoodAdapter;
import com.telrolin.shop.common.SPMobileConstants;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.distribute.SPStoreGood;
import com.telrolin.shop.model.distribute.SPStoreInfo;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的微店界面
 */

public class SPMicroShopActivity extends SPBaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Filled by ButterKnife.bind in onCreate through SPMicroShopActivity_ViewBinding, so it is
     * null before that call.
     */
    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    private TextView allGoodsTv, newGoodsTv, storeNameTv;
    private ImageView shareImageView;
    private ImageView storeBanner, storeImg;
    private LinearLayout allGoodsLl, hasGoodsLl;

    /**
     * One-based number of the last goods page asked for. refreshData resets it to 1, and
     * loadMoreData moves it back when a page comes back empty or fails.
     */
    private int mPageIndex = 1;

    private SPMicroShopGoodAdapter mAdapter;
    /**
     * List shown by the grid. refreshData replaces the reference with the server's list, and
     * loadMoreData appends to whatever list it points to at that moment.
     */
    private List<SPStoreGood> storeGoods;


    /**
     * Latest store info from the server. share() does nothing while this is still null.
     */
    private SPStoreInfo storeInfo;

    private DistributChangeReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true,true , "我的微店");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_micro_shop);
        ButterKnife.bind(this);

        // Ties the share SDK instance to this activity. onDestroy releases it.
        UMShareAPI.get(this);
        // Keys for the share platforms have to be set before share() opens the share panel.
        PlatformConfig.setQQZone(SPMobileConstants.pluginQQAppid, SPMobileConstants.pluginQQSecret);
        PlatformConfig.setWeixin(SPMobileConstants.pluginWeixinAppid, SPMobileConstants.pluginWeixinSecret);

        IntentFilter filter = new IntentFilter();
        filter.addAction("distribut_change");
        mReceiver = new DistributChangeReceiver();
        // Unregistered in onDestroy. While registered, every "distribut_change" broadcast runs
        // refreshData.
        registerReceiver(mReceiver, filter);

        super.init();

    }
    @SuppressLint("RtlHardcoded")  //忽略Lint使用左右方向
    @Override
    public void initSubViews() {
        // The share icon goes into the title bar of the base layout, aligned right with a 70-pixel
        // right margin, since setMargins takes pixels.
        FrameLayout titleFrameLayout = (FrameLayout)findViewById(R.id.title_normal_layout);
        shareImageView = new ImageView(this);
        shareImageView.setImageResource(R.drawable.icon_share);
        FrameLayout.LayoutParams shareParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        shareParams.gravity = Gravity.RIGHT;
        shareParams.setMargins(0, 0 , 70, 0);
        titleFrameLayout.addView(shareImageView, shareParams);


        // Two-column grid. This activity serves as both the refresh listener and the load-more
        // listener.
        refreshRecyclerView.init(new GridLayoutManager(this, 2), this , this);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_grid_normal_shape);
        refreshRecyclerView.addItemDecoration(new DividerGridItemDecoration(dividerDrawable));
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);

        // Inflated without a parent. SmartRecyclerAdapter shows it above the goods items as a
        // header row.
        View view = LayoutInflater.from(this).inflate(R.layout.spmicro_shop_header , null, false);

        storeBanner = (ImageView)view.findViewById(R.id.store_banner);
        storeImg = (ImageView)view.findViewById(R.id.store_img);
        allGoodsLl = (LinearLayout)view.findViewById(R.id.all_goods_ll);
        hasGoodsLl = (LinearLayout)view.findViewById(R.id.has_goods_ll);

        storeNameTv = (TextView)view.findViewById(R.id.store_name_tv);
        allGoodsTv = (TextView)view.findViewById(R.id.all_goods_tv);
        newGoodsTv = (TextView)view.findViewById(R.id.new_goods_tv);

        storeGoods = new ArrayList<>();
        // At first the adapter and storeGoods share this same list instance.
        mAdapter = new SPMicroShopGoodAdapter(this , storeGoods);
        SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(mAdapter);
        adapter.setHeaderView(view);
        refreshRecyclerView.setAdapter(adapter);

    }

    @Override
    public void initEvent() {
        allGoodsLl.setOnClickListener(this);
        hasGoodsLl.setOnClickListener(this);

        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
    }


    @Override
    public void initData() {
        refreshData();
    }

    /**
     * all_goods_ll opens SPDistributeListActivity with hasShop set to true. has_goods_ll opens
     * SPMicroShopDistributeActivity, where goods can be removed. Other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.all_goods_ll:
                Intent mIntent = new Intent(SPMicroShopActivity.this, SPDistributeListActivity.class);
                mIntent.putExtra("hasShop" , true);
                startActivity(mIntent);
                break;
            case R.id.has_goods_ll:
                startActivity(new Intent(SPMicroShopActivity.this, SPMicroShopDistributeActivity.class));
                break;
        }
    }


    /**
     * 分享内容
     */
    private void share(){
        if(storeInfo == null){
            return;
        }
        // The shared link ends with the signed-in user's ID, or an empty ID when logged out. The
        // store name is the description, and the thumbnail is the store image or a fallback
        // drawable.
        ShareAction shareAction = new ShareAction(this);

        String id = SPMobileApplication.getInstance().isLogined() ? SPMobileApplication.getInstance().getLoginUser().getUserID() : "";
        String url = "http://www.shop.example//index.php?m=Mobile&c=Distribut&a=my_store&first_leader=" + id;
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(getString(R.string.app_name));
        umWeb.setDescription(storeInfo.getStorePic().getStoreName());
        // Only null falls back to the drawable. An empty path still goes through getTotalUrl.
        if(storeInfo.getStorePic().getStoreImg() == null){
            umWeb.setThumb(new UMImage(this, R.drawable.icon_product_null));
        }
        else{
            umWeb.setThumb(new UMImage(this , SPUtils.getTotalUrl(storeInfo.getStorePic().getStoreImg())));
        }
        shareAction.withMedia(umWeb);
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.setCallback(umShareListener);
        shareAction.open();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets the share SDK get the reply from the app it launched for
        // sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享回调
     */

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };


    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }


    /**
     * Resets paging to page 1 and sends both requests at once. Whichever request answers first
     * hides the loading toast and stops the refresh spinner. The store-info reply is stored and
     * drawn in the header. The goods reply replaces the list, and a null goods reply leaves the
     * current items on screen.
     */
    public void refreshData(){
        mPageIndex = 1;
        showLoadingSmallToast();

        SPPersonRequest.getDistributionStore(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                storeInfo = (SPStoreInfo)data;

                refreshView(storeInfo);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int type) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });

        RequestParams params = new RequestParams();
        params.put("p", mPageIndex);

        SPPersonRequest.getDistributionStoreGoods(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);

                if(data != null){
                    // Reassigns the field rather than clearing it, so later loadMoreData calls
                    // append to the server's list and updateData hands that list to the adapter.
                    storeGoods = (List<SPStoreGood>)data;
                    mAdapter.updateData(storeGoods);
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int type) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void refreshView(SPStoreInfo storeInfo) {
        Glide.with(this)
                .load(SPUtils.getTotalUrl(SPMobileApplication.getInstance().getLoginUser().getHeadPic()))
                .asBitmap()
                .fitCenter()
                .placeholder(R.drawable.person_default_head)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(storeImg);
        // Appending an empty string turns the number into text, so setText does not take it for a
        // resource ID.
        allGoodsTv.setText(storeInfo.getWaitAdd() + "");
        newGoodsTv.setText(storeInfo.getHadAdd() + "");

        // An empty store name is shown as blank text.
        String storeName = SPStringUtils.isEmpty(storeInfo.getStorePic().getStoreName()) ? "" : storeInfo.getStorePic().getStoreName();
        storeNameTv.setText(storeName);

        // An empty image path gives an empty URL instead of being passed to getTotalUrl, so the
        // banner falls back to its placeholder.
        String imgUrl = SPStringUtils.isEmpty(storeInfo.getStorePic().getStoreImg()) ? "" : SPUtils.getTotalUrl(storeInfo.getStorePic().getStoreImg());
        Glide.with(this)
                .load(imgUrl)
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(storeBanner);

    }

    /**
     * Moves the page forward before asking. For example, after a refresh the page is 1, so this
     * asks for p=2. If that page is empty or fails, the page goes back to 1, and the next
     * load-more asks for p=2 again.
     */
    public void loadMoreData(){
        mPageIndex ++;

        RequestParams params = new RequestParams();
        params.put("p", mPageIndex);

        SPPersonRequest.getDistributionStoreGoods(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                refreshRecyclerView.setLoadingMore(false);

                // Only a non-empty ArrayList counts as more data. Anything else is treated as the
                // end of the list.
                if(data == null || !(data instanceof ArrayList) || ((ArrayList) data).size() < 1){
                    mPageIndex --;
                    return;
                }
                List<SPStoreGood> moreStoreGoods = (List<SPStoreGood>)data;
                storeGoods.addAll(moreStoreGoods);
                mAdapter.updateData(storeGoods);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int type) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                mPageIndex --;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share SDK instance and removes the receiver registered in onCreate.
        UMShareAPI.get(this).release();
        unregisterReceiver(mReceiver);
    }

    /**
     * Reloads the store screen only when the action is "distribut_change", the one action the
     * receiver's filter was given.
     */
    class DistributChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("distribut_change")){
                refreshData();
            }
        }
    }

}
