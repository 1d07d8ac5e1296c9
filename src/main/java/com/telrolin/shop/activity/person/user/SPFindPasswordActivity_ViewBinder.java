/*
 * Factory that ButterKnife uses to create this activity's binding object, passing target, finder
 * and source straight through.
 */
package com.telrolin.shop.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPFindPasswordActivity_ViewBinder implements ViewBinder<SPFindPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, SPFindPasswordActivity target, Object source) {
    return new SPFindPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
