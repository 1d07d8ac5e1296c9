/*
 * Finds the login screen's views by resource id and stores them in the activity's fields, then
 * clears those fields again on unbind. The binding holds the activity until unbind, and unbind may
 * run only once per binding.
 */
package com.telrolin.shop.activity.person.user;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPLoginActivity_ViewBinding<T extends SPLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each required lookup casts the found view to the given class. The quoted field name only
   * labels the error raised when a view is missing or of another type.
   */
  public SPLoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mobileEt = finder.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.pwdEt = finder.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    target.viewPwdImg = finder.findRequiredViewAsType(source, R.id.view_pwd_img, "field 'viewPwdImg'", ImageButton.class);
    target.loginTv = finder.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.registerTv = finder.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
    target.forgetPwdTv = finder.findRequiredViewAsType(source, R.id.forget_pwd_tv, "field 'forgetPwdTv'", TextView.class);
    target.wxIconTv = finder.findRequiredViewAsType(source, R.id.wx_icon_tv, "field 'wxIconTv'", TextView.class);
    target.qqIconTv = finder.findRequiredViewAsType(source, R.id.qq_icon_tv, "field 'qqIconTv'", TextView.class);
    // protocolView takes its view from txt_law_info, an id that does not follow the field's name.
    target.protocolView = finder.findRequiredViewAsType(source, R.id.txt_law_info, "field 'protocolView'", TextView.class);
    target.agreeBtn = finder.findRequiredViewAsType(source, R.id.agree_btn, "field 'agreeBtn'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobileEt = null;
    target.pwdEt = null;
    target.viewPwdImg = null;
    target.loginTv = null;
    target.registerTv = null;
    target.forgetPwdTv = null;
    target.wxIconTv = null;
    target.qqIconTv = null;
    target.protocolView = null;
    target.agreeBtn = null;

    this.target = null;
  }
}
