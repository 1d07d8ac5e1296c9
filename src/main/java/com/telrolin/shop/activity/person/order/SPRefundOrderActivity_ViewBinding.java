/*
 * Attaches the five refund-form views of SPRefundOrderActivity by resource id and later detaches
 * them. The constructor stores the target and fills each field, and unbind nulls the same fields
 * and then the target, so one binding can be released only once.
 */
package com.telrolin.shop.activity.person.order;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPRefundOrderActivity_ViewBinding<T extends SPRefundOrderActivity> implements Unbinder {
  protected T target;

  public SPRefundOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view has another type, and the quoted
    // field name is used in that error.
    target.refundReasonRl = finder.findRequiredViewAsType(source, R.id.refund_reason_rl, "field 'refundReasonRl'", RelativeLayout.class);
    target.refundReason = finder.findRequiredViewAsType(source, R.id.refund_reason, "field 'refundReason'", TextView.class);
    target.refundContact = finder.findRequiredViewAsType(source, R.id.refund_contact, "field 'refundContact'", EditText.class);
    target.refundMobile = finder.findRequiredViewAsType(source, R.id.refund_mobile, "field 'refundMobile'", EditText.class);
    target.refundTv = finder.findRequiredViewAsType(source, R.id.refund_tv, "field 'refundTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refundReasonRl = null;
    target.refundReason = null;
    target.refundContact = null;
    target.refundMobile = null;
    target.refundTv = null;

    this.target = null;
  }
}
