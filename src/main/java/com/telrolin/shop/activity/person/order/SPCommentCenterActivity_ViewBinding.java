/*
 * Fills the target's indicator and view pager fields from a layout source on construction and
 * nulls both on unbind, which may run only once.
 */
package com.telrolin.shop.activity.person.order;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SPCommentCenterActivity_ViewBinding<T extends SPCommentCenterActivity> implements Unbinder {
  protected T target;

  public SPCommentCenterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups are required, so a source lacking magic_indicator or order_view_pager fails
    // construction.
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.order_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind throws instead of passing silently.
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
