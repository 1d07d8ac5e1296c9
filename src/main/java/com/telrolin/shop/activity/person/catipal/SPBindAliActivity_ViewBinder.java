/*
 * Connects SPBindAliActivity to ButterKnife: bind returns a binding that sets the account, name
 * and confirm views at once.
 */
package com.telrolin.shop.activity.person.catipal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPBindAliActivity_ViewBinder implements ViewBinder<SPBindAliActivity> {
  @Override
  public Unbinder bind(Finder finder, SPBindAliActivity target, Object source) {
    return new SPBindAliActivity_ViewBinding<>(target, finder, source);
  }
}
