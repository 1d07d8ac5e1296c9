/*
 * Supplies the ButterKnife binder for the recharge-completed activity: bind builds a binding from
 * finder, target and source and returns it as the Unbinder.
 */
package com.telrolin.shop.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPRechargeCompletedActivity_ViewBinder implements ViewBinder<SPRechargeCompletedActivity> {
  @Override public Unbinder bind(Finder finder, SPRechargeCompletedActivity target, Object source) {
    return new SPRechargeCompletedActivity_ViewBinding<>(target, finder, source);
  }
}
