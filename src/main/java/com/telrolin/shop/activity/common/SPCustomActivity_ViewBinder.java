/*
 * ButterKnife entry point that binds SPCustomActivity's views by constructing
 * SPCustomActivity_ViewBinding for the given source.
 */
package com.telrolin.shop.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPCustomActivity_ViewBinder implements ViewBinder<SPCustomActivity> {
  @Override public Unbinder bind(Finder finder, SPCustomActivity target, Object source) {
    return new SPCustomActivity_ViewBinding<>(target, finder, source);
  }
}
