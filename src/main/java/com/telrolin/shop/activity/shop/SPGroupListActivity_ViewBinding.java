/*
 * Holds the group-list activity's refreshing recycler view field from construction until unbind,
 * in the same way and with the same view id as the goods-promote binding.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPGroupListActivity_ViewBinding<T extends SPGroupListActivity> implements Unbinder {
  protected T target;

  public SPGroupListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;

    // Dropping the target reference marks the binding as spent, so a later unbind throws rather
    // than clearing again.
    this.target = null;
  }
}
