/*
 * Creates the SPMicroTeamActivity_ViewBinding that fills the activity's views and returns it to
 * ButterKnife as the Unbinder.
 */
package com.telrolin.shop.activity.person.distribution;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPMicroTeamActivity_ViewBinder implements ViewBinder<SPMicroTeamActivity> {
  @Override public Unbinder bind(Finder finder, SPMicroTeamActivity target, Object source) {
    return new SPMicroTeamActivity_ViewBinding<>(target, finder, source);
  }
}
