/*
 * Supplies the binding hook for SPConfirmGroupOrderActivity: bind builds an
 * SPConfirmGroupOrderActivity_ViewBinding, which does every lookup and is returned as the
 * Unbinder.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPConfirmGroupOrderActivity_ViewBinder implements ViewBinder<SPConfirmGroupOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, SPConfirmGroupOrderActivity target, Object source) {
    return new SPConfirmGroupOrderActivity_ViewBinding<>(target, finder, source);
  }
}
