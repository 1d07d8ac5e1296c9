/*
 * Lets Butter Knife bind an SPSettingListActivity by creating a fresh
 * SPSettingListActivity_ViewBinding on each call.
 */
package com.telrolin.shop.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPSettingListActivity_ViewBinder implements ViewBinder<SPSettingListActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SPSettingListActivity target, Object source) {
    // Keep the returned Unbinder so the activity's view fields can be cleared later.
    return new SPSettingListActivity_ViewBinding<>(target, finder, source);
  }
}
