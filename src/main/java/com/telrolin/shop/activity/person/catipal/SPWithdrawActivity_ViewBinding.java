/*
 * Wires SPWithdrawActivity's view fields in the ButterKnife style: each field is looked up in
 * source by its resource id and cast to the declared widget type. The object keeps the target so
 * that unbind() can reach the same fields later. Clearing target makes the pair one-shot: one
 * constructor call, then one unbind().
 */
package com.telrolin.shop.activity.person.catipal;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

/**
 * Fills the view fields of an SPWithdrawActivity from its layout; unbind() sets them back to null.
 */
public class SPWithdrawActivity_ViewBinding<T extends SPWithdrawActivity> implements Unbinder {
  /**
   * Null after unbind(). That null is what unbind() tests to refuse a second call.
   */
  protected T target;

  /**
   * source is what the finder searches for each id, and target is the object whose fields receive
   * the views.
   */
  public SPWithdrawActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the field description given here when
    // the id is missing from the layout or the view is not of the class passed. A layout edit that
    // drops or retypes any of these views therefore breaks at bind time, not on first use.
    target.setPwdTv = finder.findRequiredViewAsType(source, R.id.set_pwd_tv, "field 'setPwdTv'", TextView.class);
    target.submitTv = finder.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.aliLl = finder.findRequiredViewAsType(source, R.id.ali_ll, "field 'aliLl'", LinearLayout.class);
    target.wxLl = finder.findRequiredViewAsType(source, R.id.wx_ll, "field 'wxLl'", LinearLayout.class);
    target.moneyTipsTv = finder.findRequiredViewAsType(source, R.id.money_tips_tv, "field 'moneyTipsTv'", TextView.class);
    target.withdrawMoneyEt = finder.findRequiredViewAsType(source, R.id.withdraw_money_et, "field 'withdrawMoneyEt'", EditText.class);
    target.withdrawMoneyTv = finder.findRequiredViewAsType(source, R.id.withdraw_money_tv, "field 'withdrawMoneyTv'", TextView.class);
    target.withdrawPwdEt = finder.findRequiredViewAsType(source, R.id.withdraw_pwd_et, "field 'withdrawPwdEt'", EditText.class);
    target.withdrawBindRl = finder.findRequiredViewAsType(source, R.id.withdraw_bind_rl, "field 'withdrawBindRl'", RelativeLayout.class);
    target.withdrawFeeTv = finder.findRequiredViewAsType(source, R.id.withdraw_fee_tv, "field 'withdrawFeeTv'", TextView.class);
    target.aliCheckImg = finder.findRequiredViewAsType(source, R.id.ali_check_img, "field 'aliCheckImg'", ImageView.class);
    target.wxCheckImg = finder.findRequiredViewAsType(source, R.id.wx_check_img, "field 'wxCheckImg'", ImageView.class);
    target.withdrawMethodImg = finder.findRequiredViewAsType(source, R.id.withdraw_method_img, "field 'withdrawMethodImg'", ImageView.class);
    target.withdrawMethodName = finder.findRequiredViewAsType(source, R.id.withdraw_method_name, "field 'withdrawMethodName'", TextView.class);
    target.withdrawMethodAccount = finder.findRequiredViewAsType(source, R.id.withdraw_method_account, "field 'withdrawMethodAccount'", TextView.class);
    target.withdrawAllTv = finder.findRequiredViewAsType(source, R.id.withdraw_all_tv, "field 'withdrawAllTv'", TextView.class);
    target.withdrawQuotaTv = finder.findRequiredViewAsType(source, R.id.withdraw_quota_tv, "field 'withdrawQuotaTv'", TextView.class);
    target.withdrawPwdRl = finder.findRequiredViewAsType(source, R.id.withdraw_pwd_rl, "field 'withdrawPwdRl'", RelativeLayout.class);
    target.withdrawTv1 = finder.findRequiredViewAsType(source, R.id.withdraw_tv1, "field 'withdrawTv1'", TextView.class);
    target.withdrawTv2 = finder.findRequiredViewAsType(source, R.id.withdraw_tv2, "field 'withdrawTv2'", TextView.class);
    target.withdrawTv3 = finder.findRequiredViewAsType(source, R.id.withdraw_tv3, "field 'withdrawTv3'", TextView.class);
    target.withdrawTv4 = finder.findRequiredViewAsType(source, R.id.withdraw_tv4, "field 'withdrawTv4'", TextView.class);
    // The fields are written directly, so renaming or removing one in SPWithdrawActivity must be
    // mirrored here and in unbind() or this class will not compile.
    target.withdrawScrollView = finder.findRequiredViewAsType(source, R.id.withdraw_scrollView, "field 'withdrawScrollView'", ScrollView.class);
    target.withdrawMethodTv = finder.findRequiredViewAsType(source, R.id.withdraw_method_tv, "field 'withdrawMethodTv'", TextView.class);
    target.withdrawMethodLl = finder.findRequiredViewAsType(source, R.id.withdraw_method_ll, "field 'withdrawMethodLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the layout's views, and any later use
    // of them fails with a NullPointerException.
    target.setPwdTv = null;
    target.submitTv = null;
    target.aliLl = null;
    target.wxLl = null;
    target.moneyTipsTv = null;
    target.withdrawMoneyEt = null;
    target.withdrawMoneyTv = null;
    target.withdrawPwdEt = null;
    target.withdrawBindRl = null;
    target.withdrawFeeTv = null;
    target.aliCheckImg = null;
    target.wxCheckImg = null;
    target.withdrawMethodImg = null;
    target.withdrawMethodName = null;
    target.withdrawMethodAccount = null;
    target.withdrawAllTv = null;
    target.withdrawQuotaTv = null;
    target.withdrawPwdRl = null;
    target.withdrawTv1 = null;
    target.withdrawTv2 = null;
    target.withdrawTv3 = null;
    target.withdrawTv4 = null;
    target.withdrawScrollView = null;
    target.withdrawMethodTv = null;
    target.withdrawMethodLl = null;

    // Cleared last, so the check above fails on any later call.
    this.target = null;
  }
}
