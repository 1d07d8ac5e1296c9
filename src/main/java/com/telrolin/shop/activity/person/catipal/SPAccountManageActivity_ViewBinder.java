/*
 * Connects SPAccountManageActivity to ButterKnife: bind builds the binding object that assigns the
 * views and is returned as its Unbinder.
 */
package com.telrolin.shop.activity.person.catipal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPAccountManageActivity_ViewBinder implements ViewBinder<SPAccountManageActivity> {
  @Override
  public Unbinder bind(Finder finder, SPAccountManageActivity target, Object source) {
    return new SPAccountManageActivity_ViewBinding<>(target, finder, source);
  }
}
