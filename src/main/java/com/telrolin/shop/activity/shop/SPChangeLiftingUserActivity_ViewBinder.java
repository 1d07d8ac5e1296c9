/*
 * Butter Knife binder that creates the binding object, which fills the three view fields of the
 * lifting-user activity.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPChangeLiftingUserActivity_ViewBinder implements ViewBinder<SPChangeLiftingUserActivity> {
  @Override public Unbinder bind(Finder finder, SPChangeLiftingUserActivity target, Object source) {
    return new SPChangeLiftingUserActivity_ViewBinding<>(target, finder, source);
  }
}
