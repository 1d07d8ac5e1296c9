/*
 * Gives ButterKnife the binder for SPWithdrawActivity, creating SPWithdrawActivity_ViewBinding
 * from the finder, target and source it is passed.
 */
package com.telrolin.shop.activity.person.catipal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPWithdrawActivity_ViewBinder implements ViewBinder<SPWithdrawActivity> {
  @Override
  public Unbinder bind(Finder finder, SPWithdrawActivity target, Object source) {
    return new SPWithdrawActivity_ViewBinding<>(target, finder, source);
  }
}
