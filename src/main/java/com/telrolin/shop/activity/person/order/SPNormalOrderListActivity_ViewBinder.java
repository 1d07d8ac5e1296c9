/*
 * Creates the binding that fills SPNormalOrderListActivity's view fields, passing on the finder
 * and source that ButterKnife supplies.
 */
package com.telrolin.shop.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPNormalOrderListActivity_ViewBinder implements ViewBinder<SPNormalOrderListActivity> {
  @Override public Unbinder bind(Finder finder, SPNormalOrderListActivity target, Object source) {
    return new SPNormalOrderListActivity_ViewBinding<>(target, finder, source);
  }
}
