/*
 * ButterKnife binder for SPApplyAfterSaleActivity; bind only builds an
 * SPApplyAfterSaleActivity_ViewBinding from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.telrolin.shop.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPApplyAfterSaleActivity_ViewBinder implements ViewBinder<SPApplyAfterSaleActivity> {
  @Override
  public Unbinder bind(Finder finder, SPApplyAfterSaleActivity target, Object source) {
    return new SPApplyAfterSaleActivity_ViewBinding<>(target, finder, source);
  }
}
