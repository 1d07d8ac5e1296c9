/*
 * Generated ButterKnife binding that looks up six views of an SPSelfLiftOrderListActivity in the
 * given source and stores them in its fields, then clears them in unbind. The constructor binds,
 * and unbind may be called only once after it.
 */
package com.telrolin.shop.activity.person.order;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPSelfLiftOrderListActivity_ViewBinding<T extends SPSelfLiftOrderListActivity> implements Unbinder {
  /**
   * Kept until unbind so it can clear the same fields; null means the target is already unbound.
   */
  protected T target;

  /**
   * The same views as the normal order list, whose layout it uses; a missing id or a view of the
   * wrong type fails here, naming the field in the message.
   */
  public SPSelfLiftOrderListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.statusAllTv = finder.findRequiredViewAsType(source, R.id.status_all_tv, "field 'statusAllTv'", TextView.class);
    target.statusPayTv = finder.findRequiredViewAsType(source, R.id.status_pay_tv, "field 'statusPayTv'", TextView.class);
    target.statusSendTv = finder.findRequiredViewAsType(source, R.id.status_send_tv, "field 'statusSendTv'", TextView.class);
    target.statusReceiveTv = finder.findRequiredViewAsType(source, R.id.status_receive_tv, "field 'statusReceiveTv'", TextView.class);
    target.statusFinishTv = finder.findRequiredViewAsType(source, R.id.status_finish_tv, "field 'statusFinishTv'", TextView.class);
    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching a target whose fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusAllTv = null;
    target.statusPayTv = null;
    target.statusSendTv = null;
    target.statusReceiveTv = null;
    target.statusFinishTv = null;
    target.refreshRecyclerView = null;

    // Dropping the reference lets the activity be collected and makes any later unbind throw.
    this.target = null;
  }
}
