/*
 * Binds the three views of SPBindAliActivity by id when constructed, and clears them on the first
 * unbind.
 */
package com.telrolin.shop.activity.person.catipal;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPBindAliActivity_ViewBinding<T extends SPBindAliActivity> implements Unbinder {
  protected T target;

  public SPBindAliActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids, or holding a view of another
    // type, fails here. The quoted field name is used to report it.
    target.accountEt = finder.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", EditText.class);
    target.userEt = finder.findRequiredViewAsType(source, R.id.user_et, "field 'userEt'", EditText.class);
    target.sureTv = finder.findRequiredViewAsType(source, R.id.sure_tv, "field 'sureTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountEt = null;
    target.userEt = null;
    target.sureTv = null;

    this.target = null;
  }
}
