/*
 * Butter Knife entry point for the login screen: bind hands the activity, finder and view source
 * to SPLoginActivity_ViewBinding.
 */
package com.telrolin.shop.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPLoginActivity_ViewBinder implements ViewBinder<SPLoginActivity> {
  @Override public Unbinder bind(Finder finder, SPLoginActivity target, Object source) {
    return new SPLoginActivity_ViewBinding<>(target, finder, source);
  }
}
