/*
 * Lets ButterKnife bind SPOrderInvoiceActivity: bind passes everything to a new
 * SPOrderInvoiceActivity_ViewBinding, which looks up the views and is returned as the Unbinder.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPOrderInvoiceActivity_ViewBinder implements ViewBinder<SPOrderInvoiceActivity> {
  @Override public Unbinder bind(Finder finder, SPOrderInvoiceActivity target, Object source) {
    return new SPOrderInvoiceActivity_ViewBinding<>(target, finder, source);
  }
}
