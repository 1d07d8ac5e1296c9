/*
 * Supplies the ButterKnife binder for the text area activity; bind returns a new binding built
 * from finder, target and source.
 */
package com.telrolin.shop.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPTextAreaViewActivity_ViewBinder implements ViewBinder<SPTextAreaViewActivity> {
  @Override public Unbinder bind(Finder finder, SPTextAreaViewActivity target, Object source) {
    return new SPTextAreaViewActivity_ViewBinding<>(target, finder, source);
  }
}
