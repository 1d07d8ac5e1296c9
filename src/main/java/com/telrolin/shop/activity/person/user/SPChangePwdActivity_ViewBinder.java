/*
 * Creates the binding object that fills the change-password screen's annotated view fields and
 * serves as the handle for clearing them.
 */
package com.telrolin.shop.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPChangePwdActivity_ViewBinder implements ViewBinder<SPChangePwdActivity> {
  @Override
  public Unbinder bind(Finder finder, SPChangePwdActivity target, Object source) {
    return new SPChangePwdActivity_ViewBinding<>(target, finder, source);
  }
}
