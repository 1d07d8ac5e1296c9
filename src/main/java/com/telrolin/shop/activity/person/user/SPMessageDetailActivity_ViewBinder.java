/*
 * Butter Knife entry point for the message detail screen: bind passes the activity, finder and
 * source to SPMessageDetailActivity_ViewBinding.
 */
package com.telrolin.shop.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPMessageDetailActivity_ViewBinder implements ViewBinder<SPMessageDetailActivity> {
  @Override public Unbinder bind(Finder finder, SPMessageDetailActivity target, Object source) {
    return new SPMessageDetailActivity_ViewBinding<>(target, finder, source);
  }
}
