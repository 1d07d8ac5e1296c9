/*
 * Looks up the three level tabs and the refresh list view of SPMicroTeamActivity at construction
 * and sets those fields back to null in unbind.
 */
package com.telrolin.shop.activity.person.distribution;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPMicroTeamActivity_ViewBinding<T extends SPMicroTeamActivity> implements Unbinder {
  protected T target;

  public SPMicroTeamActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field if the id is absent or the view is of
    // another type.
    target.firstDisTv = finder.findRequiredViewAsType(source, R.id.first_dis_tv, "field 'firstDisTv'", TextView.class);
    target.secondDisTv = finder.findRequiredViewAsType(source, R.id.second_dis_tv, "field 'secondDisTv'", TextView.class);
    target.thirdDisTv = finder.findRequiredViewAsType(source, R.id.third_dis_tv, "field 'thirdDisTv'", TextView.class);
    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.firstDisTv = null;
    target.secondDisTv = null;
    target.thirdDisTv = null;
    target.refreshRecyclerView = null;

    this.target = null;
  }
}
