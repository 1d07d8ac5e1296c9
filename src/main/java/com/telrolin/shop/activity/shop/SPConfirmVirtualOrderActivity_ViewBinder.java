/*
 * Gives ButterKnife its binder for SPConfirmVirtualOrderActivity: bind returns a new
 * SPConfirmVirtualOrderActivity_ViewBinding built from the target, finder and source.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPConfirmVirtualOrderActivity_ViewBinder implements ViewBinder<SPConfirmVirtualOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, SPConfirmVirtualOrderActivity target, Object source) {
    return new SPConfirmVirtualOrderActivity_ViewBinding<>(target, finder, source);
  }
}
