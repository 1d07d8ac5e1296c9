/*
 * Sets the activity's refreshRecyclerView from the layout in the constructor and clears it in
 * unbind. Once unbind has cleared target, a second call throws IllegalStateException.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

/**
 * @描述: 拼单详情
 */

public class SPCollageDetailActivity_ViewBinding<T extends SPCollageDetailActivity> implements Unbinder {
  protected T target;

  public SPCollageDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The view is required, so the lookup fails if the layout has no view with this id of this
    // type.
    target.refreshRecyclerView = finder
        .findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'",
            SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;

    this.target = null;
  }
}
