package com.telrolin.shop.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * The push message list binds no views of its own: SPMessageListActivity looks its views up.
 */
public class SPPushMessageListActivity_ViewBinding<T extends SPPushMessageListActivity> implements Unbinder {
  protected T target;

  public SPPushMessageListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; the first call only drops the target, as there are no views to
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
