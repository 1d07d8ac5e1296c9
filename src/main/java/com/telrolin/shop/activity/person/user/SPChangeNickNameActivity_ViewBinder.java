/*
 * Creates the binding object that fills the nickname screen's annotated view fields and serves as
 * the handle for clearing them later.
 */
package com.telrolin.shop.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPChangeNickNameActivity_ViewBinder implements ViewBinder<SPChangeNickNameActivity> {
  @Override
  public Unbinder bind(Finder finder, SPChangeNickNameActivity target, Object source) {
    return new SPChangeNickNameActivity_ViewBinding<>(target, finder, source);
  }
}
