/*
 * Factory that ButterKnife's Finder-based binding calls to create a
 * SPRefundOrderActivity_ViewBinding for a refund activity and its view source.
 */
package com.telrolin.shop.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPRefundOrderActivity_ViewBinder implements ViewBinder<SPRefundOrderActivity> {
  @Override public Unbinder bind(Finder finder, SPRefundOrderActivity target, Object source) {
    return new SPRefundOrderActivity_ViewBinding<>(target, finder, source);
  }
}
