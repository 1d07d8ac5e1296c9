/*
 * Factory that ButterKnife calls to bind an SPRegisterActivity; it returns a new
 * SPRegisterActivity_ViewBinding, which does the view lookups.
 */
package com.telrolin.shop.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPRegisterActivity_ViewBinder implements ViewBinder<SPRegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, SPRegisterActivity target, Object source) {
    return new SPRegisterActivity_ViewBinding<>(target, finder, source);
  }
}
