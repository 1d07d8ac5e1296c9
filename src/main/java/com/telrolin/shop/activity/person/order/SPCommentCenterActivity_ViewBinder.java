/*
 * Creates a SPCommentCenterActivity_ViewBinding from finder, target and source unchanged, and
 * returns it as the Unbinder the caller later releases.
 */
package com.telrolin.shop.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPCommentCenterActivity_ViewBinder implements ViewBinder<SPCommentCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, SPCommentCenterActivity target, Object source) {
    return new SPCommentCenterActivity_ViewBinding<>(target, finder, source);
  }
}
