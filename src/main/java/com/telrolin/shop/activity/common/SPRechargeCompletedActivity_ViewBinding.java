/*
 * Fills the recharge-completed activity's two text view fields from views found in source, and
 * unbind later nulls them so the activity drops those references.
 */
package com.telrolin.shop.activity.common;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPRechargeCompletedActivity_ViewBinding<T extends SPRechargeCompletedActivity> implements Unbinder {
  protected T target;

  public SPRechargeCompletedActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is used in the exception thrown when the id is missing or the view is
    // not a TextView.
    target.payMoneyTv = finder.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    target.checkOrderTv = finder.findRequiredViewAsType(source, R.id.check_order_tv, "field 'checkOrderTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payMoneyTv = null;
    target.checkOrderTv = null;

    this.target = null;
  }
}
