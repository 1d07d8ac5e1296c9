/*
 * Connects the micro-shop center activity's @BindView fields to its layout. The constructor looks
 * up each view by id in source and assigns it straight into the target's fields, and unbind clears
 * them again. The direct assignments work because those fields are package-private and this class
 * sits in the same package. The target reference doubles as the bound flag, so unbind may be
 * called only once.
 */
package com.telrolin.shop.activity.person.distribution;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPDistributionCenterActivity_ViewBinding<T extends SPDistributionCenterActivity> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null.
     */
    protected T target;

    public SPDistributionCenterActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when the id is missing or
        // the view is not of the given class. A layout change that removes or retypes a view
        // therefore shows up here.
        target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", RelativeLayout.class);
        target.headImg = finder.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
        target.distributeSet = finder.findRequiredViewAsType(source, R.id.distribute_set, "field 'distributeSet'", ImageView.class);
        target.nickNameTv = finder.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
        target.shopNameTv = finder.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
        target.storeTime = finder.findRequiredViewAsType(source, R.id.store_time, "field 'storeTime'", TextView.class);
        target.orderRl = finder.findRequiredViewAsType(source, R.id.order_rl, "field 'orderRl'", RelativeLayout.class);
        target.myTeamRl = finder.findRequiredViewAsType(source, R.id.my_team_rl, "field 'myTeamRl'", RelativeLayout.class);
        target.myCardRl = finder.findRequiredViewAsType(source, R.id.my_card_rl, "field 'myCardRl'", RelativeLayout.class);
        target.sortRl = finder.findRequiredViewAsType(source, R.id.sort_rl, "field 'sortRl'", RelativeLayout.class);
        target.newRl = finder.findRequiredViewAsType(source, R.id.new_rl, "field 'newRl'", RelativeLayout.class);
        target.viewShopRl = finder.findRequiredViewAsType(source, R.id.view_shop_rl, "field 'viewShopRl'", RelativeLayout.class);
        target.detailRl = finder.findRequiredViewAsType(source, R.id.detail_rl, "field 'detailRl'", RelativeLayout.class);
        target.memberRl = finder.findRequiredViewAsType(source, R.id.member_rl, "field 'memberRl'", RelativeLayout.class);
        target.userMoney = finder.findRequiredViewAsType(source, R.id.user_money, "field 'userMoney'", TextView.class);
        target.todayMoney = finder.findRequiredViewAsType(source, R.id.today_money, "field 'todayMoney'", TextView.class);
        target.salesVolume = finder.findRequiredViewAsType(source, R.id.sales_volume, "field 'salesVolume'", TextView.class);
        target.achieveMoney = finder.findRequiredViewAsType(source, R.id.achieve_money, "field 'achieveMoney'", TextView.class);
        target.distributeLl = finder.findRequiredViewAsType(source, R.id.distribute_ll, "field 'distributeLl'", LinearLayout.class);
        target.distributeImage = finder.findRequiredViewAsType(source, R.id.distribute_image, "field 'distributeImage'", ImageView.class);
        target.addDistributeTv = finder.findRequiredViewAsType(source, R.id.add_distribute_tv, "field 'addDistributeTv'", TextView.class);
    }

    /**
     * Nulls every bound field so the activity no longer holds its views, then drops target.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backImg = null;
        target.headImg = null;
        target.distributeSet = null;
        target.nickNameTv = null;
        target.shopNameTv = null;
        target.storeTime = null;
        target.orderRl = null;
        target.myTeamRl = null;
        target.myCardRl = null;
        target.sortRl = null;
        target.newRl = null;
        target.viewShopRl = null;
        target.detailRl = null;
        target.memberRl = null;
        target.userMoney = null;
        target.todayMoney = null;
        target.salesVolume = null;
        target.achieveMoney = null;
        target.distributeLl = null;
        target.distributeImage = null;
        target.addDistributeTv = null;

        // Cleared last; this null is what the check above detects.
        this.target = null;
    }
}
