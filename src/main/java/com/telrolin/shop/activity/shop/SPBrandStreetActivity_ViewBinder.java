/*
 * Butter Knife binder that creates the binding object, which fills the activity's recycler view
 * field and later clears it.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPBrandStreetActivity_ViewBinder implements ViewBinder<SPBrandStreetActivity> {
  @Override public Unbinder bind(Finder finder, SPBrandStreetActivity target, Object source) {
    return new SPBrandStreetActivity_ViewBinding<>(target, finder, source);
  }
}
