/*
 * Creates the binding object that fills the saved-goods screen's list field and acts as the handle
 * for clearing it.
 */
package com.telrolin.shop.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPCollectListActivity_ViewBinder implements ViewBinder<SPCollectListActivity> {
  @Override
  public Unbinder bind(Finder finder, SPCollectListActivity target, Object source) {
    return new SPCollectListActivity_ViewBinding<>(target, finder, source);
  }
}
