/*
 * Assigns the nine views SPAccountManageActivity declares with @BindView by looking each one up by
 * id in the given source. It later clears them again through unbind. The binding holds the
 * activity only between construction and the first unbind call.
 */
package com.telrolin.shop.activity.person.catipal;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPAccountManageActivity_ViewBinding<T extends SPAccountManageActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. If a view id is missing from the layout or has another type, the
   * finder fails, and the quoted field name identifies which field could not be bound.
   */
  public SPAccountManageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.backRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    target.balanceTv = finder.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.frozenBalanceTv = finder.findRequiredViewAsType(source, R.id.frozen_balance_tv, "field 'frozenBalanceTv'", TextView.class);
    target.topUpTv = finder.findRequiredViewAsType(source, R.id.top_up_tv, "field 'topUpTv'", TextView.class);
    target.withdrawTv = finder.findRequiredViewAsType(source, R.id.withdraw_tv, "field 'withdrawTv'", TextView.class);
    target.balanceDetailView = finder.findRequiredViewAsType(source, R.id.balance_detail_view, "field 'balanceDetailView'", RelativeLayout.class);
    target.pointDetailView = finder.findRequiredViewAsType(source, R.id.point_detail_view, "field 'pointDetailView'", RelativeLayout.class);
    target.rechargeHistoryView = finder.findRequiredViewAsType(source, R.id.recharge_history_view, "field 'rechargeHistoryView'", RelativeLayout.class);
    target.withdrawHistoryView = finder.findRequiredViewAsType(source, R.id.withdraw_history_view, "field 'withdrawHistoryView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the references to the views, so the activity no longer reaches
    // views it has let go of.
    target.backRl = null;
    target.balanceTv = null;
    target.frozenBalanceTv = null;
    target.topUpTv = null;
    target.withdrawTv = null;
    target.balanceDetailView = null;
    target.pointDetailView = null;
    target.rechargeHistoryView = null;
    target.withdrawHistoryView = null;

    // Clearing the target is what makes a repeated unbind hit the guard above.
    this.target = null;
  }
}
