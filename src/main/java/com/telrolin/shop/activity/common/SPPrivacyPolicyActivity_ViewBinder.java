/*
 * Links ButterKnife to SPPrivacyPolicyActivity: bind passes the target, finder and source to a new
 * SPPrivacyPolicyActivity_ViewBinding and returns it as the Unbinder.
 */
package com.telrolin.shop.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPPrivacyPolicyActivity_ViewBinder implements ViewBinder<SPPrivacyPolicyActivity> {
  @Override
  public Unbinder bind(Finder finder, SPPrivacyPolicyActivity target, Object source) {
    return new SPPrivacyPolicyActivity_ViewBinding<>(target, finder, source);
  }
}
