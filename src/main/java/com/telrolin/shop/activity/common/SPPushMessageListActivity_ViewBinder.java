/*
 * Supplies the ButterKnife binder for the push message list activity: bind passes finder, target
 * and source into a new binding and returns it.
 */
package com.telrolin.shop.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPPushMessageListActivity_ViewBinder implements ViewBinder<SPPushMessageListActivity> {
  @Override public Unbinder bind(Finder finder, SPPushMessageListActivity target, Object source) {
    return new SPPushMessageListActivity_ViewBinding<>(target, finder, source);
  }
}
