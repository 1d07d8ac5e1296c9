/*
 * Fills SPDistributionOrderActivity's four status-tab TextViews and its SuperRefreshRecyclerView
 * from the layout, and unbind nulls them again. No listeners are set here, because the activity
 * attaches its own tab click listeners in initEvent.
 */
package com.telrolin.shop.activity.person.distribution;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPDistributionOrderActivity_ViewBinding<T extends SPDistributionOrderActivity> implements Unbinder {
  protected T target;

  public SPDistributionOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or a wrong view type fails at bind
    // time rather than later in the activity.
    target.noPayTv = finder.findRequiredViewAsType(source, R.id.no_pay_tv, "field 'noPayTv'", TextView.class);
    target.paidTv = finder.findRequiredViewAsType(source, R.id.paid_tv, "field 'paidTv'", TextView.class);
    target.receiveTv = finder.findRequiredViewAsType(source, R.id.receive_tv, "field 'receiveTv'", TextView.class);
    target.finishTv = finder.findRequiredViewAsType(source, R.id.finish_tv, "field 'finishTv'", TextView.class);
    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noPayTv = null;
    target.paidTv = null;
    target.receiveTv = null;
    target.finishTv = null;
    target.refreshRecyclerView = null;

    this.target = null;
  }
}
