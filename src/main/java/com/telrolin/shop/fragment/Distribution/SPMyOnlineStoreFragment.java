/*
 * Shows the user's distribution store as a header above a two-column grid of store goods. The
 * header holds the banner, avatar, store name and two counters, and the grid pages with
 * pull-to-refresh and load-more. refreshData resets to page 1 and sends two requests at once:
 * setStoreDetails for the header and the first goods page for the grid. loadMoreData asks for the
 * next page and appends it, stepping the page index back when nothing usable comes back. A
 * "distribut_change" broadcast received through the host activity triggers a full refresh, while
 * onResume reloads only the header.
 */
package com.telrolin.shop.fragment.Distribution;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.person.distribution.SPDistributeListActivity;
import com.telrolin.shop.activity.person.distribution.SPDistributionCenterNewActivity;
import com.telrolin.shop.activity.person.distribution.SPMicroShopDistributeActivity;
import com.telrolin.shop.adapter.DividerGridItemDecoration;
import com.telrolin.shop.adapter.SPMicroShopGoodAdapter;
import com.telrolin.shop.common.SPMobileConstants;
import com.telrolin.shop.fragment.SPBaseFragment;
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
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class SPMyOnlineStoreFragment extends SPBaseFragment implements View.OnClickListener,OnRefreshListener,OnLoadMoreListener {
    private SuperRefreshRecyclerView refreshRecyclerView;
    /**
     * Backing list of the grid. refreshData swaps in the list from the response, and loadMoreData
     * appends to whichever list is current at that moment.
     */
    private List<SPStoreGood> storeGoods;
    private SPMicroShopGoodAdapter mAdapter;
    private SPDistributionCenterNewActivity mActivity;
    private TextView stayUpperShelfGoodsTv;
    private ImageView storeImg;
    private TextView newGoodsTv;
    /**
     * One-based number of the last goods page requested, sent as "p"; it is reset to 1 on refresh.
     */
    private int mPageIndex = 1;
    private ImageView shareImageView;
    private TextView storeNameTv;
    private TextView addShopTv;
    private LinearLayout stayUpperShelfGoodsLl;
    /**
     * Last store details received by setStoreDetails, replaced on each successful response.
     */
    private SPStoreInfo storeInfo;
    private LinearLayout hasGoodsLl;
    private ImageView storeBanner;
    private DistributChangeReceiver mReceiver;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be SPDistributionCenterNewActivity, otherwise this cast throws
        // ClassCastException on attach.
        mActivity = (SPDistributionCenterNewActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is not used as parent, so the inflated root is returned unattached and the
        // fragment machinery adds it.
        View view = inflater.inflate(R.layout.activity_micro_shop, null, false);
        IntentFilter filter = new IntentFilter();
        filter.addAction("distribut_change");
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        mReceiver = new DistributChangeReceiver();
        // The receiver is registered on the host activity and removed in onDestroy, or above when
        // the view is made again. Keep these calls paired.
        getActivity().registerReceiver(mReceiver,filter);
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initSubView(View view) {

        refreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.super_recycler_view);

        // Two columns; this fragment serves as both the refresh listener and the load-more
        // listener.
        refreshRecyclerView.init(new GridLayoutManager(getActivity(), 2), this, this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_grid_normal_shape);
        refreshRecyclerView.addItemDecoration(new DividerGridItemDecoration(divider));

        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);

        // The header is inflated on its own and handed to the wrapping SmartRecyclerAdapter, so
        // the goods adapter itself only deals with goods.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.spmicro_shop_header, null);
        storeBanner = (ImageView) headerView.findViewById(R.id.store_banner);
        storeImg = (ImageView) headerView.findViewById(R.id.store_img);
        stayUpperShelfGoodsLl = (LinearLayout) headerView.findViewById(R.id.all_goods_ll);
        hasGoodsLl = (LinearLayout) headerView.findViewById(R.id.has_goods_ll);
        storeNameTv = (TextView) headerView.findViewById(R.id.store_name_tv);
        stayUpperShelfGoodsTv = (TextView) headerView.findViewById(R.id.all_goods_tv);
        newGoodsTv = (TextView) headerView.findViewById(R.id.new_goods_tv);
        addShopTv = (TextView) headerView.findViewById(R.id.add_shop_tv);

        storeGoods = new ArrayList<>();
        // The adapter starts on the same empty list; later updates pass in whichever list
        // storeGoods then holds.
        mAdapter = new SPMicroShopGoodAdapter(getActivity(), storeGoods);
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);
        smartRecyclerAdapter.setHeaderView(headerView);
        refreshRecyclerView.setAdapter(smartRecyclerAdapter);
    }

    @Override
    public void initEvent() {
        stayUpperShelfGoodsLl.setOnClickListener(this);
        hasGoodsLl.setOnClickListener(this);
        addShopTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // refreshData touches refreshRecyclerView and mAdapter, so initSubView must already have
        // run when this is called.
        refreshData();

    }

    @Override
    public void onClick(View v) {
        // The "all goods" row and the add-shop text open the same list screen, flagged with
        // hasShop = true; the has-goods row opens the micro shop distribute screen.
        switch (v.getId()) {
            case R.id.all_goods_ll:
            case R.id.add_shop_tv:
                Intent intent = new Intent(getContext(), SPDistributeListActivity.class);
                intent.putExtra("hasShop", true);
                startActivity(intent);
                break;
            case R.id.has_goods_ll:
                startActivity(new Intent(getContext(), SPMicroShopDistributeActivity.class));
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the UMeng share SDK.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    public void refreshData() {
        mPageIndex = 1;
        // The loading toast is hidden by whichever of the two callbacks below (goods or store
        // details) returns first.
        showLoadingSmallToast();
        RequestParams params = new RequestParams();
        params.put("p", mPageIndex);
        // Store details are fetched alongside the goods; both callbacks stop the refresh spinner,
        // so a failure in either shows its own toast.
        setStoreDetails();
        SPPersonRequest.getDistributionStoreGoods(params, new SPSuccessListener() {
            @Override
            public void onResponse(String responseDesc, Object responseBody) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                if (responseBody != null) {
                    // Unchecked cast: the success body is taken to be a List of SPStoreGood. A
                    // null body leaves the grid showing its previous items.
                    storeGoods = (List<SPStoreGood>) responseBody;
                    mAdapter.updateData(storeGoods);
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String message, int code) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(message);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the header data is reloaded here; the goods grid keeps its current pages.
        setStoreDetails();
    }

    @SuppressLint("SetTextI18n")
    private void refreshView(SPStoreInfo storeInfo) {
        // The avatar comes from SPMobileConstants.KEY_HEAD_PIC, shows a default head while
        // loading, and is cached in its source form on disk.
        Glide.with(this)
                .load(SPMobileConstants.KEY_HEAD_PIC)
                .asBitmap()
                .fitCenter()
                .placeholder(R.drawable.person_default_head)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(storeImg);
        // The numbers are joined with "" so the String overload of setText is used; passing an int
        // would be taken as a resource id.
        stayUpperShelfGoodsTv.setText(storeInfo.getWaitAdd() + "");
        newGoodsTv.setText(storeInfo.getHadAdd() + "");
        // getStorePic() is dereferenced without a null check, so the store details must include
        // it; an empty name shows as "".
        String storeName = SPStringUtils.isEmpty(storeInfo.getStorePic().getStoreName()) ? "" : storeInfo.getStorePic().getStoreName();
        storeNameTv.setText(storeName);
        // A relative image path is expanded by SPUtils.getTotalUrl only when it is non-empty;
        // otherwise the empty string is passed on and the banner placeholder applies while
        // loading.
        String imgUrl = SPStringUtils.isEmpty(storeInfo.getStorePic().getStoreImg()) ? "" : SPUtils.getTotalUrl(storeInfo.getStorePic().getStoreImg());
        Glide.with(this)
                .load(imgUrl)
                .placeholder(R.drawable.my_store_bg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(storeBanner);

    }

    public void loadMoreData() {
        // The index is advanced before the request. Example: with page 1 shown, load-more sends
        // p=2; if page 2 is empty or fails, the index drops back to 1, so the next load-more asks
        // for page 2 again.
        mPageIndex++;
        RequestParams params = new RequestParams();
        params.put("p", mPageIndex);
        SPPersonRequest.getDistributionStoreGoods(params, new SPSuccessListener() {
            @Override
            public void onResponse(String responseDesc, Object responseBody) {
                refreshRecyclerView.setLoadingMore(false);
                // Only a non-empty ArrayList is appended; a null body, another type or an empty
                // list counts as no more data.
                if (responseBody != null && responseBody instanceof ArrayList && ((ArrayList) responseBody).size() > 0) {
                    List<SPStoreGood> storeGoodList = (List<SPStoreGood>) responseBody;
                    storeGoods.addAll(storeGoodList);
                    mAdapter.updateData(storeGoods);
                } else {
                    mPageIndex--;
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String message, int code) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(message);
                mPageIndex--;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView on the same host activity.
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Fetches the header data; besides filling the header, it hides the loading toast and stops
     * the refresh spinner.
     */
    private void setStoreDetails() {
        SPPersonRequest.getDistributionStore(new SPSuccessListener() {
            @Override
            public void onResponse(String responseDesc, Object responseBody) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                storeInfo = (SPStoreInfo) responseBody;
                // refreshView dereferences the store info, so a null body on success would throw
                // here.
                refreshView(storeInfo);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String message, int code) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(message);
            }
        });


    }
    /**
     * Listens for the "distribut_change" action registered in onCreateView and reloads page 1 of
     * the goods and the header.
     */
    class DistributChangeReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only admits this action, so the check just guards against other intents
            // being delivered here.
            if(intent.getAction().equals("distribut_change")){
                refreshData();
            }
        }
    }
}
