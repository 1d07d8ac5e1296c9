/*
 * Fills the change-password screen's three input fields and its confirm button by id, and clears
 * them again on unbind. Each lookup requires the view to exist with the expected type.
 */
package com.telrolin.shop.activity.person.user;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPChangePwdActivity_ViewBinding<T extends SPChangePwdActivity> implements Unbinder {
  protected T target;

  public SPChangePwdActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.oldPwdEt = finder.findRequiredViewAsType(source, R.id.old_password_et, "field 'oldPwdEt'", EditText.class);
    target.newPwdEt = finder.findRequiredViewAsType(source, R.id.password_et, "field 'newPwdEt'", EditText.class);
    target.rePwdEt = finder.findRequiredViewAsType(source, R.id.re_password_et, "field 'rePwdEt'", EditText.class);
    target.confirmTv = finder.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so calling unbind a second time throws here rather
    // than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oldPwdEt = null;
    target.newPwdEt = null;
    target.rePwdEt = null;
    target.confirmTv = null;

    this.target = null;
  }
}
