/*
 * Lets Butterknife bind the group-list activity: bind returns a new binding that looks up the
 * activity's refreshing list view immediately.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPGroupListActivity_ViewBinder implements ViewBinder<SPGroupListActivity> {
  @Override
  public Unbinder bind(Finder finder, SPGroupListActivity target, Object source) {
    return new SPGroupListActivity_ViewBinding<>(target, finder, source);
  }
}
