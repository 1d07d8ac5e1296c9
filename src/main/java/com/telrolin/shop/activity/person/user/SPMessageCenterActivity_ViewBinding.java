/*
 * Finds the required super_recycler_view in the source and assigns it to the activity's
 * refreshRecyclerView. unbind nulls that field and the held activity, and a second unbind throws
 * because target is already null.
 */
package com.telrolin.shop.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPMessageCenterActivity_ViewBinding<T extends SPMessageCenterActivity> implements Unbinder {
  protected T target;

  public SPMessageCenterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;

    this.target = null;
  }
}
