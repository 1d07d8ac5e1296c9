/*
 * Attaches SPSelectLiftingAddressActivity to its views by creating an
 * SPSelectLiftingAddressActivity_ViewBinding for the given target, finder and source.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPSelectLiftingAddressActivity_ViewBinder implements ViewBinder<SPSelectLiftingAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, SPSelectLiftingAddressActivity target, Object source) {
    return new SPSelectLiftingAddressActivity_ViewBinding<>(target, finder, source);
  }
}
