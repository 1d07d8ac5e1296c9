/*
 * Lets ButterKnife bind an SPMicroShopActivity: bind creates an SPMicroShopActivity_ViewBinding,
 * which finds the activity's view and later clears it.
 */
package com.telrolin.shop.activity.person.distribution;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPMicroShopActivity_ViewBinder implements ViewBinder<SPMicroShopActivity> {
  @Override public Unbinder bind(Finder finder, SPMicroShopActivity target, Object source) {
    return new SPMicroShopActivity_ViewBinding<>(target, finder, source);
  }
}
