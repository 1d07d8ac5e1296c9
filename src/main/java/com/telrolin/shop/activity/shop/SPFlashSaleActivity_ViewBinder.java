/*
 * Gives Butterknife a way to bind the flash-sale activity by creating its binding, which performs
 * every view lookup in its constructor.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPFlashSaleActivity_ViewBinder implements ViewBinder<SPFlashSaleActivity> {
  @Override
  public Unbinder bind(Finder finder, SPFlashSaleActivity target, Object source) {
    return new SPFlashSaleActivity_ViewBinding<>(target, finder, source);
  }
}
