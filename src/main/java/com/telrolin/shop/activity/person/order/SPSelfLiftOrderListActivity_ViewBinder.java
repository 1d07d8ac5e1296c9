/*
 * Factory that builds a SPSelfLiftOrderListActivity_ViewBinding from the target activity, finder
 * and source, and returns it as the Unbinder that releases that binding.
 */
package com.telrolin.shop.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPSelfLiftOrderListActivity_ViewBinder implements ViewBinder<SPSelfLiftOrderListActivity> {
  @Override public Unbinder bind(Finder finder, SPSelfLiftOrderListActivity target, Object source) {
    return new SPSelfLiftOrderListActivity_ViewBinding<>(target, finder, source);
  }
}
