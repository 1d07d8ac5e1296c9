/*
 * At construction, looks up the required view with id super_recycler_view in the source and stores
 * it on the activity. unbind nulls that field and the held target, so calling unbind a second time
 * throws IllegalStateException rather than passing silently.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPBrandStreetActivity_ViewBinding<T extends SPBrandStreetActivity> implements Unbinder {
  protected T target;

  public SPBrandStreetActivity_ViewBinding(T target, Finder finder, Object source) {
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
