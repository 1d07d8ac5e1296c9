/*
 * Binds an SPDiscountActivity by building its view binding; the returned Unbinder is what later
 * clears the bound field.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPDiscountActivity_ViewBinder implements ViewBinder<SPDiscountActivity> {
  @Override public Unbinder bind(Finder finder, SPDiscountActivity target, Object source) {
    return new SPDiscountActivity_ViewBinding<>(target, finder, source);
  }
}
