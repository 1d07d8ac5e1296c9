/*
 * Assigns the activity's list view, found by id in source, to refreshRecyclerView, and throws if
 * the view is missing or of another type; unbind reverses this.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPDiscountShopListActivity_ViewBinding<T extends SPDiscountShopListActivity> implements Unbinder {
  protected T target;

  public SPDiscountShopListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;

    this.target = null;
  }
}
