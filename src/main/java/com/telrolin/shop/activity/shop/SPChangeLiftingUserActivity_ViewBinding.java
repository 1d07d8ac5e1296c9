/*
 * At construction, finds the name field, mobile field and save text view by id in the source and
 * assigns them to the activity. Each lookup is required, so a layout without one of these ids
 * fails at bind time. unbind nulls all three fields and then the target.
 */
package com.telrolin.shop.activity.shop;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPChangeLiftingUserActivity_ViewBinding<T extends SPChangeLiftingUserActivity> implements Unbinder {
  protected T target;

  public SPChangeLiftingUserActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userNameEt = finder.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
    target.userMobileEt = finder.findRequiredViewAsType(source, R.id.user_mobile_et, "field 'userMobileEt'", EditText.class);
    target.saveTv = finder.findRequiredViewAsType(source, R.id.save_tv, "field 'saveTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly here instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameEt = null;
    target.userMobileEt = null;
    target.saveTv = null;

    this.target = null;
  }
}
