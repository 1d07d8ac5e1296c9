/*
 * Looks up the nickname field and the confirm button by id and assigns them to the activity's
 * fields; each lookup requires the view to exist with the expected type.
 */
package com.telrolin.shop.activity.person.user;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPChangeNickNameActivity_ViewBinding<T extends SPChangeNickNameActivity> implements Unbinder {
  protected T target;

  public SPChangeNickNameActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.nickNameEt = finder.findRequiredViewAsType(source, R.id.nick_name_et, "field 'nickNameEt'", EditText.class);
    target.confirmTv = finder.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind nulls target at its end, so a second call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nickNameEt = null;
    target.confirmTv = null;

    this.target = null;
  }
}
