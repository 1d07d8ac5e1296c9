/*
 * Binds an SPDiscountShopListActivity by creating its view binding and returning it as the
 * Unbinder that later clears the field.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPDiscountShopListActivity_ViewBinder implements ViewBinder<SPDiscountShopListActivity> {
  @Override public Unbinder bind(Finder finder, SPDiscountShopListActivity target, Object source) {
    return new SPDiscountShopListActivity_ViewBinding<>(target, finder, source);
  }
}
