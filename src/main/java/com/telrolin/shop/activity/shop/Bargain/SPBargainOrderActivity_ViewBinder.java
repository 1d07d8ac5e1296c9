/*
 * Gives ButterKnife a factory for the bargain screen: bind builds a binding that wires its views
 * and click handlers and can later undo them.
 */
package com.telrolin.shop.activity.shop.Bargain;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPBargainOrderActivity_ViewBinder implements ViewBinder<SPBargainOrderActivity> {
  @Override public Unbinder bind(Finder finder, SPBargainOrderActivity target, Object source) {
    return new SPBargainOrderActivity_ViewBinding<>(target, finder, source);
  }
}
