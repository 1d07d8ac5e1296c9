/*
 * Supplies the ButterKnife binder for the common search activity; bind returns a new binding built
 * from finder, target and source.
 */
package com.telrolin.shop.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPSearchCommonActivity_ViewBinder implements ViewBinder<SPSearchCommonActivity> {
  @Override public Unbinder bind(Finder finder, SPSearchCommonActivity target, Object source) {
    return new SPSearchCommonActivity_ViewBinding<>(target, finder, source);
  }
}
