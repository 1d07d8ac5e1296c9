/*
 * Binds SPCouponListActivity by constructing SPCouponListActivity_ViewBinding, which does every
 * lookup in its constructor and is returned as the Unbinder.
 */
package com.telrolin.shop.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPCouponListActivity_ViewBinder implements ViewBinder<SPCouponListActivity> {
  @Override
  public Unbinder bind(Finder finder, SPCouponListActivity target, Object source) {
    return new SPCouponListActivity_ViewBinding<>(target, finder, source);
  }
}
