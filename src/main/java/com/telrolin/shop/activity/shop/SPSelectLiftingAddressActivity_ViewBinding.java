/*
 * Fills the activity's five bound view fields on construction and clears them in unbind. Each
 * lookup is required, so a missing or wrongly typed view fails at bind time, naming the field in
 * the message.
 */
package com.telrolin.shop.activity.shop;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPSelectLiftingAddressActivity_ViewBinding<T extends SPSelectLiftingAddressActivity> implements Unbinder {
  protected T target;

  public SPSelectLiftingAddressActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
    target.liftingUserRl = finder.findRequiredViewAsType(source, R.id.lifting_user_rl, "field 'liftingUserRl'", RelativeLayout.class);
    target.liftingUserName = finder.findRequiredViewAsType(source, R.id.lifting_user_name, "field 'liftingUserName'", TextView.class);
    target.liftingUserMobile = finder.findRequiredViewAsType(source, R.id.lifting_user_mobile, "field 'liftingUserMobile'", TextView.class);
    target.confirmBtn = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;
    target.liftingUserRl = null;
    target.liftingUserName = null;
    target.liftingUserMobile = null;
    target.confirmBtn = null;

    // Dropping the reference releases the activity and marks this binding as used up.
    this.target = null;
  }
}
