/*
 * Connects SPTopUpActivity to ButterKnife: bind returns the binding that assigns its annotated
 * views.
 */
package com.telrolin.shop.activity.person.catipal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPTopUpActivity_ViewBinder implements ViewBinder<SPTopUpActivity> {
  @Override
  public Unbinder bind(Finder finder, SPTopUpActivity target, Object source) {
    return new SPTopUpActivity_ViewBinding<>(target, finder, source);
  }
}
