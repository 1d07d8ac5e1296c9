/*
 * Butter Knife entry point for the message center: bind passes the activity, finder and source to
 * SPMessageCenterActivity_ViewBinding.
 */
package com.telrolin.shop.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPMessageCenterActivity_ViewBinder implements ViewBinder<SPMessageCenterActivity> {
  @Override public Unbinder bind(Finder finder, SPMessageCenterActivity target, Object source) {
    return new SPMessageCenterActivity_ViewBinding<>(target, finder, source);
  }
}
