/*
 * Builds the main tab of the product detail screen. It shows the square image banner or the video,
 * prices and promotions, stock, the shipping fee, coupons, bundle goods, recommendations, top
 * comments and a WebView description behind a slide-open panel. The product, the selected spec map
 * and the spec-to-price map are read from the host SPProductDetailActivity. initData fills the
 * views and starts network requests; their callbacks then update the views and the two purchase
 * dialogs, which are always updated together. Spec choices and cart changes arrive as in-app
 * broadcasts and re-run the same request path. A chain of one-shot runnables advances the banner
 * every three seconds.
 */
package com.telrolin.shop.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.SPMainActivity;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.person.address.SPConsigneeAddressListActivity;
import com.telrolin.shop.activity.person.user.SPCouponCenterActivity;
import com.telrolin.shop.activity.shop.SPCollocationDetailActivity;
import com.telrolin.shop.activity.shop.SPGroupProductDetailActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.adapter.ItemRecommendAdapter;
import com.telrolin.shop.adapter.SPBannerAdapter;
import com.telrolin.shop.adapter.SPProductDetailCommentAdapter;
import com.telrolin.shop.entity.SerializableMap;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.SPSpecPriceModel;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.model.shop.SPActivity;
import com.telrolin.shop.model.shop.SPCombinationGood;
import com.telrolin.shop.model.shop.SPCoupon;
import com.telrolin.shop.model.shop.SPPriceLadder;
import com.telrolin.shop.utils.SPServerUtils;
import com.telrolin.shop.utils.SPShopUtils;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.CountdownView;
import com.telrolin.shop.widget.MediaVideoView;
import com.telrolin.shop.widget.PileView;
import com.telrolin.shop.widget.ProductDetailCheckDialog;
import com.telrolin.shop.widget.ProductDetailDialog;
import com.telrolin.shop.widget.SPDrawableTextView;
import com.telrolin.shop.widget.SPRoundImageView;
import com.telrolin.shop.widget.SlideDetailsLayout;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.soubao.tpshop.utils.SPStringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for every tappable view and as the slide listener of the
 * details layout, so one onClick switch on view id routes all taps.
 */
public class SPProductInfoFragment extends SPBaseFragment implements View.OnClickListener, SlideDetailsLayout.OnSlideDetailsListener {

    private RelativeLayout bannerRl;
    private ViewPager viewPager;
    private TextView indicatorTv, videoTv, picTv;
    private TextView activityNameTv, groupOldPriceTv, groupNumTv, groupPriceTv;
    private CountdownView groupCountdownView;
    private LinearLayout groupInfoLl, priceLadderLayout, priceLadderLl, joinLl, sendAddressLl, dispatchFeeLl, serviceLl1, serviceLl2,
            commentLl, sellerLl, sellerInfoLl, couponInfoLl;
    private RelativeLayout goodsPriceRl, couponRal, bargainRal;
    private TextView integralPriceTv, bargainJoinTv, bargainShowTv;
    private TextView goodsTitleTv, goodsPriceTv;
    private TextView goodsDescTv;
    private TextView marketPriceTv;
    private TextView sendIntegralTv;
    private TextView saleCountTv, storeCountTv;
    private TextView badge1, badge2;
    private TextView addCartTv, buyCartTv;
    private TextView joinTv, promptlyBuyTv, bargainBuyTv, normalBuyTv;
    private TextView currentSpecTv, sendAddressTv, dispatchFeeTv, serviceStoreTv;
    private SPDrawableTextView serviceDateTv;
    private TextView commentCountTv, commentPercentTv;
    private LinearLayout pullUpLl;
    private RecyclerView hightCommentRv;
    private TextView pullUpTv;
    private ImageView pullUpImg, collectImg, promoteImg;
    private ConvenientBanner vpRecommend;
    private FloatingActionButton fabUpSlide;
    private SlideDetailsLayout detailsLayout;
    private ScrollView goodsInfoView;
    private PileView bargainPersonLl;

    private LinearLayout collocationGoodsLl, collocationLl, recommendLl, collectLl;

    private View normalProductView, virtualProductView, bargainProductView;
    private RelativeLayout bottomCartRl1, bottomCartRl2;
    private LinearLayout llAttentionLay, llAttentionLay2, llAttentionLay3;
    private ImageView ivAttention, ivAttention2, ivAttention3;


    private WebView mWebView;
    public MediaVideoView videoView;

    /**
     * Set from the host activity in initData and again when returning to portrait. Static flags
     * such as goods id, virtual and exchange points come from here, while promotion data comes
     * from the per-request product passed to refreshActivityView.
     */
    private SPProduct mProduct;
    /**
     * Only the most recently created runnable is live. Every place that schedules a new one first
     * calls stop() on this one, so older posted instances run as no-ops.
     */
    private ViewPageRunnable runnable;
    /**
     * Zero-based index of the banner page shown; the indicator text displays it plus one.
     */
    private int currentItem;

    /**
     * Both dialogs receive the same price, stock, activity, group, presale, bargain and dispatch
     * flags at each update, so the two stay consistent whichever one the user opens.
     */
    private ProductDetailDialog dialog;
    private ProductDetailCheckDialog checkDialog;
    /**
     * Set true in setBanner only when the product has a non-empty video path. The video and
     * picture toggle taps do nothing while it is false.
     */
    public boolean hasVideo;
    public SPProductDetailActivity activity;
    private ProductInfoReceiver productInfoReceiver;
    /**
     * Region used for shipping-fee requests and passed to the bundle detail screen. It starts from
     * the saved address, falls back to the activity's consignee, and is replaced when an address
     * is picked.
     */
    private SPConsigneeAddress selectRegionConsignee;
    /**
     * Starts as the activity's map in initData and is replaced by the map carried in each
     * spec_change broadcast. A null or empty map means no spec is chosen.
     */
    private Map<String, String> selectSpecMap;
    private Map<String, SPSpecPriceModel> specPriceMap;
    /**
     * Base shop price kept from initData. It is shown when the selected spec combination has no
     * matching item.
     */
    private String shopPrice;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be SPProductDetailActivity; any other host makes this cast throw
        // ClassCastException. Every later step relies on this field.
        activity = (SPProductDetailActivity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_info, container, false);
        super.init(view);
        // These two in-app actions are the only ones handled by ProductInfoReceiver: spec_change
        // refreshes spec and price data, and shopcart_change refreshes the cart badges.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("spec_change");
        intentFilter.addAction("shopcart_change");
        // The view can be created again for the same fragment instance. Dropping the previous
        // receiver first keeps one registration, so each broadcast is handled once.
        if (productInfoReceiver != null) {
            activity.unregisterReceiver(productInfoReceiver);
        }
        productInfoReceiver = new ProductInfoReceiver();
        // From API 33 the overload with an export flag is used. RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app; older versions take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(productInfoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(productInfoReceiver, intentFilter);
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner auto-advance three seconds after returning to the screen, stopping
        // any pending runnable first. With no images, nothing is scheduled.
        if (activity.getImgUrls().size() > 0) {
            if (runnable != null) {
                runnable.stop();
            }
            runnable = new ViewPageRunnable();
            new Handler().postDelayed(runnable, 3000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the live runnable so the banner does not keep advancing while the fragment is
        // paused; onResume schedules a fresh one.
        if (runnable != null) {
            runnable.stop();
        }
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initSubView(View view) {
        mWebView = (WebView) view.findViewById(R.id.common_webview);
        // 启用javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 从javascript打开新窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持多窗口
        mWebView.getSettings().setSupportMultipleWindows(true);

        // Setting a WebViewClient keeps link navigation inside this WebView, and the chrome client
        // lets JavaScript dialogs and window requests be handled.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(false);

        //设置自适应屏幕，两者合用
        //将图片调整到适合webView的大小
        mWebView.getSettings().setUseWideViewPort(true);
        //缩放至屏幕的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Lets the description page load http resources inside an https page on newer versions, so
        // embedded images are not blocked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setBlockNetworkImage(false);

        bannerRl = (RelativeLayout) view.findViewById(R.id.banner_rl);
        // Makes the banner square, using the window width as both width and height. Landscape
        // rotation later switches it to full window size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(activity), SPUtils.getWindowWidth(activity));
        bannerRl.setLayoutParams(layoutParams);

        videoView = (MediaVideoView) view.findViewById(R.id.video_view);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        indicatorTv = (TextView) view.findViewById(R.id.indicator_tv);
        videoTv = (TextView) view.findViewById(R.id.video_tv);
        picTv = (TextView) view.findViewById(R.id.pic_tv);
        // Picks the initial media mode. Without a video the image pager shows, with the picture
        // tab highlighted and the indicator hidden when there are no images. With a video the
        // video view shows instead and the video tab is highlighted.
        if (SPStringUtils.isEmpty(activity.getProduct().getVideo())) {
            if (activity.getImgUrls().size() <= 0) {
                picTv.setVisibility(View.GONE);
                indicatorTv.setVisibility(View.GONE);
            } else {
                picTv.setVisibility(View.VISIBLE);
                indicatorTv.setVisibility(View.VISIBLE);
            }
            videoTv.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);

            viewPager.setVisibility(View.VISIBLE);
            videoTv.setBackgroundResource(R.drawable.light_gary_button_shape);
            picTv.setBackgroundResource(R.drawable.middle_red_shape);
        } else {
            // With a video but no images, the picture tab is hidden because there would be nothing
            // to switch to.
            if (activity.getImgUrls().size() <= 0) {
                picTv.setVisibility(View.GONE);
            }
            videoView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            videoTv.setVisibility(View.VISIBLE);
            indicatorTv.setVisibility(View.GONE);
            videoTv.setBackgroundResource(R.drawable.middle_red_shape);
            picTv.setBackgroundResource(R.drawable.light_gary_button_shape);
        }
        activityNameTv = (TextView) view.findViewById(R.id.activity_name_tv);
        groupCountdownView = (CountdownView) view.findViewById(R.id.group_coutdownv);
        promoteImg = (ImageView) view.findViewById(R.id.promote_img);
        groupOldPriceTv = (TextView) view.findViewById(R.id.group_old_price_tv);
        groupNumTv = (TextView) view.findViewById(R.id.group_num_tv);
        groupPriceTv = (TextView) view.findViewById(R.id.group_price_tv);
        groupInfoLl = (LinearLayout) view.findViewById(R.id.group_info_ll);
        goodsPriceRl = (RelativeLayout) view.findViewById(R.id.goods_price_rl);

        goodsTitleTv = (TextView) view.findViewById(R.id.goods_title_tv);
        goodsPriceTv = (TextView) view.findViewById(R.id.goods_price_tv);
        goodsDescTv = (TextView) view.findViewById(R.id.goods_desc_tv);
        marketPriceTv = (TextView) view.findViewById(R.id.market_price_tv);

        integralPriceTv = (TextView) view.findViewById(R.id.integral_price_tv);
        priceLadderLayout = (LinearLayout) view.findViewById(R.id.price_ladder_layout);
        priceLadderLl = (LinearLayout) view.findViewById(R.id.price_ladder_ll);
        sendIntegralTv = (TextView) view.findViewById(R.id.send_integral_tv);
        saleCountTv = (TextView) view.findViewById(R.id.sale_count_tv);
        storeCountTv = (TextView) view.findViewById(R.id.store_count_tv);
        joinLl = (LinearLayout) view.findViewById(R.id.join_ll);
        joinTv = (TextView) view.findViewById(R.id.join_tv);

        bargainRal = (RelativeLayout) view.findViewById(R.id.bargain_ral);
        bargainPersonLl = (PileView) view.findViewById(R.id.bargain_pile_view);
        bargainJoinTv = (TextView) view.findViewById(R.id.bargain_join_tv);
        bargainShowTv = (TextView) view.findViewById(R.id.bargain_show_tv);

        currentSpecTv = (TextView) view.findViewById(R.id.current_spec_tv);
        serviceStoreTv = (TextView) view.findViewById(R.id.service_store_tv);
        sendAddressLl = (LinearLayout) view.findViewById(R.id.send_address_ll);
        sendAddressTv = (TextView) view.findViewById(R.id.send_address_tv);
        dispatchFeeLl = (LinearLayout) view.findViewById(R.id.dispatch_fee_ll);
        dispatchFeeTv = (TextView) view.findViewById(R.id.dispatch_fee_tv);
        commentLl = (LinearLayout) view.findViewById(R.id.comment_ll);
        commentCountTv = (TextView) view.findViewById(R.id.comment_count_tv);
        commentPercentTv = (TextView) view.findViewById(R.id.comment_percent_tv);
        collocationGoodsLl = (LinearLayout) view.findViewById(R.id.collocation_goods_ll);
        collocationLl = (LinearLayout) view.findViewById(R.id.collocation_ll);

        recommendLl = (LinearLayout) view.findViewById(R.id.recommend_ll);
        vpRecommend = (ConvenientBanner) view.findViewById(R.id.vp_recommend);

        collectLl = (LinearLayout) view.findViewById(R.id.collect_ll);
        llAttentionLay = (LinearLayout) view.findViewById(R.id.ll_attention);
        llAttentionLay2 = (LinearLayout) view.findViewById(R.id.ll_attention2);
        llAttentionLay3 = (LinearLayout) view.findViewById(R.id.ll_attention3);
        ivAttention = (ImageView) view.findViewById(R.id.iv_attention);
        ivAttention2 = (ImageView) view.findViewById(R.id.iv_attention2);
        ivAttention3 = (ImageView) view.findViewById(R.id.iv_attention3);
        normalProductView = view.findViewById(R.id.normal_product_view);
        virtualProductView = view.findViewById(R.id.virtual_product_view);
        bargainProductView = view.findViewById(R.id.bargain_product_view);
        // All three bottom action bars start hidden. refreshPriceView or refreshActivityView later
        // reveals exactly the one that fits the product type and promotion.
        normalProductView.setVisibility(View.GONE);
        virtualProductView.setVisibility(View.GONE);
        bargainProductView.setVisibility(View.GONE);
        normalBuyTv = (TextView) view.findViewById(R.id.normal_buy_tv);
        bargainBuyTv = (TextView) view.findViewById(R.id.group_buy_tv);

        bottomCartRl1 = (RelativeLayout) view.findViewById(R.id.bottom_cart_rl1);
        bottomCartRl2 = (RelativeLayout) view.findViewById(R.id.bottom_cart_rl2);

        buyCartTv = (TextView) view.findViewById(R.id.buy_cart_tv);
        serviceLl1 = (LinearLayout) view.findViewById(R.id.service_ll1);
        serviceLl2 = (LinearLayout) view.findViewById(R.id.service_ll2);
        collectImg = (ImageView) view.findViewById(R.id.collect_img);
        sellerLl = (LinearLayout) view.findViewById(R.id.seller_ll);
        sellerInfoLl = (LinearLayout) view.findViewById(R.id.seller_info_ll);
        couponRal = (RelativeLayout) view.findViewById(R.id.coupon_ral);
        couponInfoLl = (LinearLayout) view.findViewById(R.id.coupon_info_ll);
        badge1 = (TextView) view.findViewById(R.id.cart_count_rl1);
        badge2 = (TextView) view.findViewById(R.id.cart_count_rl2);

        addCartTv = (TextView) view.findViewById(R.id.add_cart_tv);
        promptlyBuyTv = (TextView) view.findViewById(R.id.promptly_buy_tv);

        fabUpSlide = (FloatingActionButton) view.findViewById(R.id.fab_up_slide);
        detailsLayout = (SlideDetailsLayout) view.findViewById(R.id.details_layout);

        goodsInfoView = (ScrollView) view.findViewById(R.id.goods_info_view);
        pullUpLl = (LinearLayout) view.findViewById(R.id.pull_up_ll);
        pullUpTv = (TextView) view.findViewById(R.id.pull_up_tv);
        pullUpImg = (ImageView) view.findViewById(R.id.pull_up_img);
        serviceDateTv = (SPDrawableTextView) view.findViewById(R.id.service_date_tv);
        // Strike-through marks the market price as the crossed-out reference price next to the
        // shop price.
        marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        hightCommentRv = (RecyclerView) view.findViewById(R.id.hight_comment_rv);

        groupOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The scroll-to-top button stays hidden until the details panel is opened; onStatusChanged
        // shows and hides it.
        fabUpSlide.hide();
        vpRecommend.setPageIndicator(new int[]{R.drawable.indicator_gray_shape, R.drawable.indicator_red_shape});
        vpRecommend.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The dialogs are created once here and only reconfigured afterwards, so the flags set on
        // them persist between openings.
        dialog = new ProductDetailDialog(activity);
        checkDialog = new ProductDetailCheckDialog(activity);
    }


    @Override
    public void initEvent() {
        fabUpSlide.setOnClickListener(this);
        pullUpLl.setOnClickListener(this);
        detailsLayout.setOnSlideDetailsListener(this);
        collectLl.setOnClickListener(this);

        serviceLl1.setOnClickListener(this);
        serviceLl2.setOnClickListener(this);
        sendAddressLl.setOnClickListener(this);
        joinTv.setOnClickListener(this);
        currentSpecTv.setOnClickListener(this);
        commentLl.setOnClickListener(this);
        bottomCartRl1.setOnClickListener(this);
        bottomCartRl2.setOnClickListener(this);
        promptlyBuyTv.setOnClickListener(this);
        addCartTv.setOnClickListener(this);
        buyCartTv.setOnClickListener(this);
        normalBuyTv.setOnClickListener(this);
        bargainBuyTv.setOnClickListener(this);
        videoTv.setOnClickListener(this);
        picTv.setOnClickListener(this);
        llAttentionLay.setOnClickListener(this);
//        获取优惠券
        couponRal.setOnClickListener(this);
        llAttentionLay2.setOnClickListener(this);
        llAttentionLay3.setOnClickListener(this);

        // Each user or automatic page change restarts the three-second timer, so the next
        // auto-advance always counts from the last page change.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // Shown as position plus one over the image count; for example page index 1 of 4
                // images reads 2/4.
                indicatorTv.setText(currentItem + 1 + "/" + activity.getImgUrls().size());
                if (runnable != null) {
                    runnable.stop();
                }
                runnable = new ViewPageRunnable();
                new Handler().postDelayed(runnable, 3000);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Rewrites the same indicator text during scrolling, keeping it on currentItem
                // until onPageSelected updates that index.
                indicatorTv.setText(currentItem + 1 + "/" + activity.getImgUrls().size());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // The product and both spec maps must be read before anything else here, because
        // setBanner, setPriceLadder and refreshPriceView all read these fields.
        mProduct = activity.getProduct();
        selectSpecMap = activity.getSelectSpecMap();
        specPriceMap = activity.getSpecPriceMap();
        setBanner();

        loadCartCount();
        refreshCollectButton();
        setPriceLadder();
        setRecommendGoods();

        String goodsName = mProduct.getGoodsName();
        String goodsRemark = mProduct.getGoodsRemark();
        if (!SPStringUtils.isEmpty(goodsName)) {
            goodsTitleTv.setText(goodsName);
        }
        if (!SPStringUtils.isEmpty(goodsRemark)) {
            goodsDescTv.setText(goodsRemark);
            goodsDescTv.setVisibility(View.GONE);
        } else {
            goodsDescTv.setVisibility(View.GONE);
        }

        // A dimension in pixels is passed to the SPUtils helper as its scale value for the leading
        // character of the market price text.
        float FIRST_CHAR_SIZE_RATIO = getContext().getResources().getDimension(R.dimen.sp_11);
        SpannableString styledText = SPUtils.getFirstCharScale("市场价¥ " + mProduct.getMarketPrice(), FIRST_CHAR_SIZE_RATIO);
        marketPriceTv.setText(styledText);
        shopPrice = mProduct.getShopPrice();
        if (!SPStringUtils.isEmpty(mProduct.getGiveIntegral()) && Integer.valueOf(mProduct.getGiveIntegral()) > 0) {
            sendIntegralTv.setVisibility(View.GONE);
            sendIntegralTv.setText("赠送" + mProduct.getGiveIntegral() + "积分");
        } else {
            sendIntegralTv.setVisibility(View.GONE);
        }
        // Comment total and good-rate percentage come from the activity's comment title model,
        // which must already be loaded when initData runs.
        commentCountTv.setText(activity.getCommentTitleModel().getTotalSum() + "条评价");
        saleCountTv.setText("销量：" + (mProduct.getSalesSum() + mProduct.getVirtualSalesSum()));
        serviceStoreTv.setText("由商城自营发货并提供售后服务");
        // The warranty line appears only when the server setting for service days is non-empty.
        if (!SPStringUtils.isEmpty(SPServerUtils.getAutoServiceDate())) {
            serviceDateTv.setVisibility(View.VISIBLE);
            serviceDateTv.setText(SPServerUtils.getAutoServiceDate() + "天保修");
        } else {
            serviceDateTv.setVisibility(View.GONE);
        }
        commentPercentTv.setText(Html.fromHtml("好评率<font color=#ff2f2f>" + activity.getCommentTitleModel().getHighRate() + "%</font>"));
        // The saved address is used when it has an address id; otherwise the activity's consignee
        // is used. SPSaveData.getAddress must return a non-null object, since it is read at once.
        selectRegionConsignee = SPSaveData.getAddress(activity);
        if (SPStringUtils.isEmpty(selectRegionConsignee.getAddressID())) {
            selectRegionConsignee = activity.getConsigneeAddress();
        }
        sendAddressTv.setText(selectRegionConsignee.getAddress());
        // Runs after selectRegionConsignee is set, because the price refresh may request the
        // shipping fee for its district.
        refreshPriceView();
        getShopCommentHighPraise();
        loadWeb();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reacts to the display rotation rather than the configuration orientation. ROTATION_90
        // and ROTATION_270 enter full-screen banner mode, ROTATION_0 restores the normal layout,
        // and ROTATION_180 matches no case and changes nothing.
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                bannerRl.setLayoutParams(new LinearLayout.LayoutParams(SPUtils.getWindowWidth(activity), SPUtils.getWindowHeight(activity)));
                // Locks the activity's tab pager and hides its title, so swiping the full-screen
                // banner does not switch tabs.
                activity.contentViewPager.setNoScroll(true);
                activity.hideTitle();
                normalProductView.setVisibility(View.GONE);
                virtualProductView.setVisibility(View.GONE);
                indicatorTv.setVisibility(View.GONE);
                videoTv.setVisibility(View.GONE);
                picTv.setVisibility(View.GONE);

                // Returning true consumes every touch on the info scroll view, so the page cannot
                // scroll while the banner fills the screen.
                goodsInfoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                break;
            case Surface.ROTATION_0:
                // Back in portrait the banner is square again and tab paging and the title return.
                bannerRl.setLayoutParams(new LinearLayout.LayoutParams(SPUtils.getWindowWidth(activity), SPUtils.getWindowWidth(activity)));
                activity.contentViewPager.setNoScroll(false);
                activity.showTitle();
                mProduct = activity.getProduct();
                // Reselects the bottom bar the same way refreshActivityView does without a
                // promotion: virtual or points-exchange products use the virtual bar, and
                // exchange-only products relabel its button. All others use the normal bar.
                if (mProduct.getIsVirtual().equals("1") || mProduct.getExchangeIntegral() > 0) {
                    if (mProduct.getIsVirtual().equals("1")) {
                        sellerLl.setVisibility(View.GONE);
                        serviceDateTv.setVisibility(View.GONE);
                        sendAddressLl.setVisibility(View.GONE);
                        dispatchFeeLl.setVisibility(View.GONE);
                    } else {
                        buyCartTv.setText("立即兑换");
                    }
                    virtualProductView.setVisibility(View.VISIBLE);
                    normalProductView.setVisibility(View.GONE);
                } else {
                    virtualProductView.setVisibility(View.GONE);
                    normalProductView.setVisibility(View.VISIBLE);
                }
                videoTv.setVisibility(View.VISIBLE);
                picTv.setVisibility(View.VISIBLE);
                // Returning false lets touches reach the scroll view again, undoing the landscape
                // lock.
                goodsInfoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                break;
        }
    }

    /**
     * Auto-advance step. With 3 images and currentItem 2 the next index is (2+1)%3 = 0, wrapping
     * to the first page. With 1 image the index stays 0, the pager fires no page change, and this
     * method just reschedules itself. setCurrentItem may fire onPageSelected, which schedules its
     * own runnable; stopping and replacing it right after leaves one live runnable.
     */
    private void setCountTime() {
        if (activity.getImgUrls().size() > 0) {
            currentItem = (currentItem + 1) % activity.getImgUrls().size();
            viewPager.setCurrentItem(currentItem);
            if (runnable != null) {
                runnable.stop();
            }
            runnable = new ViewPageRunnable();
            new Handler().postDelayed(runnable, 3000);
        } else {
            indicatorTv.setVisibility(View.GONE);
        }
    }


    @SuppressLint("SetTextI18n")
    private void setBanner() {
        // Prepares the video URI, and the first image as its cover when images exist. It then
        // binds the image list to the pager and starts the indicator at 1/count, or hides the
        // indicator when the list is empty.
        final List<String> imgUrls = activity.getImgUrls();
        String video = mProduct.getVideo();
        if (!SPStringUtils.isEmpty(video)) {
            hasVideo = true;
            videoView.setVideoUri(Uri.parse(SPUtils.getTotalUrl(video)));
            if (activity.getImgUrls().size() > 0) {
                videoView.setInitPicture(imgUrls.get(0));
            }
        }
        if (imgUrls.size() > 0) {
            indicatorTv.setText("1/" + imgUrls.size());
            SPBannerAdapter adapter = new SPBannerAdapter(getActivity(), imgUrls);
            viewPager.setAdapter(adapter);
        } else {
            indicatorTv.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses among three cases. A spec is chosen and matches an item: bundles and the promotion
     * for that item are requested. A spec is chosen but matches no item (id 0): the base price, a
     * sold-out label and default dialog flags are set locally. No spec is chosen: bundles and the
     * promotion are requested with item id 0.
     */
    public void refreshPriceView() {
        String specKey;
        int itemID;
        if (selectSpecMap != null && selectSpecMap.size() > 0) {
            specKey = SPShopUtils.getPriceModelKey(selectSpecMap.values());
            itemID = SPShopUtils.getItemId(specKey, specPriceMap);
            // An item id of 0 means the key built from the selected values is not in specPriceMap,
            // which this branch treats as an unavailable combination.
            if (itemID != 0) {
                setCollocationGoods(mProduct.getGoodsId(), itemID + "");
                // The loading indicator shown here is hidden by both callbacks of
                // getGoodsActivity.
                showLoadingSmallToast();
                getGoodsActivity(itemID);
                String specStr = SPShopUtils.getGoodsSpec(specKey, specPriceMap);
                currentSpecTv.setText(specStr);
            } else {
                setCollocationGoods(mProduct.getGoodsId(), "0");
                String price = "¥" + shopPrice;

                goodsPriceTv.setText(setMoneySize(shopPrice));
                // With no matching item, every promotion mode is switched off in both dialogs, so
                // they price the unavailable spec at the base shop price.
                dialog.setActivityOn(false);
                checkDialog.setActivityOn(false);
                dialog.setPrice(price);
                checkDialog.setPrice(price);
                dialog.setFightGroup(false);
                checkDialog.setFightGroup(false);
                dialog.setPreSell(false);
                checkDialog.setPreSell(false);
                integralPriceTv.setVisibility(View.GONE);
                sellerLl.setVisibility(View.GONE);
                currentSpecTv.setText("无该种规格");
                SpannableString store = new SpannableString("已售罄");
                store.setSpan(new AbsoluteSizeSpan(Float.valueOf(getResources().getDimension(R.dimen.sp_13)).intValue()), 0, "已售罄".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                store.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, "已售罄".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                storeCountTv.setText(store);
                // Same bottom-bar rule as the no-promotion case: virtual products drop seller,
                // warranty, address and fee rows, points-exchange products relabel the buy button,
                // and other products show the normal bar and fee row.
                if (mProduct.getIsVirtual().equals("1") || mProduct.getExchangeIntegral() > 0) {
                    if (mProduct.getIsVirtual().equals("1")) {
                        sellerLl.setVisibility(View.GONE);
                        serviceDateTv.setVisibility(View.GONE);
                        sendAddressLl.setVisibility(View.GONE);
                        dispatchFeeLl.setVisibility(View.GONE);
                    } else if (mProduct.getExchangeIntegral() > 0) {
                        buyCartTv.setText("立即兑换");
                    }
                    virtualProductView.setVisibility(View.VISIBLE);
                    normalProductView.setVisibility(View.GONE);
                } else {
                    virtualProductView.setVisibility(View.GONE);
                    normalProductView.setVisibility(View.VISIBLE);
                    dispatchFeeLl.setVisibility(View.VISIBLE);
                }
//              重新计算配送费用
                if (!SPStringUtils.isEmpty(selectRegionConsignee.getDistrict()) && !mProduct.getIsVirtual().equals("1"))
                    refreshDispatch(selectRegionConsignee.getDistrict());
            }
        } else {
            // With no spec chosen the request uses item 0, and the spec line simply reads one
            // piece.
            setCollocationGoods(mProduct.getGoodsId(), "0");
            showLoadingSmallToast();
            getGoodsActivity(0);
            currentSpecTv.setText("1件");
        }
    }

    @Override
    public void onClick(View v) {
        // Tap router for all registered views. Taps that need login send the user to the login
        // page tagged productDetail and stop there.
        switch (v.getId()) {
            case R.id.ll_attention:
            case R.id.ll_attention2:
            case R.id.ll_attention3:
                collectGoods();
                break;
//            加入购物车
            case R.id.add_cart_tv:
                // The dialog's buy flag picks between adding to the cart (false) and buying at
                // once (true). The same dialog instance serves both, so each tap sets the flag
                // before show().
                dialog.setBuy(false);
                dialog.show();
                break;
//            立即购买
            case R.id.promptly_buy_tv:
                dialog.setBuy(true);
                dialog.show();
                break;
            case R.id.buy_cart_tv:
                // Only virtual or points-exchange products force buy mode on this button. For
                // other products the dialog keeps the buy flag from its previous setBuy call.
                if (mProduct.getIsVirtual().equals("1") || mProduct.getExchangeIntegral() > 0) {
                    dialog.setBuy(true);
                }
                dialog.show();
                break;
            case R.id.normal_buy_tv:
                dialog.setBuy(true);
                dialog.show();
                break;
            case R.id.group_buy_tv:
                dialog.setBuy(false);
                dialog.show();
                break;
//           在线客服
            case R.id.service_ll1:
            case R.id.service_ll2:
                // The server setting selects the support channel. With 0, an external chat app is
                // opened with the configured id, or a toast shows when none is set. With 1, an
                // in-app web page opens. Any other value does nothing.
                if (SPServerUtils.getImChoose().equals("0")) {
                    String customerQQ = SPServerUtils.getCustomerQQ();
                    if (!SPStringUtils.isEmpty(customerQQ)) {
                        connectCustomer(customerQQ);
                    } else {
                        showToast("暂无客服");
                    }
                } else if (SPServerUtils.getImChoose().equals("1")) {
//                    跳转聊天页面
                    Intent intent2 = new Intent(activity, SPCommonWebActivity.class);
                    // Guests send empty user id, nickname and avatar. Nickname and avatar path are
                    // URI-encoded so spaces or reserved characters do not break the query string.
                    String userID = "", name = "", heardPath = "";
                    if (SPMobileApplication.getInstance().isLogined()) {
                        SPUser user = SPMobileApplication.getInstance().getLoginUser();
                        userID = user.getUserID();
                        name = user.getNickName();
                        heardPath = user.getHeadPic();
                    }
                    intent2.putExtra("web_url", "http://www.shop.example//index.php?m=Mobile&c=supplier&a=appServiceContact&goods_id=" + activity.getProduct().getGoodsId() + "&user_id=" + userID + "&nickname=" + Uri.encode(name) + "&head_pic=" + Uri.encode(heardPath));
                    startActivity(intent2);
                }
                break;
            case R.id.video_tv:
                // Switches the banner area to the video view and stops auto-advance, since the
                // image pager is hidden.
                if (hasVideo) {
                    if (!videoView.isPlaying()) {
                        videoView.pause();
                    }
                    videoView.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    indicatorTv.setVisibility(View.GONE);
                    videoTv.setBackgroundResource(R.drawable.middle_red_shape);
                    picTv.setBackgroundResource(R.drawable.light_gary_button_shape);
                    if (runnable != null) {
                        runnable.stop();
                    }
                }
                break;
            case R.id.pic_tv:
                // Switches back to images from the first page and restarts the three-second
                // auto-advance. A playing video is paused before it is hidden.
                if (hasVideo) {
                    currentItem = 0;
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                    videoView.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    indicatorTv.setVisibility(View.VISIBLE);
                    videoTv.setBackgroundResource(R.drawable.light_gary_button_shape);
                    picTv.setBackgroundResource(R.drawable.middle_red_shape);
                    viewPager.setCurrentItem(currentItem);

                    if (runnable != null) {
                        runnable.stop();
                    }
                    runnable = new ViewPageRunnable();
                    new Handler().postDelayed(runnable, 3000);
                }
                break;
            case R.id.join_tv:
                // The group-buy screen gets the promotion id and item id for the chosen spec. With
                // no spec chosen, the product's own promotion id is used and the item id stays 0.
                int priceId = 0, itemId = 0;
                if (selectSpecMap != null && selectSpecMap.size() > 0) {
                    String specKey = SPShopUtils.getPriceModelKey(selectSpecMap.values());
                    priceId = SPShopUtils.getPromId(specKey, specPriceMap);
                    itemId = SPShopUtils.getItemId(specKey, specPriceMap);
                } else {
                    priceId = mProduct.getPromId();
                }
                Intent intent3 = new Intent(activity, SPGroupProductDetailActivity.class);
                intent3.putExtra("team_id", priceId + "");
                intent3.putExtra("item_id", itemId + "");
                startActivity(intent3);
                break;
            case R.id.current_spec_tv:
                checkDialog.show();
                break;
            case R.id.comment_ll:
                // Asks the host activity to switch its content pager to index 2.
                activity.scrollPosition(2);
                break;
            case R.id.bottom_cart_rl1:
            case R.id.bottom_cart_rl2:
                toShopCart();
                break;
            case R.id.pull_up_ll:
                // Opens the slide-in details panel and flips the pull label and arrow.
                // onStatusChanged then shows the top button and locks paging.
                detailsLayout.smoothOpen(true);
                pullUpTv.setText(getString(R.string.pull_up_goodsweb));
                pullUpImg.setImageResource(R.drawable.slide_top);
                break;

            case R.id.fab_up_slide:
                // Scrolls the info view to the top before closing the panel, so the page reopens
                // at its start.
                goodsInfoView.smoothScrollTo(0, 0);
                detailsLayout.smoothClose(true);
                pullUpTv.setText(getString(R.string.pull_down_goodsweb));
                pullUpImg.setImageResource(R.drawable.slide_down);
                break;
            case R.id.collect_ll:
                activity.shareView();
                break;
            case R.id.send_address_ll:
                if (!SPMobileApplication.getInstance().isLogined()) {
                    showToastUnLogin();
                    toLoginPage("productDetail");
                    return;
                }
                Intent intent = new Intent(activity, SPConsigneeAddressListActivity.class);
                intent.putExtra("getAddress", "1");
                // Request code 100 is the one onActivityResult checks for a returned consignee;
                // the extra asks the list screen to return an address.
                startActivityForResult(intent, 100);
                break;
//           领取优惠券
            case R.id.coupon_ral:
                if (!SPMobileApplication.getInstance().isLogined()) {
                    showToastUnLogin();
                    toLoginPage("productDetail");
                    return;
                }
                startActivity(new Intent(activity, SPCouponCenterActivity.class));
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setPriceLadder() {
        List<SPPriceLadder> priceLadders = mProduct.getPriceLadderList();
        if (priceLadders != null && priceLadders.size() > 0) {
            priceLadderLayout.setVisibility(View.VISIBLE);
            // Clears earlier tiles so a repeated call does not duplicate them.
            priceLadderLl.removeAllViews();
            for (int i = 0; i < priceLadders.size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.price_ladder_layout, null);
                RelativeLayout ladderPriceRl = (RelativeLayout) view.findViewById(R.id.ladder_price_rl);
                TextView ladderPriceTv = (TextView) view.findViewById(R.id.ladder_price_tv);
                TextView ladderAmountTv = (TextView) view.findViewById(R.id.ladder_amount_tv);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SPCommonUtils.dip2px(activity, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    layoutParams.setMargins(SPCommonUtils.dip2px(activity, 10), 0, SPCommonUtils.dip2px(activity, 10), 0);
                } else {
                    layoutParams.setMargins(0, 0, SPCommonUtils.dip2px(activity, 10), 0);
                }
                ladderPriceRl.setLayoutParams(layoutParams);
                SPPriceLadder priceLadder = priceLadders.get(i);
                ladderPriceTv.setText(priceLadder.getPrice());
                // Reads as at-least the amount followed by the piece unit, for example ≥10件 for an
                // amount of 10.
                ladderAmountTv.setText("≥" + priceLadder.getAmount() + "件");
                priceLadderLl.addView(view);
            }
        } else {
            priceLadderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests bundle goods for the product and item id; item id "0" is sent when no item matches
     * or no spec is chosen. A failure hides the bundle section.
     */
    public void setCollocationGoods(String goods_id, String item_id) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        params.put("item_id", item_id);

        SPShopRequest.getCombination(params, new SPSuccessListener() {
            @Override
            public void onResponse(String json, Object object) {
                List<SPCombinationGood> combinations = (List<SPCombinationGood>) object;
                setCombinations(combinations);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String error, int errorCode) {
                collocationGoodsLl.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setCombinations(List<SPCombinationGood> combinations) {
        if (combinations != null && combinations.size() > 0) {
            collocationGoodsLl.setVisibility(View.VISIBLE);
            collocationLl.removeAllViews();
            for (int i = 0; i < combinations.size(); i++) {
                final View view = LayoutInflater.from(activity).inflate(R.layout.collocation_goods_layout, null);
                RelativeLayout collocationRl = view.findViewById(R.id.collocation_rl);
                ImageView collocationImg = view.findViewById(R.id.collocation_img);
                TextView collocationName = view.findViewById(R.id.collocation_name);
                TextView collocationPrice = view.findViewById(R.id.collocation_price);
                TextView collocationCutPrice = view.findViewById(R.id.collocation_cut_price);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SPCommonUtils.dip2px(activity, 230), ViewGroup.LayoutParams.WRAP_CONTENT);

                if (i == 0) {
                    layoutParams.setMargins(SPCommonUtils.dip2px(activity, 10), 0, SPCommonUtils.dip2px(activity, 10), 0);
                } else {
                    layoutParams.setMargins(0, 0, SPCommonUtils.dip2px(activity, 10), 0);
                }
                collocationRl.setLayoutParams(layoutParams);
                final SPCombinationGood combination = combinations.get(i);
                // Loads the bundle image as a bitmap through Glide, showing the placeholder until
                // it arrives and caching the source image on disk.
                Glide.with(activity).load(SPUtils.getTotalUrl(combination.getOriginalImg())).asBitmap().fitCenter()
                        .placeholder(R.drawable.icon_product_null)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(collocationImg);
                collocationName.setText(combination.getGoodsName());
                collocationPrice.setText("¥ " + combination.getPrice());
                collocationCutPrice.setText("最多可省¥ " + combination.getCountPrice());
                // Each card captures its own combination, so a tap opens the bundle detail for
                // that card with the current shipping region.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, SPCollocationDetailActivity.class);
                        intent.putExtra("combination", combination);
                        intent.putExtra("region", selectRegionConsignee);
                        startActivity(intent);
                    }
                });
                collocationLl.addView(view);
            }
        } else {
            collocationGoodsLl.setVisibility(View.GONE);
        }
    }

    public void setRecommendGoods() {
        // Loads recommended goods for the product's category. On success
        // SPShopUtils.handleRecommendGoods splits them into pages for the carousel; an empty list
        // hides the section. A failure leaves the section unchanged.
        SPShopRequest.getRecommendGoods(mProduct.getCatId(), new SPSuccessListener() {
            @Override
            public void onResponse(String json, Object object) {
                List<SPProduct> goodsList = (List<SPProduct>) object;
                if (goodsList != null && goodsList.size() > 0) {
                    recommendLl.setVisibility(View.VISIBLE);
                    List<List<SPProduct>> lists = SPShopUtils.handleRecommendGoods(goodsList);
                    // With exactly one page, manual paging and looping are switched off so a
                    // single page cannot be swiped or looped.
                    vpRecommend.setManualPageable(lists.size() != 1);
                    vpRecommend.setCanLoop(lists.size() != 1);
                    vpRecommend.setPages(new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new ItemRecommendAdapter();
                        }
                    }, lists);
                } else {
                    recommendLl.setVisibility(View.GONE);
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String error, int errorCode) {
            }
        });
    }

    @Override
    public void onStatusChanged(SlideDetailsLayout.Status status) {
        if (status == SlideDetailsLayout.Status.OPEN) {
            fabUpSlide.show();
            activity.titleTv.setVisibility(View.VISIBLE);
            activity.pagerTab.setVisibility(View.GONE);
            activity.contentViewPager.setNoScroll(true);
        } else {
            fabUpSlide.hide();
            activity.titleTv.setVisibility(View.GONE);
            activity.pagerTab.setVisibility(View.VISIBLE);
            activity.contentViewPager.setNoScroll(false);
        }
    }

    public void refreshCollectButton() {
        // The activity's collect value 1 paints all three collect icons red; any other value
        // paints them gray. The three icons belong to the three bottom bars, so all are set.
        if (activity.getCollect() == 1) {
            ivAttention.setImageResource(R.drawable.collect_red);
            ivAttention2.setImageResource(R.drawable.collect_red);
            ivAttention3.setImageResource(R.drawable.collect_red);
        } else {
            ivAttention.setImageResource(R.drawable.collect_gray);
            ivAttention2.setImageResource(R.drawable.collect_gray);
            ivAttention3.setImageResource(R.drawable.collect_gray);
        }
    }

    public void toShopCart() {
        // Opens the main activity with the cart tab index as the selected tab.
        Intent intent = new Intent(activity, SPMainActivity.class);
        intent.putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.INDEX_SHOPCART);
        startActivity(intent);
    }

    public void loadCartCount() {
        // Reads the app-wide cart count. Zero or negative hides both badges; otherwise both show
        // the same number, because either bottom bar may be visible.
        int cartCount = SPMobileApplication.getInstance().getCartCount();
        if (cartCount <= 0) {
            badge1.setVisibility(View.GONE);
            badge2.setVisibility(View.GONE);
        } else {
            badge1.setText(String.valueOf(cartCount));
            badge1.setVisibility(View.VISIBLE);
            badge2.setText(String.valueOf(cartCount));
            badge2.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fetches promotion data for the goods id and item id, then refreshes prices and bars through
     * refreshActivityView. Coupons are loaded unless the promotion type is 8, and the shipping fee
     * is recomputed for non-virtual products with a known district. A failure shows the error
     * text.
     */
    private void getGoodsActivity(int item_id) {
        RequestParams params = new RequestParams();
        params.put("goods_id", mProduct.getGoodsId());
        params.put("item_id", item_id);
        SPShopRequest.getGoodActivity(params, new SPSuccessListener() {
            @Override
            public void onResponse(String json, Object object) {
                hideLoadingSmallToast();
                SPProduct product = (SPProduct) object;
                refreshActivityView(product);
                if (product.getPromType() != 8)
                    getGoodsCouponList();
//                重新计算配送费用
                if (!SPStringUtils.isEmpty(selectRegionConsignee.getDistrict()) && !mProduct.getIsVirtual().equals("1")) {
                    String districtId = selectRegionConsignee.getDistrict();
                    refreshDispatch(districtId);
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String error, int errorCode) {
                hideLoadingSmallToast();
                showToast(error);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void refreshActivityView(SPProduct product) {
        List<SPActivity> activitys = null;
        // Without a promotion the plain price area shows, and the group info and bargain rows are
        // hidden.
        if (product.getActivityIsOn().equals("0")) {
            activitys = activity.getActivityList();
            groupInfoLl.setVisibility(View.GONE);
            bargainRal.setVisibility(View.GONE);
            goodsPriceRl.setVisibility(View.VISIBLE);
            goodsPriceTv.setText(setMoneySize(product.getShopPrice()));

            if (mProduct.getExchangeIntegral() > 0) {
                String mIntegral = String.valueOf(mProduct.getExchangeIntegral());
                // Points price: the points are converted to money at the server point rate, with 2
                // decimals rounded down. If that covers the price, only points are shown. Example:
                // price 100, 500 points, rate 10 gives 50.00 off and ¥50.00+500积分. Price 30 with
                // the same points gives a negative remainder and shows ceil(30*10)=300 points. The
                // rate must be non-zero, since BigDecimal.divide throws ArithmeticException on a
                // zero divisor.
                BigDecimal pri = new BigDecimal(product.getShopPrice());
                BigDecimal jif = new BigDecimal(mIntegral);
                BigDecimal inte = new BigDecimal(String.valueOf(SPServerUtils.getPointRate()));
                String jifen;
//                计算积分是否超过商品最低价格
                if (pri.subtract(jif.divide(inte, 2, BigDecimal.ROUND_DOWN)).doubleValue() <= 0) {
                    jifen = "¥" + (int) Math.ceil(pri.multiply(inte).doubleValue()) + "积分";
                } else {
                    jifen = "¥" + pri.subtract(jif.divide(inte, 2, BigDecimal.ROUND_DOWN)) + "+" + mIntegral + "积分";
                }
                integralPriceTv.setText(jifen);
                integralPriceTv.setVisibility(View.VISIBLE);
                dialog.setPrice(jifen.replace("可用: ", ""));
                checkDialog.setPrice(jifen.replace("可用: ", ""));
            } else {
                integralPriceTv.setVisibility(View.GONE);
                dialog.setPrice("¥" + product.getShopPrice());
                checkDialog.setPrice("¥" + product.getShopPrice());
            }

            joinLl.setVisibility(View.GONE);
            dialog.setActivityOn(false);
            checkDialog.setActivityOn(false);
            dialog.setFightGroup(false);
            checkDialog.setFightGroup(false);
            dialog.setPreSell(false);
            checkDialog.setPreSell(false);
            dialog.setBarGain(false);
            checkDialog.setBarGain(false);
            saleCountTv.setVisibility(View.VISIBLE);
            bargainShowTv.setVisibility(View.GONE);
            if (mProduct.getIsVirtual().equals("1") || mProduct.getExchangeIntegral() > 0) {
                virtualProductView.setVisibility(View.VISIBLE);
                normalProductView.setVisibility(View.GONE);
                bargainProductView.setVisibility(View.GONE);
                if (mProduct.getIsVirtual().equals("1")) {
                    sellerLl.setVisibility(View.GONE);
                    serviceDateTv.setVisibility(View.GONE);
                    sendAddressLl.setVisibility(View.GONE);
                    dispatchFeeLl.setVisibility(View.GONE);
                } else if (mProduct.getExchangeIntegral() > 0) {
                    buyCartTv.setText("立即兑换");
                }
            } else {
                virtualProductView.setVisibility(View.GONE);
                normalProductView.setVisibility(View.VISIBLE);
                bargainProductView.setVisibility(View.GONE);
                dispatchFeeLl.setVisibility(View.VISIBLE);
            }
        } else {

            // With a promotion on, the response market price is used when present and the cached
            // product's market price otherwise.
            goodsPriceTv.setText(setMoneySize(product.getShopPrice()));
            if (product.getMarketPrice() != null)
                marketPriceTv.setText("市场价：" + product.getMarketPrice());
            else
                marketPriceTv.setText("市场价：" + mProduct.getMarketPrice());

            bargainRal.setVisibility(View.GONE);

            integralPriceTv.setVisibility(View.GONE);
            bargainShowTv.setVisibility(View.GONE);

            // Cases 1, 2, 3, 4, 6 and 8 each set a promotion header; any other promType uses the
            // default branch, which behaves like the no-promotion path. The order of the case
            // labels does not matter, since Java matches by value.
            switch (product.getPromType()) {
                case 1:
                    activitys = activity.getActivityList();
                    activityNameTv.setText("商城抢购活动");
                    groupInfoLl.setVisibility(View.VISIBLE);
                    goodsPriceRl.setVisibility(View.VISIBLE);
                    // End time is in seconds and converted to milliseconds remaining. Ending 600
                    // seconds from now gives 600000 for the countdown. The L suffix keeps the
                    // multiplication in long arithmetic.
                    long mProductEndTime = product.getEndTime() * 1000L - System.currentTimeMillis();
                    groupCountdownView.start(mProductEndTime);
                    groupNumTv.setVisibility(View.GONE);
                    saleCountTv.setVisibility(View.VISIBLE);
                    joinLl.setVisibility(View.GONE);
                    // Promotion stock from the response replaces the dialogs' stock; the true
                    // argument is passed alike in every promotion case.
                    dialog.setStoreCount(product.getStoreCount(), true);
                    checkDialog.setStoreCount(product.getStoreCount(), true);
                    dialog.setPrice("¥" + product.getShopPrice());
                    checkDialog.setPrice("¥" + product.getShopPrice());
                    dialog.setFightGroup(false);
                    checkDialog.setFightGroup(false);
                    dialog.setPreSell(false);
                    checkDialog.setPreSell(false);
                    dialog.setBarGain(false);
                    checkDialog.setBarGain(false);
                    if (mProduct.getIsVirtual().equals("1") || mProduct.getExchangeIntegral() > 0) {
                        virtualProductView.setVisibility(View.VISIBLE);
                        normalProductView.setVisibility(View.GONE);
                        bargainProductView.setVisibility(View.GONE);
                        if (mProduct.getIsVirtual().equals("1")) {
                            sellerLl.setVisibility(View.GONE);
                            serviceDateTv.setVisibility(View.GONE);
                            sendAddressLl.setVisibility(View.GONE);
                            dispatchFeeLl.setVisibility(View.GONE);
                        } else if (mProduct.getExchangeIntegral() > 0) {
                            buyCartTv.setText("立即兑换");
                        }
                    } else {
                        virtualProductView.setVisibility(View.GONE);
                        normalProductView.setVisibility(View.VISIBLE);
                        bargainProductView.setVisibility(View.GONE);
                        dispatchFeeLl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    activityNameTv.setText("商城团购活动");
                    activitys = activity.getActivityList();
                    groupInfoLl.setVisibility(View.VISIBLE);
                    goodsPriceRl.setVisibility(View.VISIBLE);
                    long mProductEndTime2 = product.getEndTime() * 1000L - System.currentTimeMillis();
                    groupCountdownView.start(mProductEndTime2);
                    // The group-price banner shows the promotion price, the crossed-out original
                    // price and the participant count from the response.
                    groupPriceTv.setText("¥" + product.getShopPrice());
                    groupOldPriceTv.setText("原价" + product.getMarketPrice());
                    groupNumTv.setText("已有" + product.getVirtualNum() + "人参与");
                    groupNumTv.setVisibility(View.VISIBLE);
                    saleCountTv.setVisibility(View.VISIBLE);
                    joinLl.setVisibility(View.GONE);
                    dialog.setStoreCount(product.getStoreCount(), true);
                    checkDialog.setStoreCount(product.getStoreCount(), true);
                    dialog.setPrice("¥" + product.getShopPrice());
                    checkDialog.setPrice("¥" + product.getShopPrice());
                    dialog.setFightGroup(false);
                    checkDialog.setFightGroup(false);
                    dialog.setPreSell(false);
                    checkDialog.setPreSell(false);
                    dialog.setBarGain(false);
                    checkDialog.setBarGain(false);
                    if (mProduct.getIsVirtual().equals("1") || mProduct.getExchangeIntegral() > 0) {
                        virtualProductView.setVisibility(View.VISIBLE);
                        normalProductView.setVisibility(View.GONE);
                        bargainProductView.setVisibility(View.GONE);
                        if (mProduct.getIsVirtual().equals("1")) {
                            sellerLl.setVisibility(View.GONE);
                            serviceDateTv.setVisibility(View.GONE);
                            sendAddressLl.setVisibility(View.GONE);
                            dispatchFeeLl.setVisibility(View.GONE);
                        } else if (mProduct.getExchangeIntegral() > 0) {
                            buyCartTv.setText("立即兑换");
                        }
                    } else {
                        virtualProductView.setVisibility(View.GONE);
                        normalProductView.setVisibility(View.VISIBLE);
                        bargainProductView.setVisibility(View.GONE);
                        dispatchFeeLl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    activitys = activity.getActivityList();
                    activityNameTv.setText("商城优惠促销活动");
                    groupInfoLl.setVisibility(View.VISIBLE);
                    goodsPriceRl.setVisibility(View.VISIBLE);
                    long mProductEndTime3 = product.getEndTime() * 1000L - System.currentTimeMillis();
                    groupCountdownView.start(mProductEndTime3);
                    groupPriceTv.setText("¥" + product.getShopPrice());
                    groupOldPriceTv.setText("原价" + product.getMarketPrice());
                    groupNumTv.setVisibility(View.GONE);
                    saleCountTv.setVisibility(View.VISIBLE);
                    joinLl.setVisibility(View.GONE);
                    dialog.setStoreCount(product.getStoreCount(), true);
                    checkDialog.setStoreCount(product.getStoreCount(), true);
                    dialog.setPrice("¥" + product.getShopPrice());
                    checkDialog.setPrice("¥" + product.getShopPrice());
                    dialog.setFightGroup(false);
                    checkDialog.setFightGroup(false);
                    dialog.setPreSell(false);
                    checkDialog.setPreSell(false);
                    dialog.setBarGain(false);
                    checkDialog.setBarGain(false);

                    if (mProduct.getIsVirtual().equals("1") || mProduct.getExchangeIntegral() > 0) {
                        virtualProductView.setVisibility(View.VISIBLE);
                        normalProductView.setVisibility(View.GONE);
                        bargainProductView.setVisibility(View.GONE);
                        if (mProduct.getIsVirtual().equals("1")) {
                            sellerLl.setVisibility(View.GONE);
                            serviceDateTv.setVisibility(View.GONE);
                            sendAddressLl.setVisibility(View.GONE);
                            dispatchFeeLl.setVisibility(View.GONE);
                        } else if (mProduct.getExchangeIntegral() > 0) {
                            buyCartTv.setText("立即兑换");
                        }
                    } else {
                        virtualProductView.setVisibility(View.GONE);
                        normalProductView.setVisibility(View.VISIBLE);
                        bargainProductView.setVisibility(View.GONE);
                        dispatchFeeLl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    activityNameTv.setText("商城预售活动");
                    // Presale shows no seller promotion list, so an empty list is used.
                    // Non-virtual presale products use the virtual bar with a reserve label and
                    // hide the fee row.
                    activitys = new ArrayList<>();
                    groupInfoLl.setVisibility(View.VISIBLE);
                    goodsPriceRl.setVisibility(View.VISIBLE);
                    long mProductEndTime4 = product.getEndTime() * 1000L - System.currentTimeMillis();
                    groupCountdownView.start(mProductEndTime4);
                    groupPriceTv.setText("预售价¥" + product.getShopPrice());
                    groupOldPriceTv.setVisibility(View.GONE);
                    groupNumTv.setVisibility(View.GONE);
                    saleCountTv.setVisibility(View.VISIBLE);
                    joinLl.setVisibility(View.GONE);
                    dialog.setStoreCount(product.getStoreCount(), true);
                    checkDialog.setStoreCount(product.getStoreCount(), true);
                    dialog.setPrice("¥" + product.getShopPrice());
                    checkDialog.setPrice("¥" + product.getShopPrice());
                    dialog.setFightGroup(false);
                    checkDialog.setFightGroup(false);
                    dialog.setPreSell(true);
                    checkDialog.setPreSell(true);
                    dialog.setBarGain(false);
                    checkDialog.setBarGain(false);

                    if (mProduct.getIsVirtual().equals("1") || mProduct.getExchangeIntegral() > 0) {
                        virtualProductView.setVisibility(View.VISIBLE);
                        normalProductView.setVisibility(View.GONE);
                        bargainProductView.setVisibility(View.GONE);
                        if (mProduct.getIsVirtual().equals("1")) {
                            sellerLl.setVisibility(View.GONE);
                            serviceDateTv.setVisibility(View.GONE);
                            sendAddressLl.setVisibility(View.GONE);
                            dispatchFeeLl.setVisibility(View.GONE);
                        } else if (mProduct.getExchangeIntegral() > 0) {
                            buyCartTv.setText("立即兑换");
                        }
                    } else {
                        buyCartTv.setText("立即预订");
                        virtualProductView.setVisibility(View.VISIBLE);
                        normalProductView.setVisibility(View.GONE);
                        bargainProductView.setVisibility(View.GONE);
                        dispatchFeeLl.setVisibility(View.GONE);
                    }
                    break;
                default:
                    // Promotion types without their own case reuse the no-promotion layout,
                    // including the points price calculation above.
                    activitys = activity.getActivityList();
                    groupInfoLl.setVisibility(View.GONE);
                    goodsPriceRl.setVisibility(View.VISIBLE);
                    if (mProduct.getExchangeIntegral() > 0) {
                        String mIntegral = String.valueOf(mProduct.getExchangeIntegral());
                        BigDecimal pri = new BigDecimal(product.getShopPrice());
                        BigDecimal jif = new BigDecimal(mIntegral);
                        BigDecimal inte = new BigDecimal(String.valueOf(SPServerUtils.getPointRate()));
                        String jifen;
//                计算积分是否超过商品最低价格
                        if (pri.subtract(jif.divide(inte, 2, BigDecimal.ROUND_DOWN)).doubleValue() <= 0) {
                            jifen = "¥" + (int) Math.ceil(pri.multiply(inte).doubleValue()) + "积分";
                        } else {
                            jifen = "¥" + pri.subtract(jif.divide(inte, 2, BigDecimal.ROUND_DOWN)) + "+" + mIntegral + "积分";
                        }
                        integralPriceTv.setText(jifen);
                        integralPriceTv.setVisibility(View.VISIBLE);
                        dialog.setPrice(jifen.replace("可用: ", ""));
                        checkDialog.setPrice(jifen.replace("可用: ", ""));
                    } else {
                        integralPriceTv.setVisibility(View.GONE);
                        dialog.setPrice("¥" + product.getShopPrice());
                        checkDialog.setPrice("¥" + product.getShopPrice());
                    }
                    joinLl.setVisibility(View.GONE);
                    dialog.setActivityOn(false);
                    checkDialog.setActivityOn(false);
                    dialog.setFightGroup(false);
                    checkDialog.setFightGroup(false);
                    dialog.setPreSell(false);
                    checkDialog.setPreSell(false);
                    saleCountTv.setVisibility(View.VISIBLE);
                    if (mProduct.getIsVirtual().equals("1") || mProduct.getExchangeIntegral() > 0) {
                        virtualProductView.setVisibility(View.VISIBLE);
                        normalProductView.setVisibility(View.GONE);
                        if (mProduct.getIsVirtual().equals("1")) {
                            sellerLl.setVisibility(View.GONE);
                            serviceDateTv.setVisibility(View.GONE);
                            sendAddressLl.setVisibility(View.GONE);
                            dispatchFeeLl.setVisibility(View.GONE);
                        } else {
                            buyCartTv.setText("立即兑换");
                        }
                    } else {
                        virtualProductView.setVisibility(View.GONE);
                        normalProductView.setVisibility(View.VISIBLE);
                        dispatchFeeLl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 6:
                    // Group-buy mode shows the join row and sets the group flag in both dialogs;
                    // the join tap opens the group detail screen.
                    activitys = activity.getActivityList();
                    activityNameTv.setText("商城拼团活动");
                    groupInfoLl.setVisibility(View.GONE);
                    goodsPriceRl.setVisibility(View.VISIBLE);
                    saleCountTv.setVisibility(View.VISIBLE);
                    joinLl.setVisibility(View.VISIBLE);
                    dialog.setStoreCount(product.getStoreCount(), true);
                    checkDialog.setStoreCount(product.getStoreCount(), true);
                    dialog.setPrice("¥" + product.getShopPrice());
                    checkDialog.setPrice("¥" + product.getShopPrice());
                    dialog.setFightGroup(true);
                    checkDialog.setFightGroup(true);
                    dialog.setPreSell(false);
                    checkDialog.setPreSell(false);
                    dialog.setBarGain(false);
                    checkDialog.setBarGain(false);
                    if (mProduct.getIsVirtual().equals("1") || mProduct.getExchangeIntegral() > 0) {
                        virtualProductView.setVisibility(View.VISIBLE);
                        normalProductView.setVisibility(View.GONE);
                        bargainProductView.setVisibility(View.GONE);
                        if (mProduct.getIsVirtual().equals("1")) {
                            sellerLl.setVisibility(View.GONE);
                            serviceDateTv.setVisibility(View.GONE);
                            sendAddressLl.setVisibility(View.GONE);
                            dispatchFeeLl.setVisibility(View.GONE);
                        } else if (mProduct.getExchangeIntegral() > 0) {
                            buyCartTv.setText("立即兑换");
                        }
                    } else {
                        virtualProductView.setVisibility(View.GONE);
                        normalProductView.setVisibility(View.VISIBLE);
                        bargainProductView.setVisibility(View.GONE);
                        dispatchFeeLl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8:
                    // Bargain mode fills the two-price bottom bar, single purchase at shop price
                    // and bargain at end price, and shows the bargain rows. Its bar is the bargain
                    // view unless the product is virtual or exchange-only.
                    activitys = activity.getActivityList();
                    activityNameTv.setText("商城砍价活动");
                    groupInfoLl.setVisibility(View.VISIBLE);
                    goodsPriceRl.setVisibility(View.VISIBLE);
                    long bToEndTime = product.getEndTime() * 1000L - System.currentTimeMillis();
                    groupCountdownView.start(bToEndTime);
                    dialog.setPrice("¥" + product.getShopPrice());
                    checkDialog.setPrice("¥" + product.getShopPrice());
                    dialog.setStoreCount(product.getStoreCount(), true);
                    checkDialog.setStoreCount(product.getStoreCount(), true);
                    dialog.setFightGroup(false);
                    checkDialog.setFightGroup(false);
                    dialog.setPreSell(false);
                    checkDialog.setPreSell(false);
                    dialog.setBarGain(true);
                    checkDialog.setBarGain(true);
                    normalBuyTv.setText("单独购\n¥" + product.getShopPrice());
                    bargainBuyTv.setText("砍价拿\n¥" + product.getEndPrice());
                    bargainShowTv.setVisibility(View.VISIBLE);
                    bargainRal.setVisibility(View.VISIBLE);

                    // The main price shows the bargain end price when one is given; otherwise it
                    // keeps the shop price set earlier in this branch.
                    if (product.getEndPrice() != null)
                        goodsPriceTv.setText(setMoneySize(product.getEndPrice()));
//                    设置参与砍价的人
                    if (product.getHeadList() != null && product.getHeadList().size() > 0) {
                        if (product.getBarGainVirtualNum() > 0) {
                            // The numbers are added before the text is appended, so 3 avatars and
                            // a virtual count of 5 read 8人正在参加.
                            bargainJoinTv.setText(product.getHeadList().size() + product.getBarGainVirtualNum() + "人正在参加");
                        } else {
                            bargainJoinTv.setText(product.getHeadList().size() + "人正在参加");
                        }
                        bargainPersonLl.setVisibility(View.VISIBLE);
                        // Clears old avatars before adding one inflated head view per URL, so
                        // repeated refreshes do not pile up.
                        bargainPersonLl.removeAllViews();
                        for (String headPic : product.getHeadList()) {
                            @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.item_pileview_head_view, null);
                            final SPRoundImageView bargainHead = view.findViewById(R.id.bargain_head_iv);

                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(headPic)).asBitmap().fitCenter()
                                    .placeholder(R.drawable.category_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(bargainHead);
                            bargainPersonLl.addView(view);
                        }
                    } else {
                        bargainJoinTv.setText("");
                        bargainPersonLl.setVisibility(View.GONE);
                    }

                    if (mProduct.getIsVirtual().equals("1") || mProduct.getExchangeIntegral() > 0) {
                        virtualProductView.setVisibility(View.VISIBLE);
                        normalProductView.setVisibility(View.GONE);
                        bargainProductView.setVisibility(View.GONE);
                        if (mProduct.getIsVirtual().equals("1")) {
                            sellerLl.setVisibility(View.GONE);
                            serviceDateTv.setVisibility(View.GONE);
                            sendAddressLl.setVisibility(View.GONE);
                            dispatchFeeLl.setVisibility(View.GONE);
                        } else if (mProduct.getExchangeIntegral() > 0) {
                            buyCartTv.setText("立即兑换");
                        }
                    } else {
                        virtualProductView.setVisibility(View.GONE);
                        normalProductView.setVisibility(View.GONE);
                        bargainProductView.setVisibility(View.VISIBLE);
                        dispatchFeeLl.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

//        设置活动信息
        List<SPActivity> sellerContent = new ArrayList<>();
        // Seller promotions start from the chosen list; the promotion's own title and detail are
        // appended only when both are non-empty. The section shows only for non-virtual,
        // non-exchange products with at least one entry, and clears old rows first.
        sellerContent.addAll(activitys);
        if (!SPStringUtils.isEmpty(product.getActivityTitle())) {
            String activityTitle = product.getActivityTitle();
            SPActivity spActivity = new SPActivity();
            spActivity.setType(activityTitle);
            spActivity.setContent(product.getPromDetail());
            if (product.getPromDetail() != null && !SPStringUtils.isEmpty(product.getPromDetail()))
                sellerContent.add(spActivity);
        }
//        设置活动信息
        if (!mProduct.getIsVirtual().equals("1") && mProduct.getExchangeIntegral() <= 0 && sellerContent.size() > 0) {
            sellerLl.setVisibility(View.VISIBLE);
            sellerInfoLl.removeAllViews();
            for (SPActivity spActivity : sellerContent) {
                View view = LayoutInflater.from(this.activity).inflate(R.layout.seller_info_item, null);
                TextView tvSellerType = view.findViewById(R.id.tv_seller_type);
                TextView tvSellerInfo = view.findViewById(R.id.tv_seller_info);
                tvSellerType.setText(spActivity.getType());
                tvSellerInfo.setText(spActivity.getContent());
                sellerInfoLl.addView(view);
            }
        } else {
            sellerLl.setVisibility(View.GONE);
        }

        // Stock comes from the selected spec's entry in specPriceMap, or from the host product
        // when no spec is chosen.
        int storeCount;
        if (selectSpecMap != null && selectSpecMap.size() >= 1) {
            String specKey = SPShopUtils.getPriceModelKey(selectSpecMap.values());
            storeCount = SPShopUtils.getShopStoreCount(specKey, specPriceMap);
        } else {
            storeCount = activity.getProduct().getStoreCount();
        }

        // Bargain mode shows the promotion stock from the response. Other modes show the sold-out
        // label in red at zero or below, or the stock count.
        if (product.getPromType() == 8) {
            storeCountTv.setText("活动库存：" + product.getStoreCount());
        } else {
            SpannableString store;
            if (storeCount <= 0) {
                store = new SpannableString("已售罄");
                store.setSpan(new AbsoluteSizeSpan(Float.valueOf(getResources().getDimension(R.dimen.sp_12)).intValue()), 0, "已售罄".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                store.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, "已售罄".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String str = "库存：" + storeCount;
                store = new SpannableString(str);
            }
            storeCountTv.setText(store);
        }
    }

    /**
     * Toggles the favorite state on the server. Guests are sent to login with no request sent.
     */
    public void collectGoods() {
        String productID = activity.getProduct().getGoodsId();
        if (!SPMobileApplication.getInstance().isLogined()) {
            showToastUnLogin();
            toLoginPage("productDetail");
            return;
        }
        showLoadingSmallToast();
        SPPersonRequest.collectOrCancelGoodsWithID(productID, new SPSuccessListener() {
            @Override
            public void onResponse(String json, Object object) {
                hideLoadingSmallToast();
                // A response equal to the string compared here counts as newly collected: all
                // icons turn red and a success toast shows. Any other text turns the icons gray
                // and is shown as the toast.
                if (json.equals("未取消收藏")) {
                    showToast("收藏成功");
                    ivAttention.setImageResource(R.drawable.collect_red);
                    ivAttention2.setImageResource(R.drawable.collect_red);
                    ivAttention3.setImageResource(R.drawable.collect_red);
                } else {
                    ivAttention.setImageResource(R.drawable.collect_gray);
                    ivAttention2.setImageResource(R.drawable.collect_gray);
                    ivAttention3.setImageResource(R.drawable.collect_gray);
                    showToast(json);
                }
            }
        }, new SPFailureListener(activity) {
            @Override
            public void onResponse(String error, int errorCode) {
                hideLoadingSmallToast();
                // An expired token sends the user back to the login page instead of showing the
                // error text.
                if (SPUtils.isTokenExpire(errorCode)) {
                    toLoginPage("productDetail");
                } else
                    showToast(error);
            }
        });
    }

    public void connectCustomer(String qqStr) {
        try {
            // Builds an app-scheme URI with the given id and opens it in a new task. If no
            // installed app handles it, the exception is caught and a not-installed toast shows.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqStr + "&version=1";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.no_install_qq));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (data == null) {
                return;
            }
            if (null != data.getSerializableExtra("consignee")) {
                selectRegionConsignee = (SPConsigneeAddress) data.getSerializableExtra("consignee");
                // The shown and saved address is province, city and district names joined without
                // separators. It is saved so later visits start with this region, and the shipping
                // fee is then recomputed for its district.
                String address = selectRegionConsignee.getProvinceName() + selectRegionConsignee.getCityName()
                        + selectRegionConsignee.getDistrictName();
                selectRegionConsignee.setAddress(address);
                SPSaveData.saveAddress(activity, selectRegionConsignee);
                sendAddressTv.setText(address);
                String districtId = selectRegionConsignee.getDistrict();
                refreshDispatch(districtId);
            }
        }
    }

    /**
     * Asks the server for the shipping fee of this product to the district. A positive fee shows
     * with the yuan unit, zero shows free shipping, and both allow dispatch in the dialogs. A
     * negative value shows the server text and blocks dispatch in both dialogs.
     */
    private void refreshDispatch(String districtId) {
        RequestParams params = new RequestParams();
        params.put("goods_id", mProduct.getGoodsId());
        params.put("region_id", districtId);
        SPShopRequest.getDispatch(params, new SPSuccessListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String json, Object object) {
                // The success object is cast to double by unboxing, so it must be a non-null
                // Double.
                double fee = (double) object;
                if (fee > 0) {
                    dispatchFeeTv.setText(fee + "元");
                    dialog.setIsDispatch(true);
                    checkDialog.setIsDispatch(true);
                } else if (fee == 0) {
                    dispatchFeeTv.setText("包邮");
                    dialog.setIsDispatch(true);
                    checkDialog.setIsDispatch(true);
                } else {
                    showToast(json);
                    dispatchFeeTv.setText(json);
                    dialog.setIsDispatch(false);
                    checkDialog.setIsDispatch(false);
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String error, int errorCode) {
                showToast(error);
            }
        });
    }

    public void loadWeb() {
        // The product's goods id is formatted into the content URL, and the page loads into the
        // WebView below the slide panel.
        String url = String.format("http://www.shop.example//index.php?m=api&c=goods&a=goodsContent&id=%s",
                mProduct.getGoodsId());
        mWebView.loadUrl(url);
    }

    private void getShopCommentHighPraise() {
        // Requests goods comments with the arguments 1 and 2. A non-empty ArrayList result fills
        // the comment list through SPProductDetailCommentAdapter; an empty result leaves it
        // untouched.
        SPShopRequest.getGoodsCommentWithGoodsID(activity.getProduct().getGoodsId(), 1, 2, new SPSuccessListener() {
            @Override
            public void onResponse(String json, Object object) {
                hideLoadingSmallToast();
                if (object != null && object instanceof ArrayList && ((ArrayList) object).size() > 0) {
                    List highPraiseGoodComments = (List) object;
                    if (highPraiseGoodComments != null && highPraiseGoodComments.size() > 0) {
                        LinearLayoutManager manager = new LinearLayoutManager(activity);
                        hightCommentRv.setLayoutManager(manager);
                        SPProductDetailCommentAdapter adapter = new SPProductDetailCommentAdapter(activity);
                        hightCommentRv.setAdapter(adapter);
                        adapter.setData(highPraiseGoodComments, 2);
                    }
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String error, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so the receiver stops getting broadcasts once
        // the fragment is gone.
        activity.unregisterReceiver(productInfoReceiver);
        // Writes 1 under the cart_count key in saved data whenever the fragment is destroyed.
        SPSaveData.putValue(activity, "cart_count", 1);
        if (runnable != null) {
            runnable.stop();
        }
    }

    /**
     * Parses the price and formats it with two decimals before styling: "12.5" becomes ¥ 12.50. A
     * null or non-numeric string throws from Double.parseDouble.
     */
    private SpannableString setMoneySize(String result) {
        Double in = Double.parseDouble(result);
        DecimalFormat fnum = new DecimalFormat("0.00");
        String monery_str = fnum.format(in);

        float FIRST_CHAR_SIZE_RATIO = getActivity().getResources().getDimension(R.dimen.sp_15);
        return SPUtils.getFirstEndThreeCharScale("¥ " + monery_str, FIRST_CHAR_SIZE_RATIO);
    }

    private void getGoodsCouponList() {
        // Loads product coupons and shows at most the first two as condition-minus-amount labels.
        // For example 5 coupons show 2, and 1 coupon shows 1. An empty list hides the coupon row,
        // and a failure changes nothing.
        SPShopRequest.getGooodCouponList(mProduct.getGoodsId(), new SPSuccessListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String json, Object object) {
                List<SPCoupon> couponList = (List<SPCoupon>) object;
                if (couponList.size() > 0) {
                    // Takes the smaller of the list size and 2, so the loop never reads past the
                    // list.
                    int couponCount;
                    if (couponList.size() <= 2)
                        couponCount = couponList.size();
                    else
                        couponCount = 2;
                    couponRal.setVisibility(View.VISIBLE);
                    couponInfoLl.removeAllViews();
                    for (int i = 0; i < couponCount; i++) {
                        SPCoupon coupon = couponList.get(i);
                        View view = LayoutInflater.from(activity).inflate(R.layout.item_coupon_show, null);
                        TextView couponTv = view.findViewById(R.id.coupon_tv);
                        couponTv.setText("满" + coupon.getCondition() + "-" + coupon.getMoney());
                        couponInfoLl.addView(view);
                    }
                } else {
                    couponRal.setVisibility(View.GONE);
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String error, int errorCode) {

            }
        });
    }


    /**
     * Handles in-app broadcasts registered in onCreateView. spec_change updates the selected spec
     * and reloads price data; shopcart_change refreshes the badges.
     */
    class ProductInfoReceiver extends BroadcastReceiver {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("spec_change")) {
                // The spec extra must be present, since its map is read at once. The count extra
                // defaults to 1 when missing.
                SerializableMap mMap = (SerializableMap) intent.getSerializableExtra("spec");
                int productCount = intent.getIntExtra("count", 1);
                Map<String, String> specMap = mMap.getMap();
                // Replaces the shared selection, so later refreshes, join taps and stock lookups
                // use the new spec.
                selectSpecMap = specMap;
                if (specMap != null) {
                    if (specMap.size() > 0) {
                        String specKey = SPShopUtils.getPriceModelKey(specMap.values());
                        int itemID = SPShopUtils.getItemId(specKey, specPriceMap);
                        // A matching item reloads bundles and promotion data for that item, and
                        // its spec text replaces the spec line.
                        if (itemID != 0) {
                            setCollocationGoods(mProduct.getGoodsId(), itemID + "");
                            getGoodsActivity(itemID);
                            String specStr = SPShopUtils.getGoodsSpec(specKey, specPriceMap);
                            currentSpecTv.setText(specStr);
                        } else {
                            // For an unmatched combination the base price is restored unless the
                            // product is a points exchange, whose points price stays. Stock shows
                            // as sold out.
                            if (mProduct.getExchangeIntegral() <= 0) {
                                goodsPriceTv.setText(setMoneySize(shopPrice));
                                integralPriceTv.setVisibility(View.GONE);
                            }
                            currentSpecTv.setText("无该种规格");
                            SpannableString store = new SpannableString("已售罄");
                            store.setSpan(new AbsoluteSizeSpan(Float.valueOf(getResources().getDimension(R.dimen.sp_16)).intValue()), 0, "已售罄".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            store.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, "已售罄".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            storeCountTv.setText(store);
                        }
                    } else {
                        // An empty spec map shows only the piece count sent with the broadcast,
                        // for example 3件.
                        currentSpecTv.setText(productCount + "件");
                    }
                }
            } else if (intent.getAction().equals("shopcart_change"))
                loadCartCount();
        }
    }

    /**
     * One-shot timer task posted with a three-second delay. Posted instances are never removed
     * from the Handler; stop() turns a stale one into a no-op instead.
     */
    private class ViewPageRunnable implements Runnable {

        private boolean isStop = false;

        private void stop() {
            isStop = true;
        }

        @Override
        public void run() {
            // Only a runnable that was not stopped advances the banner, which in turn schedules
            // the next runnable.
            if (!isStop)
                setCountTime();
        }
    }
}
