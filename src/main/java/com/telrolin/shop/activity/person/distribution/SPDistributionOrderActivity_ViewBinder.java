/*
 * Creates the view binding for SPDistributionOrderActivity, handing back the
 * SPDistributionOrderActivity_ViewBinding as the Unbinder that later clears those fields.
 */
package com.telrolin.shop.activity.person.distribution;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPDistributionOrderActivity_ViewBinder implements ViewBinder<SPDistributionOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, SPDistributionOrderActivity target, Object source) {
    return new SPDistributionOrderActivity_ViewBinding<>(target, finder, source);
  }
}
