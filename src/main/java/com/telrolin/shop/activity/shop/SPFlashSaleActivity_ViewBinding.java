/*
 * Connects a flash-sale activity's image, tab indicator and pager fields to views found by id, and
 * clears them again. The constructor fills all three fields at once, and unbind may then be called
 * once, after which the binding no longer holds its target.
 */
package com.telrolin.shop.activity.shop;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SPFlashSaleActivity_ViewBinding<T extends SPFlashSaleActivity> implements Unbinder {
  protected T target;

  public SPFlashSaleActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.flashAdImg = finder.findRequiredViewAsType(source, R.id.flash_ad_img, "field 'flashAdImg'", ImageView.class);
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a second unbind reaches this check and throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flashAdImg = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
