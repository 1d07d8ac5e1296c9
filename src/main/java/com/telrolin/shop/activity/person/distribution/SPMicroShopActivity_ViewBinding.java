/*
 * Fills SPMicroShopActivity's refreshRecyclerView field from R.id.super_recycler_view, and the
 * required-view lookup fails if that view is missing. unbind sets both the field and the stored
 * target to null, so a second unbind throws IllegalStateException.
 */
package com.telrolin.shop.activity.person.distribution;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPMicroShopActivity_ViewBinding<T extends SPMicroShopActivity> implements Unbinder {
  protected T target;

  public SPMicroShopActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;

    this.target = null;
  }
}
