/*
 * Fills and clears the activity's @BindView fields: the constructor looks up each view id in
 * source, and unbind sets every field back to null. The two lists must match field for field, so a
 * view added to the activity needs a line in each.
 */
package com.telrolin.shop.activity.person.user;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.SwitchButton;

public class SPFindPasswordActivity_ViewBinding<T extends SPFindPasswordActivity> implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; null after unbind marks the bindings as released.
   */
  protected T target;

  public SPFindPasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from
    // source or the view is not of the given type, so a layout lacking any of these ids cannot be
    // bound.
    target.firstLayout = finder.findRequiredViewAsType(source, R.id.first_layout, "field 'firstLayout'", LinearLayout.class);
    target.mobileEt = finder.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.checkCodeEt = finder.findRequiredViewAsType(source, R.id.check_code_et, "field 'checkCodeEt'", EditText.class);
    target.clearInputImg = finder.findRequiredViewAsType(source, R.id.clear_input_img, "field 'clearInputImg'", ImageView.class);
    target.randomCodeImg = finder.findRequiredViewAsType(source, R.id.random_code_img, "field 'randomCodeImg'", ImageView.class);
    target.firstNextTv = finder.findRequiredViewAsType(source, R.id.first_next_tv, "field 'firstNextTv'", TextView.class);
    target.secondLayout = finder.findRequiredViewAsType(source, R.id.second_layout, "field 'secondLayout'", LinearLayout.class);
    target.userNameTv = finder.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.checkCodeTv = finder.findRequiredViewAsType(source, R.id.check_code_tv, "field 'checkCodeTv'", TextView.class);
    target.verificationCodeEt = finder.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    target.clearCodeImg = finder.findRequiredViewAsType(source, R.id.clear_code_img, "field 'clearCodeImg'", ImageView.class);
    target.verificationCodeTv = finder.findRequiredViewAsType(source, R.id.verification_code_tv, "field 'verificationCodeTv'", TextView.class);
    target.connectTv1 = finder.findRequiredViewAsType(source, R.id.connect_tv1, "field 'connectTv1'", TextView.class);
    target.secondNextTv = finder.findRequiredViewAsType(source, R.id.second_next_tv, "field 'secondNextTv'", TextView.class);
    target.thirdLayout = finder.findRequiredViewAsType(source, R.id.third_layout, "field 'thirdLayout'", LinearLayout.class);
    target.newPwdEt = finder.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPwdEt'", EditText.class);
    target.showPwdSth = finder.findRequiredViewAsType(source, R.id.show_pwd_sth, "field 'showPwdSth'", SwitchButton.class);
    target.againPwdEt = finder.findRequiredViewAsType(source, R.id.again_pwd_et, "field 'againPwdEt'", EditText.class);
    target.showAgainPwdSth = finder.findRequiredViewAsType(source, R.id.show_again_pwd_sth, "field 'showAgainPwdSth'", SwitchButton.class);
    target.doneTv = finder.findRequiredViewAsType(source, R.id.done_tv, "field 'doneTv'", TextView.class);
    target.connectTv2 = finder.findRequiredViewAsType(source, R.id.connect_tv2, "field 'connectTv2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target is cleared at
    // the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views; any later use of them from
    // the activity meets null.
    target.firstLayout = null;
    target.mobileEt = null;
    target.checkCodeEt = null;
    target.clearInputImg = null;
    target.randomCodeImg = null;
    target.firstNextTv = null;
    target.secondLayout = null;
    target.userNameTv = null;
    target.checkCodeTv = null;
    target.verificationCodeEt = null;
    target.clearCodeImg = null;
    target.verificationCodeTv = null;
    target.connectTv1 = null;
    target.secondNextTv = null;
    target.thirdLayout = null;
    target.newPwdEt = null;
    target.showPwdSth = null;
    target.againPwdEt = null;
    target.showAgainPwdSth = null;
    target.doneTv = null;
    target.connectTv2 = null;

    // Clearing target last arms the check above for any later call.
    this.target = null;
  }
}
