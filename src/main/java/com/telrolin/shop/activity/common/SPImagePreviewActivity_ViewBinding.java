/*
 * ButterKnife binding that sets SPImagePreviewActivity's pager and pointer container from
 * required, type-checked lookups, and clears them on unbind.
 */
package com.telrolin.shop.activity.common;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPImagePreviewActivity_ViewBinding<T extends SPImagePreviewActivity> implements Unbinder {
  protected T target;

  public SPImagePreviewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPager = finder.findRequiredViewAsType(source, R.id.image_pager, "field 'mPager'", ViewPager.class);
    target.mPointerLayout = finder.findRequiredViewAsType(source, R.id.pointer_layout, "field 'mPointerLayout'", ViewGroup.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPager = null;
    target.mPointerLayout = null;

    this.target = null;
  }
}
