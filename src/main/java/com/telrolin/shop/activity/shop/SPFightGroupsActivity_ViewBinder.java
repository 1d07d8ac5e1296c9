/*
 * Binds an SPFightGroupsActivity by building its view binding and returns it as the Unbinder used
 * to clear it.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPFightGroupsActivity_ViewBinder implements ViewBinder<SPFightGroupsActivity> {
  @Override public Unbinder bind(Finder finder, SPFightGroupsActivity target, Object source) {
    return new SPFightGroupsActivity_ViewBinding<>(target, finder, source);
  }
}
