/*
 * ButterKnife entry point that binds SPImagePreviewActivity's views through
 * SPImagePreviewActivity_ViewBinding for the given source view or activity.
 */
package com.telrolin.shop.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPImagePreviewActivity_ViewBinder implements ViewBinder<SPImagePreviewActivity> {
  @Override public Unbinder bind(Finder finder, SPImagePreviewActivity target, Object source) {
    return new SPImagePreviewActivity_ViewBinding<>(target, finder, source);
  }
}
