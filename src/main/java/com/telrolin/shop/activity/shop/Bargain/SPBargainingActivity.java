/*
 * Shows one bargain: the bargain id comes from the launching intent, one request fetches its
 * details, and refreshview fills the owner, goods, prices, countdown, progress bar, cut marker and
 * cutter list. barGainDetails is the state shared by the request callback and the click handlers;
 * it stays null until a request succeeds, and both buy-now and share read it. Clicks on three
 * views go through onViewClicked: the rules dialog, an order confirmation started with bargain
 * extras, or a share panel with a link back to this bargain. initSubViews must run before
 * initData, because initData only loads when id is positive.
 */
package com.telrolin.shop.activity.shop.Bargain;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.shop.SPConfirmNormalOrderActivity;
import com.telrolin.shop.common.SPMobileConstants;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.shop.SPBarGainDetails;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.CountdownView;
import com.telrolin.shop.widget.SPBargainRulesDialog;
import com.telrolin.shop.widget.SPBargainSuccessDialog;
import com.telrolin.shop.widget.SPRoundImageView;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

public class SPBargainingActivity extends SPBaseActivity {
    /**
     * View fields are filled by ButterKnife.bind in onCreate, and SPBargainingActivity_ViewBinding
     * sets them to null again in unbind, so no code should touch them outside that window.
     */
    @BindView(R.id.rule_tv)
    TextView         ruleTv;
    @BindView(R.id.bargaining_desc_tv)
    TextView         bargainingDescTv;
    @BindView(R.id.shop_img_iv)
    ImageView        shopImgIv;
    @BindView(R.id.shop_name_tv)
    TextView         shopNameTv;
    @BindView(R.id.current_price_tv)
    TextView         currentPriceTv;
    @BindView(R.id.original_price)
    TextView         originalPrice;
    @BindView(R.id.user_head_img)
    SPRoundImageView userHeadImg;
    @BindView(R.id.user_name_tv)
    TextView         userNameTv;
    @BindView(R.id.flash_countdown_view)
    CountdownView    flashCountdownView;
    @BindView(R.id.time_ll)
    LinearLayout     timeLl;
    @BindView(R.id.cut_money_tv)
    TextView         cutMoneyTv;
    @BindView(R.id.shop_bar)
    ProgressBar      shopBar;
    @BindView(R.id.buy_now_tv)
    TextView         buyNowTv;
    @BindView(R.id.help_chop_tv)
    TextView         helpChopTv;
    @BindView(R.id.bargaining_tv)
    TextView         bargainingTv;
    @BindView(R.id.bargaining_ral)
    RelativeLayout   bargainingRal;
    @BindView(R.id.bargain_list)
    ListView         bargainList;
    @BindView(R.id.good_num_tv)
    TextView         goodNumTv;
    @BindView(R.id.progress_iv)
    ImageView        progressIv;

    /**
     * Bargain id read from the "bargain_first_id" extra. It stays 0 when the extra is missing, and
     * any value of 0 or below skips both the loading toast and the request.
     */
    private int              id;
    /**
     * Latest server result. It is null until the first successful response and is replaced on each
     * success. A failed request leaves the previous value in place.
     */
    private SPBarGainDetails barGainDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "砍价");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spbargaining);
        ButterKnife.bind(this);

        // Prepares the share API for this activity and registers the QQ and Weixin app keys, which
        // the share panel opened in share() relies on.
        UMShareAPI.get(this);
        PlatformConfig.setQQZone(SPMobileConstants.pluginQQAppid, SPMobileConstants.pluginQQSecret);
        PlatformConfig.setWeixin(SPMobileConstants.pluginWeixinAppid, SPMobileConstants.pluginWeixinSecret);

        // Runs after ButterKnife.bind because initData writes to bound views such as
        // bargainingDescTv.
        super.init();
    }

    @Override
    public void initSubViews() {
        // getIntExtra falls back to 0 when the extra is absent, which later turns refreshData into
        // a no-op.
        if (getIntent() != null) {
            id = getIntent().getIntExtra("bargain_first_id", 0);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        bargainingDescTv.setText("我在" + getResources().getString(R.string.app_name) + "发现一个好货，来一起砍价0元拿吧~");
        // The toast is shown only when refreshData will really send a request, because only its
        // callbacks hide it again.
        if (id > 0) {
            showLoadingSmallToast();
        }
        refreshData();
    }

    @OnClick({R.id.rule_tv, R.id.buy_now_tv, R.id.help_chop_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rule_tv:
                new SPBargainRulesDialog(this);
                break;

            case R.id.buy_now_tv:
                // Does nothing until details have loaded. isBuyNow and isBarGain are always sent;
                // goodId, itemId and num are added only when the response carries them.
                if (barGainDetails != null) {
                    Intent intent = new Intent(this, SPConfirmNormalOrderActivity.class);
                    intent.putExtra("isBuyNow", true);
                    if (barGainDetails.getSpBarGainInfo() != null) {
                        if (barGainDetails.getSpBarGainInfo().getGoodsId() != null) {
                            intent.putExtra("goodId", barGainDetails.getSpBarGainInfo().getGoodsId());
                        }
                        if (barGainDetails.getSpBarGainInfo().getItemId() != null) {
                            intent.putExtra("itemId", barGainDetails.getSpBarGainInfo().getItemId());
                        }
                    }
                    if (barGainDetails.getSpBarGainFirstInfo() != null) {
                        if (barGainDetails.getSpBarGainFirstInfo().getGoodsNum() != null) {
                            intent.putExtra("num", barGainDetails.getSpBarGainFirstInfo().getGoodsNum());
                        }
                    }
                    intent.putExtra("isBarGain", true);
                    startActivity(intent);
                }
                break;

            case R.id.help_chop_tv:
                share();
                break;
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Both callbacks hide the loading toast. On success the data is cast to SPBarGainDetails
        // and redrawn. On failure only the error text is shown and the old details stay.
        if (id > 0) {
            SPShopRequest.getBarGainShopDetails(id, new SPSuccessListener() {
                @Override
                public void onResponse(String message, Object data) {
                    hideLoadingSmallToast();
                    barGainDetails = (SPBarGainDetails) data;
                    refreshview();
                }
            }, new SPFailureListener() {
                @Override
                public void onResponse(String error, int errorCode) {
                    hideLoadingSmallToast();
                    showToast(error);
                }
            });
        }
    }

    /**
     * Each block checks its own part of the response for null, so a missing part leaves those
     * views with whatever they showed before.
     */
    private void refreshview() {
        if (barGainDetails != null) {
            if (barGainDetails.getSpBarGainFirstInfo() != null) {
                if (barGainDetails.getSpBarGainFirstInfo().getUser() != null) {
                    Glide.with(this).load(SPUtils.getTotalUrl(barGainDetails.getSpBarGainFirstInfo().getUser().getHeadPic())).asBitmap().fitCenter().placeholder(
                            R.drawable.person_default_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userHeadImg);
                    userNameTv.setText(barGainDetails.getSpBarGainFirstInfo().getUser().getNickName());
                }
                goodNumTv.setText("X" + barGainDetails.getSpBarGainFirstInfo().getGoodsNum());
                currentPriceTv.setText("当前价¥" + barGainDetails.getSpBarGainFirstInfo().getEndPrice());
                // An end flag of "1" marks the bargain as finished. The help button turns gray and
                // is disabled, and the buy button's label changes. Any other value restores the
                // red, enabled help button.
                if (barGainDetails.getSpBarGainFirstInfo().getIsEnd().equals("1")) {
                    helpChopTv.setText("砍价已完成");
                    helpChopTv.setBackgroundResource(R.drawable.shape_solid_gray_corners_15dp);
                    helpChopTv.setTextColor(getResources().getColor(R.color.color_font_333));
                    helpChopTv.setEnabled(false);
                    buyNowTv.setText("去支付");
                } else {
                    helpChopTv.setText("喊人帮砍");
                    helpChopTv.setBackgroundResource(R.drawable.shape_solid_red_corners_15dp);
                    helpChopTv.setTextColor(getResources().getColor(R.color.white));
                    helpChopTv.setEnabled(true);
                    buyNowTv.setText("直接要了");
                }
            }
            if (barGainDetails.getSpBarGainInfo() != null) {
                Glide.with(this).load(String.format("http://shop.example//index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s", 400, 400,
                        barGainDetails.getSpBarGainInfo().getGoodsId())).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(
                        DiskCacheStrategy.SOURCE).into(shopImgIv);
                shopNameTv.setText(barGainDetails.getSpBarGainInfo().getGoodsName());
                originalPrice.setText("原价¥" + barGainDetails.getSpBarGainInfo().getStartPrice());
                // The end time is turned into milliseconds in long arithmetic and the current time
                // is subtracted. Example: end time 1000 s and now 400000 ms gives 600000 ms, a
                // ten-minute countdown.
                long startTime = (System.currentTimeMillis());
                long stopTime = (long) barGainDetails.getSpBarGainInfo().getEndTime() * 1000;
                long time = stopTime - startTime;
                flashCountdownView.start(time);

                // The bar maximum is the price range in hundredths. Example: start 100.00 and end
                // 0.00 give a max of 10000. The progress set below uses the same scale.
                if (barGainDetails.getSpBarGainInfo().getStartPrice() != null && barGainDetails.getSpBarGainInfo().getEndPrice() != null) {
                    shopBar.setMax((int) ((Double.parseDouble(barGainDetails.getSpBarGainInfo().getStartPrice()) - Double.parseDouble(
                            barGainDetails.getSpBarGainInfo().getEndPrice())) * 100));
                }
            }
            if (barGainDetails.getUserCutPrice() != null) {
                cutMoneyTv.setText("-  已砍 ¥" + barGainDetails.getUserCutPrice() + "  -");
                // the marker moves along the bar by the share of the price range already cut
                double barWidth = SPUtils.getWindowWidth(this) - SPUtils.getWindowWidth(this) * 78 / 375;
                // Example: barWidth 297, cut 25, range 100 gives 74.25, which is truncated to a
                // left margin of 74. Without the goods' start and end prices the marker stays put.
                if (barGainDetails.getSpBarGainInfo() != null && barGainDetails.getSpBarGainInfo().getStartPrice() != null
                        && barGainDetails.getSpBarGainInfo().getEndPrice() != null) {
                    // Divides by the same start-minus-end range that sets the bar maximum, so the
                    // marker and the bar fill move together.
                    int margins = (int) (barWidth * Double.parseDouble(barGainDetails.getUserCutPrice()) / (Double.parseDouble(
                            barGainDetails.getSpBarGainInfo().getStartPrice()) - Double.parseDouble(barGainDetails.getSpBarGainInfo().getEndPrice())));
                    // Replaces progressIv's layout params with wrap-content ones that carry only
                    // the computed left margin.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(margins, 0, 0, 0);
                    progressIv.setLayoutParams(lp);
                }
                // The cut amount in hundredths. Example: a cut of 25 gives 2500, a quarter of a
                // 10000 maximum.
                shopBar.setProgress((int) (Double.parseDouble(barGainDetails.getUserCutPrice()) * (100)));

                // Created on every successful load that carries a cut price, not just the first
                // one.
                new SPBargainSuccessDialog(this, barGainDetails.getUserCutPrice());
            }
            // A new adapter is set only for a non-empty list. An empty or missing list leaves any
            // earlier adapter in place.
            if (barGainDetails.getSpCutActorInfoList() != null) {
                if (barGainDetails.getSpCutActorInfoList().size() > 0) {
                    SPUserCutAdapter spUserCutAdapter = new SPUserCutAdapter(barGainDetails.getSpCutActorInfoList());
                    bargainList.setAdapter(spUserCutAdapter);
                }
            }
        }
    }

    /**
     * Builds a link to this bargain with the logged-in user's id as first_leader, or an empty
     * value when nobody is logged in. The thumbnail is attached only once goods info has loaded.
     * The panel offers the four listed targets.
     */
    private void share() {
        ShareAction shareAction = new ShareAction(this);
        String firstLeader;
        if (SPMobileApplication.getInstance().isLogined()) {
            firstLeader = SPMobileApplication.getInstance().getLoginUser().getUserID();
        } else {
            firstLeader = "";
        }

        String url = "http://shop.example//index.php?m=Mobile&c=Bargain&a=index&id=" + id + "&first_leader=" + firstLeader;
        UMWeb web = new UMWeb(url);
        web.setTitle("Dear,帮我点一下，免费商品有机会拿~");
        web.setDescription("我正在参加" + getResources().getString(R.string.app_name) + "官方砍价，砍到0元就可以免费拿回家了~");
        if (barGainDetails != null && barGainDetails.getSpBarGainInfo() != null) {
            web.setThumb(new UMImage(this, String.format("http://shop.example//index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s", 400, 400,
                    barGainDetails.getSpBarGainInfo().getGoodsId())));
        }
        shareAction.withMedia(web);
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.setCallback(umShareListener);
        shareAction.open();
    }

    /**
     * Only onError acts: it shows the error message as a toast. Start, success and cancel are
     * ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share API so it receives the outcome from the platform apps
        // it launched for sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API resources held for this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * Row adapter for the people who helped cut. It reads the list passed in at construction and
     * has no way to swap in a new one, so refreshview builds a new adapter for each response.
     */
    private class SPUserCutAdapter extends BaseAdapter {
        private List<SPBarGainDetails.SPCutActorInfo> spCutActorInfoList;

        public SPUserCutAdapter(List<SPBarGainDetails.SPCutActorInfo> spCutActorInfoList) {
            this.spCutActorInfoList = spCutActorInfoList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            if (spCutActorInfoList == null) {
                return 0;
            }
            return spCutActorInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return spCutActorInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids are not stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the child views only for new rows. Recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SPBargainingActivity.this).inflate(R.layout.item_user_cut_view, parent, false);
                holder.headIv = (ImageView) convertView.findViewById(R.id.user_head_img);
                holder.nameTv = (TextView) convertView.findViewById(R.id.user_name_tv);
                holder.cutPriceTv = (TextView) convertView.findViewById(R.id.cut_price_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SPBarGainDetails.SPCutActorInfo spCutActorInfo = spCutActorInfoList.get(position);
            Glide.with(SPBargainingActivity.this).load(SPUtils.getTotalUrl(spCutActorInfo.getHeadPic())).asBitmap().fitCenter().placeholder(
                    R.drawable.person_default_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.headIv);
            holder.nameTv.setText(spCutActorInfo.getNickname());
            // The cut amount and its unit are rendered in a colored font through Html.fromHtml.
            holder.cutPriceTv.setText(Html.fromHtml("砍掉<font color=#ffe719>" + spCutActorInfo.getCutPrice() + "元</font>"));
            return convertView;
        }

        class ViewHolder {

            ImageView headIv;
            TextView  nameTv;
            TextView  cutPriceTv;
        }
    }
}
