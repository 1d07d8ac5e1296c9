/*
 * Gives ButterKnife the binding for SPMicroShopSettingActivity by creating the _ViewBinding that
 * fills its view fields and returning it as the Unbinder.
 */
package com.telrolin.shop.activity.person.distribution;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPMicroShopSettingActivity_ViewBinder implements ViewBinder<SPMicroShopSettingActivity> {
  @Override public Unbinder bind(Finder finder, SPMicroShopSettingActivity target, Object source) {
    return new SPMicroShopSettingActivity_ViewBinding<>(target, finder, source);
  }
}
