/*
 * Fills the four view fields of SPCouponListActivity from source by resource id in the
 * constructor, failing if an id is missing or has the wrong type. unbind nulls those fields again.
 */
package com.telrolin.shop.activity.person.user;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SPCouponListActivity_ViewBinding<T extends SPCouponListActivity> implements Unbinder {
  protected T target;

  public SPCouponListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.coupon_view_pager, "field 'mViewPager'", ViewPager.class);
    target.couponCenterTv = finder.findRequiredViewAsType(source, R.id.coupon_center_tv, "field 'couponCenterTv'", TextView.class);
    target.exchangeCouponTv = finder.findRequiredViewAsType(source, R.id.exchange_coupon_tv, "field 'exchangeCouponTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: after the first call target is null, so a repeat throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.couponCenterTv = null;
    target.exchangeCouponTv = null;

    // Dropping target last is what lets the null check above detect a second call.
    this.target = null;
  }
}
