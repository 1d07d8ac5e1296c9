/*
 * Wires SPRegisterActivity's annotated view fields to the inflated layout and releases them again.
 * The constructor looks up each view by id in the given source, checks its type and assigns it
 * straight to the activity's package-visible fields. unbind nulls those same fields and then drops
 * its reference to the activity, so a binding can be released only once. The field list here must
 * match the @BindView fields on the activity.
 */
package com.telrolin.shop.activity.person.user;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPRegisterActivity_ViewBinding<T extends SPRegisterActivity> implements Unbinder {
  protected T target;

  public SPRegisterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    // A view that is missing or of the wrong type makes the lookup fail; the quoted field name is
    // used in that error message.
    target.phoneNumEt = finder.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", EditText.class);
    target.checkCodeEt = finder.findRequiredViewAsType(source, R.id.check_code_et, "field 'checkCodeEt'", EditText.class);
    target.inviteEt = finder.findRequiredViewAsType(source, R.id.invite_et, "field 'inviteEt'", EditText.class);
    target.sendCodeTv = finder.findRequiredViewAsType(source, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
    target.passwordEt = finder.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.rePasswordEt = finder.findRequiredViewAsType(source, R.id.re_password_et, "field 'rePasswordEt'", EditText.class);
    target.viewPwdImg = finder.findRequiredViewAsType(source, R.id.view_pwd_img, "field 'viewPwdImg'", ImageView.class);
    target.reViewPwdImg = finder.findRequiredViewAsType(source, R.id.re_view_pwd_img, "field 'reViewPwdImg'", ImageView.class);
    target.validateCodeEt = finder.findRequiredViewAsType(source, R.id.validate_code_et, "field 'validateCodeEt'", EditText.class);
    target.randomCodeImg = finder.findRequiredViewAsType(source, R.id.random_code_img, "field 'randomCodeImg'", ImageView.class);
    target.registerTv = finder.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
    target.registerLawTv = finder.findRequiredViewAsType(source, R.id.register_law_tv, "field 'registerLawTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNumEt = null;
    target.checkCodeEt = null;
    target.inviteEt = null;
    target.sendCodeTv = null;
    target.passwordEt = null;
    target.rePasswordEt = null;
    target.viewPwdImg = null;
    target.reViewPwdImg = null;
    target.validateCodeEt = null;
    target.randomCodeImg = null;
    target.registerTv = null;
    target.registerLawTv = null;

    // Clearing the reference is what makes any later unbind call hit the guard above.
    this.target = null;
  }
}
