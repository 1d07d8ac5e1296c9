package com.telrolin.shop.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Returns the binding that fills the pay list's views and click handlers and later releases them.
 */
public final class SPPayListActivity_ViewBinder implements ViewBinder<SPPayListActivity> {
  @Override
  public Unbinder bind(Finder finder, SPPayListActivity target, Object source) {
    // A new binding for each bind call; its unbind releases what it set.
    return new SPPayListActivity_ViewBinding<>(target, finder, source);
  }
}
