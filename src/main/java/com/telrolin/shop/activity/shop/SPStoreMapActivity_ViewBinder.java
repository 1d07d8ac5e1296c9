/*
 * Gives ButterKnife the factory for the pickup-point screen; each bind call returns a new binding
 * that fills its view fields.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPStoreMapActivity_ViewBinder implements ViewBinder<SPStoreMapActivity> {
  @Override public Unbinder bind(Finder finder, SPStoreMapActivity target, Object source) {
    return new SPStoreMapActivity_ViewBinding<>(target, finder, source);
  }
}
