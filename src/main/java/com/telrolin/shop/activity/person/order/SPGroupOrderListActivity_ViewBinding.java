/*
 * ButterKnife view binding for SPGroupOrderListActivity. The constructor finds seven required
 * views in source and writes them into the target's package-visible fields. unbind sets those
 * fields to null and clears target, so a second unbind throws IllegalStateException.
 */
package com.telrolin.shop.activity.person.order;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPGroupOrderListActivity_ViewBinding<T extends SPGroupOrderListActivity> implements Unbinder {
    protected T target;

    public SPGroupOrderListActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required and typed. The quoted field name identifies the field in the
        // lookup's error message when a view is missing or of the wrong type.
        target.statusAllTv = finder.findRequiredViewAsType(source, R.id.status_all_tv, "field 'statusAllTv'", TextView.class);
        target.statusPayTv = finder.findRequiredViewAsType(source, R.id.status_pay_tv, "field 'statusPayTv'", TextView.class);
        target.statusGroupTv = finder.findRequiredViewAsType(source, R.id.status_group_tv, "field 'statusGroupTv'", TextView.class);
        target.statusSendTv = finder.findRequiredViewAsType(source, R.id.status_send_tv, "field 'statusSendTv'", TextView.class);
        target.statusReceiveTv = finder.findRequiredViewAsType(source, R.id.status_receive_tv, "field 'statusReceiveTv'", TextView.class);
        target.statusFinishTv = finder.findRequiredViewAsType(source, R.id.status_finish_tv, "field 'statusFinishTv'", TextView.class);
        target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // target being null means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.statusAllTv = null;
        target.statusPayTv = null;
        target.statusGroupTv = null;
        target.statusSendTv = null;
        target.statusReceiveTv = null;
        target.statusFinishTv = null;
        target.refreshRecyclerView = null;

        this.target = null;
    }
}
