/*
 * Looks up nine views in the given source by resource id, casts them and stores them in the target
 * activity's fields. It also gives the default text, the about-expire layout and the
 * max-face-value layout debounced click listeners that forward to target.onViewClicked. The
 * constructor does all the binding at once, and unbind reverses it.
 */
package com.telrolin.shop.activity.person.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPCouponCenterActivity_ViewBinding<T extends SPCouponCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target's fields so unbind can still reach the view and clear its listener
   * after those fields are nulled.
   */
  private View defaultTvClickView;

  private View aboutExpireLayClickView;

  private View maxFaceValueLayClickView;

  public SPCouponCenterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this description if default_tv is absent
    // from source, so binding stops here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.default_tv, "field 'defaultTv' and method 'onViewClicked'");
    target.defaultTv = finder.castView(view, R.id.default_tv, "field 'defaultTv'", TextView.class);
    defaultTvClickView = view;
    // The listener captures target, so the view keeps the activity reachable until unbind removes
    // it; the debouncing base class ignores a click that follows right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aboutExpireTv = finder.findRequiredViewAsType(source, R.id.about_expire_tv, "field 'aboutExpireTv'", TextView.class);
    target.aboutExpireIv = finder.findRequiredViewAsType(source, R.id.about_expire_iv, "field 'aboutExpireIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.about_expire_lay, "field 'aboutExpireLay' and method 'onViewClicked'");
    target.aboutExpireLay = finder.castView(view, R.id.about_expire_lay, "field 'aboutExpireLay'", LinearLayout.class);
    aboutExpireLayClickView = view;
    // Same forwarding as for default_tv: all three clickable views call one onViewClicked, which
    // gets the clicked View to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.maxFaceValueTv = finder.findRequiredViewAsType(source, R.id.max_face_value_tv, "field 'maxFaceValueTv'", TextView.class);
    target.maxFaceValueIv = finder.findRequiredViewAsType(source, R.id.max_face_value_iv, "field 'maxFaceValueIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.max_face_value_lay, "field 'maxFaceValueLay' and method 'onViewClicked'");
    target.maxFaceValueLay = finder.castView(view, R.id.max_face_value_lay, "field 'maxFaceValueLay'", LinearLayout.class);
    maxFaceValueLayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coupouRv = finder.findRequiredViewAsType(source, R.id.coupou_rv, "field 'coupouRv'", SuperRefreshRecyclerView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.coupon_center_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultTv = null;
    target.aboutExpireTv = null;
    target.aboutExpireIv = null;
    target.aboutExpireLay = null;
    target.maxFaceValueTv = null;
    target.maxFaceValueIv = null;
    target.maxFaceValueLay = null;
    target.coupouRv = null;
    target.mViewPager = null;

    // Clearing the listeners drops the anonymous classes' references to target, so these views no
    // longer keep the activity alive.
    defaultTvClickView.setOnClickListener(null);
    defaultTvClickView = null;
    aboutExpireLayClickView.setOnClickListener(null);
    aboutExpireLayClickView = null;
    maxFaceValueLayClickView.setOnClickListener(null);
    maxFaceValueLayClickView = null;

    this.target = null;
  }
}
