/*
 * Shows the user's distribution summary (nickname, level, commission and withdrawal figures, team
 * counts, join date) and routes taps on its rows to other screens or to host tabs. initData
 * fetches the distribution data, and its success callback stores the model and calls
 * distributionView. distributionView fills the text views, sets isDistribution from the level text
 * and starts a second request for the store's join time. Several click targets check
 * isDistribution first, so until the first response arrives they only show a toast. The host must
 * be SPDistributionCenterNewActivity: onAttach casts to it, and onClick asks it to switch tabs.
 */
package com.telrolin.shop.fragment.Distribution;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.person.distribution.SPDistributeListActivity;
import com.telrolin.shop.activity.person.distribution.SPDistributionCenterNewActivity;
import com.telrolin.shop.activity.person.distribution.SPMicroShopSettingActivity;
import com.telrolin.shop.activity.person.distribution.SPTeamCommissionActivity;
import com.telrolin.shop.activity.person.user.SPUserPosterActivity;
import com.telrolin.shop.common.SPMobileConstants;
import com.telrolin.shop.fragment.SPBaseFragment;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.SPStore;
import com.telrolin.shop.model.distribute.SPDistributeModel;
import com.telrolin.shop.utils.SPUtils;
import com.soubao.tpshop.utils.SPStringUtils;

public class SPDistributionCenterFragment extends SPBaseFragment implements View.OnClickListener {

    private ImageView memberIv, settingIv, memberHeadIv;
    private TextView memberNameTv, withdrawalTv, withdrawalBtn, totalSalesTv,
            accumulatedCommissionTv, memberSortTv, allwithdrawalTv, earningsTodayTv,
            memberAddTimeTv, teamCommissionMoneyTv, myReferralsMoneyTv, teamOrdersMoneyTv,detailsOfWithdrawalMeneyTv;
    private RelativeLayout backRal, teamOrdersRal, myReferralsRal, noviceMustSeeRal, teamCommissionRal,
            promotionalPostersRal, distributionOfGoodsRal,detailsOfWithdrawalRal;
    private SPDistributeModel distributeModel;
    private SPDistributionCenterNewActivity mActivity;
    /**
     * Stays false until distributionView sees a non-empty level string without the
     * not-yet-distributor phrase. It gates the settings, team orders, referrals and
     * distributed-goods targets.
     */
    private boolean isDistribution = false;// 是否是分销商
    private String shopTimeString="";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = (SPDistributionCenterNewActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distribution_center, null, false);
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initSubView(View view) {
        backRal = view.findViewById(R.id.back_ral);
        memberIv = view.findViewById(R.id.member_iv);
        settingIv = view.findViewById(R.id.setting_iv);
        memberNameTv = view.findViewById(R.id.member_tv);
        withdrawalTv = view.findViewById(R.id.withdrawal_tv);
        totalSalesTv = view.findViewById(R.id.total_sales_tv);
        memberSortTv = view.findViewById(R.id.member_sort_tv);
        memberHeadIv = view.findViewById(R.id.head_memeber_iv);
        withdrawalBtn = view.findViewById(R.id.withdrawal_btn);
        teamOrdersRal = view.findViewById(R.id.team_orders_ral);
        myReferralsRal = view.findViewById(R.id.my_referrals_ral);
        allwithdrawalTv = view.findViewById(R.id.all_withdrawal_tv);
        earningsTodayTv = view.findViewById(R.id.earnings_today_tv);
        memberAddTimeTv = view.findViewById(R.id.member_add_time_tv);
        noviceMustSeeRal = view.findViewById(R.id.novice_must_see_ral);
        teamCommissionRal = view.findViewById(R.id.team_commission_ral);
        teamOrdersMoneyTv = view.findViewById(R.id.team_orders_money_tv);
        myReferralsMoneyTv = view.findViewById(R.id.my_referrals_money_tv);
        promotionalPostersRal = view.findViewById(R.id.promotional_posters_ral);
        teamCommissionMoneyTv = view.findViewById(R.id.team_commission_money_tv);
        distributionOfGoodsRal = view.findViewById(R.id.distribution_of_goods_ral);
        detailsOfWithdrawalRal = view.findViewById(R.id.details_of_withdrawal_ral);//提现详情
        accumulatedCommissionTv = view.findViewById(R.id.accumulated_commission_tv);
        detailsOfWithdrawalMeneyTv = view.findViewById(R.id.details_of_withdrawal_meney_tv);
    }

    @Override
    public void initEvent() {
        // Only these ten views get the click listener; the other views bound in initSubView only
        // display values.
        backRal.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        teamOrdersRal.setOnClickListener(this);
        withdrawalBtn.setOnClickListener(this);
        myReferralsRal.setOnClickListener(this);
        noviceMustSeeRal.setOnClickListener(this);
        teamCommissionRal.setOnClickListener(this);
        promotionalPostersRal.setOnClickListener(this);
        detailsOfWithdrawalRal.setOnClickListener(this);
        distributionOfGoodsRal.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        // There is no retry here; on failure the views keep their layout defaults and
        // isDistribution stays false.
        SPPersonRequest.getDistributionData(new SPSuccessListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String msg, Object data) {
                hideLoadingSmallToast();
                // A null model skips every text update in distributionView, but the head image is
                // still loaded.
                distributeModel = (SPDistributeModel) data;
                distributionView();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids without a case reach default and do nothing.
        switch (view.getId()) {
            case R.id.back_ral:
                getActivity().finish();
                break;
            case R.id.setting_iv://设置
                // Returns before opening the screen whenever the level check has not marked the
                // user as a distributor, including before any data has loaded.
                if (!isDistribution) {
                    showToast("您还不是分销商");
                    return;
                }
                startActivity(new Intent(mActivity, SPMicroShopSettingActivity.class));
                break;
            case R.id.team_orders_ral://团队订单
                if (!isDistribution) {
                    showToast("您还不是分销商");
                    return;
                }
                // Passes 4 to the host's onTabSelect instead of starting a new screen; the
                // referrals row below passes 2.
                mActivity.onTabSelect(4);
                break;
            case R.id.withdrawal_btn://提现
            // Falls through, so the withdraw button and the team commission row open the same
            // screen, with no distributor check.
            case R.id.team_commission_ral://团队佣金
                mActivity.startActivity(new Intent(mActivity, SPTeamCommissionActivity.class));
                break;
            case R.id.my_referrals_ral://我的推荐
                if (!isDistribution) {
                    showToast("您还不是分销商");
                    return;
                }
                mActivity.onTabSelect(2);
                break;
            case R.id.novice_must_see_ral://新手必看
                //web地址
                Intent intent = new Intent(mActivity, SPCommonWebActivity.class);
                intent.putExtra("web_title", "新手必看");
                intent.putExtra("web_url", String.format("http://www.shop.example//index.php?m=api&c=Article&a=agreement&doc_code=create_circle", 1));
                startActivity(intent);

                break;
            case R.id.promotional_posters_ral://推广海报
                startActivity(new Intent(mActivity, SPUserPosterActivity.class));
                break;
            case R.id.distribution_of_goods_ral://分销商品
                if (!isDistribution) {
                    showToast("您还不是分销商");
                    return;
                }
                Intent intent1 = new Intent(getContext(), SPDistributeListActivity.class);
                // The goods list opened from here always receives "hasShop" set to true.
                intent1.putExtra("hasShop", true);
                startActivity(intent1);
                break;
            case R.id.details_of_withdrawal_ral:
                Intent intent2 = new Intent(mActivity, SPCommonWebActivity.class);
                // This title comes from a string resource rather than a literal.
                intent2.putExtra("web_title", getResources().getString(R.string.capital_withdraw_history));
                // The %s placeholder is filled with "1", giving app=1 in the query.
                intent2.putExtra("web_url", String.format("http://www.shop.example//index.php?m=mobile&c=distribut&a=withdrawals_log&app=%s", "1"));
                startActivity(intent2);

                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void distributionView() {
        if (distributeModel != null) {
            memberNameTv.setText(distributeModel.getUserModel().getNickName());
            // Sets distributor status from the level text. A null or empty level shows the default
            // label with the flag off. Text containing the not-yet-distributor phrase is shown as
            // it is, also with the flag off. Any other text is shown and turns the flag on.
            if (distributeModel.getDistributLevel() != null && !SPStringUtils.isEmpty(distributeModel.getDistributLevel())) {
                if (distributeModel.getDistributLevel().contains("未成为分销商")) {
                    memberSortTv.setText(distributeModel.getDistributLevel());
                    isDistribution = false;
                } else {
                    isDistribution = true;
                    memberSortTv.setText(distributeModel.getDistributLevel());
                }
            } else {
                memberSortTv.setText("未成为分销商");
                isDistribution = false;
            }
            // The store request's result goes only to memberAddTimeTv, which nothing else here
            // writes, so its place among these updates does not change the other fields.
            getStoreDetail();
            accumulatedCommissionTv.setText(distributeModel.getUserModel().getDistributMoney());
            // Appending "" turns the values into strings, so setText receives a CharSequence
            // whatever type the getters return.
            earningsTodayTv.setText(distributeModel.getMoneyModel().getTodayMoney() + "");
            totalSalesTv.setText(distributeModel.getMoneyModel().getAchieveMoney() + "");
            withdrawalTv.setText(distributeModel.getUserModel().getWithdraw());

            allwithdrawalTv.setText(distributeModel.getUserModel().getWithdrawalTotalMoney());//已提现的

            teamCommissionMoneyTv.setText("¥" + distributeModel.getUserModel().getRebateMoney());
            // A null rebate log count is shown as "0笔".
            detailsOfWithdrawalMeneyTv.setText(distributeModel.getUserModel().getRebateLog() != null ?
                    distributeModel.getUserModel().getRebateLog() +"笔": "0笔");

            // When team order data is present, its total amount replaces the sales figure set
            // above from the money model, and its user and order counts fill the referral and team
            // order rows.
            if (distributeModel.getUserModel().getUserTeamoOrder() != null) {

                totalSalesTv.setText(distributeModel.getUserModel().getUserTeamoOrder().getTotal_amount());
                myReferralsMoneyTv.setText(distributeModel.getUserModel().getUserTeamoOrder().getUser_count() + "人");
                teamOrdersMoneyTv.setText(distributeModel.getUserModel().getUserTeamoOrder().getOrder_count() + "笔");
            }

        }
        // Runs even when the model is null. It loads the head image from the
        // SPMobileConstants.KEY_HEAD_PIC value, shows the default head drawable as a placeholder
        // and caches the source image on disk.
        Glide.with(mActivity).load(SPMobileConstants.KEY_HEAD_PIC).asBitmap().fitCenter().placeholder(R.drawable.person_default_head)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(memberHeadIv);
    }

    //加入时间
    private void getStoreDetail(){
        SPPersonRequest.getStoreDetailData(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                // A null store leaves the join date text as it is; the failure callback ignores
                // errors.
                SPStore store = (SPStore)data;
                if(store != null){
                    // The store time string is parsed as a long and passed, with a year-month-day
                    // pattern followed by a joined suffix, to SPUtils.convertFullTimeFromPhpTime.
                    memberAddTimeTv.setText(SPUtils.convertFullTimeFromPhpTime(Long.parseLong(store.getStoreTime()),"yyyy年MM月dd日入会"));
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {

            }
        });
    }


}
