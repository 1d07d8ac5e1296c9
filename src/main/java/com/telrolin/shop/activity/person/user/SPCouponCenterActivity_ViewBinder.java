/*
 * Creates the binding object that fills the coupon center's annotated view fields and serves as
 * the handle for clearing them.
 */
package com.telrolin.shop.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPCouponCenterActivity_ViewBinder implements ViewBinder<SPCouponCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, SPCouponCenterActivity target, Object source) {
    return new SPCouponCenterActivity_ViewBinding<>(target, finder, source);
  }
}
