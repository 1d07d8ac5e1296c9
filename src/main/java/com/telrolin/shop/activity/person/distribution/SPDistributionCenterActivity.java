/*
 * Shows the current user's micro-shop dashboard. initData requests distribution data, fills the
 * name, shop, opening-time and earnings views, and loads the avatar with Glide. A successful
 * response also sets hasShop and shopTimeString, which onClick reads to refuse shop-only entries,
 * showing that text as a toast. Native entries open other activities directly. Web entries store a
 * title and URL in fields, then check the login token, and only a valid token leads toExchange to
 * open the web page with those values. A broadcast receiver registered in initSubViews and removed
 * in onDestroy re-runs initData whenever a "contribute_change" broadcast arrives.
 */
package com.telrolin.shop.activity.person.distribution;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.SPMainActivity;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.person.catipal.SPAccountManageActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.model.distribute.SPDistributeModel;
import com.telrolin.shop.utils.SPUtils;

/**
 * 微店中心
 */
public class SPDistributionCenterActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.back_img)
    RelativeLayout backImg;
    @BindView(R.id.distribute_set)
    ImageView distributeSet;//微店设置
    @BindView(R.id.view_shop_rl)
    RelativeLayout viewShopRl;//查看店铺
    @BindView(R.id.member_rl)
    RelativeLayout memberRl;//会员
    @BindView(R.id.head_img)
    ImageView headImg;//头像
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;//会员名字
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;//店铺名字
    @BindView(R.id.store_time)
    TextView storeTime;//开店时间
    @BindView(R.id.order_rl)
    RelativeLayout orderRl;//查看订单
    @BindView(R.id.my_team_rl)
    RelativeLayout myTeamRl;//我的团队
    @BindView(R.id.my_card_rl)
    RelativeLayout myCardRl;//我的名片
    @BindView(R.id.sort_rl)
    RelativeLayout sortRl;//分成排行榜
    @BindView(R.id.new_rl)
    RelativeLayout newRl;//新手必看
    @BindView(R.id.detail_rl)
    RelativeLayout detailRl;//分成明细
    @BindView(R.id.distribute_ll)
    LinearLayout distributeLl;//去提现
    @BindView(R.id.user_money)
    TextView userMoney;//余额
    @BindView(R.id.today_money)
    TextView todayMoney;//今日收入
    @BindView(R.id.sales_volume)
    TextView salesVolume;//下单人数
    @BindView(R.id.achieve_money)
    TextView achieveMoney;//成功佣金
    @BindView(R.id.distribute_image)
    ImageView distributeImage;//余额提示图片
    @BindView(R.id.add_distribute_tv)
    TextView addDistributeTv;//分销商品
    /**
     * Title and URL for the next web page. onClick sets them and toExchange reads them after the
     * asynchronous token check, so the latest web click decides which page opens.
     */
    private String title = "";
    private String webUrl = "";
    /**
     * Created and registered in initSubViews; onDestroy unregisters this same instance.
     */
    private DataChangeReceiver mReceiver;
    /**
     * Stays empty, and hasShop stays false, until a response arrives, so before that every
     * shop-only entry is refused.
     */
    private String shopTimeString = "";
    /**
     * True only when the last response had a non-zero store time. It gates the order, team, card,
     * ranking, shop and detail entries and is passed on to the distribute list.
     */
    private boolean hasShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, which is why this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spdistribution_center);
        // ButterKnife fills every @BindView field here, so nothing that uses those views may run
        // before this line.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        // The filter admits only the "contribute_change" action; the receiver checks the action
        // again before refreshing.
        IntentFilter filter = new IntentFilter("contribute_change");
        mReceiver = new DataChangeReceiver();
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void initEvent() {
        // All twelve clickable views share onClick, which tells them apart by view id.
        backImg.setOnClickListener(this);
        distributeSet.setOnClickListener(this);
        orderRl.setOnClickListener(this);
        myTeamRl.setOnClickListener(this);
        myCardRl.setOnClickListener(this);
        sortRl.setOnClickListener(this);
        newRl.setOnClickListener(this);
        viewShopRl.setOnClickListener(this);
        detailRl.setOnClickListener(this);
        memberRl.setOnClickListener(this);
        distributeLl.setOnClickListener(this);
        addDistributeTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The small loading toast stays until one of the two listeners hides it.
        showLoadingSmallToast();
        SPPersonRequest.getDistributionData(new SPSuccessListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response, Object obj) {
                hideLoadingSmallToast();
                // obj is cast to SPDistributeModel; its nested user and money models supply most
                // of the values below.
                SPDistributeModel distributeModel = (SPDistributeModel) obj;
                nickNameTv.setText(distributeModel.getUserModel().getNickName());
                shopNameTv.setText(distributeModel.getStoreName());
                // A store time of 0 means no shop: the label says so and hasShop becomes false.
                // Any other value is formatted by SPUtils after the label prefix.
                if (distributeModel.getStoreTime() == 0) {
                    shopTimeString = "您还未开店";
                    hasShop = false;
                } else {
                    shopTimeString = "开店时间：" + SPUtils.getTimeFormPhpTime2(distributeModel.getStoreTime());
                    hasShop = true;
                }
                storeTime.setText(shopTimeString);
                userMoney.setText(distributeModel.getUserModel().getUserMoney());
                // The balance text is parsed as a double, so "0.00" hides the hint image and
                // "12.50" shows it.
                if (Double.parseDouble(distributeModel.getUserModel().getUserMoney()) == 0) {
                    distributeImage.setVisibility(View.GONE);
                } else {
                    distributeImage.setVisibility(View.VISIBLE);
                }
                // Concatenation turns the value into a String before it reaches setText.
                todayMoney.setText(distributeModel.getMoneyModel().getTodayMoney() + "");
                salesVolume.setText(distributeModel.getSalesVolume());
                achieveMoney.setText(distributeModel.getMoneyModel().getAchieveMoney() + "");


            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String error, int errorCode) {
                // On failure only the error text is shown, and hasShop and the labels keep their
                // previous values.
                hideLoadingSmallToast();
                showFailedToast(error);
            }
        });
        // Runs right after the request starts, without waiting for it. The URL is built by SPUtils
        // from the logged-in user's head picture, the placeholder shows while loading, and SOURCE
        // caches the downloaded original on disk.
        Glide.with(this)
                .load(SPUtils.getTotalUrl(SPMobileApplication.getInstance().getLoginUser().getHeadPic()))
                .asBitmap()
                .fitCenter()
                .placeholder(R.drawable.person_default_head)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(headImg);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the back entry and the web entries, which never start an activity here.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.distribute_set:
                // 微店设置
                intent = new Intent(this, SPMicroShopSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.order_rl:
                // 分销订单
                if (!hasShop) {
                    showToast(shopTimeString);
                    return;
                }
                intent = new Intent(this, SPDistributionOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.my_team_rl:
                // 我的团队
                if (!hasShop) {
                    showToast(shopTimeString);
                    return;
                }
                intent = new Intent(this, SPMicroTeamActivity.class);
                startActivity(intent);
                break;
            case R.id.my_card_rl:
                // 我的名片
                if (!hasShop) {
                    showToast(shopTimeString);
                    return;
                }
                title = "我的名片";
                // Web entries only record a title and URL; checkTokenPastDue opens the page once
                // the token proves valid.
                webUrl = SPMobileHttpRequest.getRequestUrl("Distribut", "qr_code");
                checkTokenPastDue();
                break;
            case R.id.sort_rl:
                // 分销排行榜
                if (!hasShop) {
                    showToast(shopTimeString);
                    return;
                }
                title = "分销排行";
                webUrl = SPMobileHttpRequest.getRequestUrl("Distribut", "rankings");
                checkTokenPastDue();
                break;
            case R.id.new_rl:
                // 新手必看
                title = "新手必看";
                webUrl = "http://www.shop.example//index.php?m=api&c=Article&a=agreement&doc_code=create_circle";
                checkTokenPastDue();
                break;
            case R.id.view_shop_rl:
                // 查看店铺
                if (!hasShop) {
                    showToast(shopTimeString);
                    return;
                }
                intent = new Intent(this, SPMicroShopActivity.class);
                startActivity(intent);
                break;
            case R.id.detail_rl:
                // 分成明细
                if (!hasShop) {
                    showToast(shopTimeString);
                    return;
                }
                title = "分成明细";
                webUrl = SPMobileHttpRequest.getRequestUrl("Distribut", "rebate_log");
                checkTokenPastDue();
                break;
            case R.id.member_rl:
                // 会员
                intent = new Intent(this, SPMainActivity.class);
                // Passes selectIndex 3 to SPMainActivity.
                intent.putExtra("selectIndex", 3);
                startActivity(intent);
                break;
            case R.id.add_distribute_tv:
                // 分销商品列表
                intent = new Intent(this, SPDistributeListActivity.class);
                // The list screen receives the current hasShop value instead of checking it again.
                intent.putExtra("hasShop", hasShop);
                startActivity(intent);
                break;
            case R.id.distribute_ll:
                // 提现
                intent = new Intent(this, SPAccountManageActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Asks the server whether the login token is still valid. Success opens the stored web page,
     * and a failure code that SPUtils counts as token expiry sends the user to login. Any other
     * failure is dropped without a message.
     */
    private void checkTokenPastDue() {
        SPUserRequest.getTokenStatus(new SPSuccessListener() {
            @Override
            public void onResponse(String response, Object obj) {
                toExchange();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String error, int errorCode) {
                if (SPUtils.isTokenExpire(errorCode)) {
                    toLoginPage();
                }
            }
        });
    }

    /**
     * Reads title and webUrl at call time, so it opens whatever the most recent web click stored.
     */
    private void toExchange() {
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", webUrl);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver in initSubViews; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(mReceiver);
    }

    /**
     * 广播接收
     */
    class DataChangeReceiver extends BroadcastReceiver {
        /**
         * A non-static inner class, so it can call the activity's initData to fetch the dashboard
         * and avatar again.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("contribute_change")) {
                initData();
            }
        }
    }

}
