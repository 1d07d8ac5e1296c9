/*
 * Connects the view fields of SPCollocationDetailActivity to the views of its inflated layout, and
 * later detaches them. The constructor looks up each of twenty views by resource id in source,
 * checks its type and stores it in the matching field of target. unbind sets those same twenty
 * fields back to null and then drops target. The two methods must run in that order, and unbind
 * may run only once, because target also records whether the bindings are live.
 */
package com.telrolin.shop.activity.shop;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.NoScrollListView;

public class SPCollocationDetailActivity_ViewBinding<T extends SPCollocationDetailActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the activity. unbind sets it to null, and that is what makes a
     * second unbind throw.
     */
    protected T target;

    /**
     * source is whatever Finder searches, such as the activity or a view. Every lookup is
     * required: a missing id, or a view of the wrong class, makes the call throw, and the quoted
     * field text names the field in the message. The order of the lookups does not matter, since
     * each one writes a separate field.
     */
    public SPCollocationDetailActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.collocationLayout = finder.findRequiredViewAsType(source, R.id.collocation_layout, "field 'collocationLayout'", RelativeLayout.class);
        target.bannerLayout = finder.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.indicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
        target.collocationNameTv = finder.findRequiredViewAsType(source, R.id.collocation_name_tv, "field 'collocationNameTv'", TextView.class);
        target.collocationPriceTv = finder.findRequiredViewAsType(source, R.id.collocation_price_tv, "field 'collocationPriceTv'", TextView.class);
        target.collocationRl = finder.findRequiredViewAsType(source, R.id.collocation_rl, "field 'collocationRl'", RelativeLayout.class);
        target.collocationImg = finder.findRequiredViewAsType(source, R.id.collocation_img, "field 'collocationImg'", ImageView.class);
        target.collocationName = finder.findRequiredViewAsType(source, R.id.collocation_name, "field 'collocationName'", TextView.class);
        target.collocationPrice = finder.findRequiredViewAsType(source, R.id.collocation_price, "field 'collocationPrice'", TextView.class);
        target.collocationCutPrice = finder.findRequiredViewAsType(source, R.id.collocation_cut_price, "field 'collocationCutPrice'", TextView.class);
        target.cartMinusBtn = finder.findRequiredViewAsType(source, R.id.cart_minus_btn, "field 'cartMinusBtn'", Button.class);
        target.cartCountEt = finder.findRequiredViewAsType(source, R.id.cart_count_et, "field 'cartCountEt'", EditText.class);
        target.cartPlusBtn = finder.findRequiredViewAsType(source, R.id.cart_plus_btn, "field 'cartPlusBtn'", Button.class);
        target.collocationListView = finder.findRequiredViewAsType(source, R.id.collocation_listView, "field 'collocationListView'", NoScrollListView.class);
        target.collocationTotalPrice = finder.findRequiredViewAsType(source, R.id.collocation_total_price, "field 'collocationTotalPrice'", TextView.class);
        target.collocationTotalCutPrice = finder.findRequiredViewAsType(source, R.id.collocation_total_cut_price, "field 'collocationTotalCutPrice'", TextView.class);
        target.serviceLl = finder.findRequiredViewAsType(source, R.id.service_ll, "field 'serviceLl'", LinearLayout.class);
        target.buyNowBtn = finder.findRequiredViewAsType(source, R.id.buy_now_btn, "field 'buyNowBtn'", Button.class);
        target.addCartBtn = finder.findRequiredViewAsType(source, R.id.add_cart_btn, "field 'addCartBtn'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeat call finds target already null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the views and their layout be freed while the activity object
        // itself is still referenced.
        target.collocationLayout = null;
        target.bannerLayout = null;
        target.viewPager = null;
        target.indicator = null;
        target.collocationNameTv = null;
        target.collocationPriceTv = null;
        target.collocationRl = null;
        target.collocationImg = null;
        target.collocationName = null;
        target.collocationPrice = null;
        target.collocationCutPrice = null;
        target.cartMinusBtn = null;
        target.cartCountEt = null;
        target.cartPlusBtn = null;
        target.collocationListView = null;
        target.collocationTotalPrice = null;
        target.collocationTotalCutPrice = null;
        target.serviceLl = null;
        target.buyNowBtn = null;
        target.addCartBtn = null;

        // Cleared last, after the fields, so the guard above trips on any later call.
        this.target = null;
    }
}
