/*
 * Fills twenty view fields of the virtual-order confirmation activity from its layout and later
 * clears them. The constructor looks up each view by resource id and casts it to the field's type.
 * unbind reverses this once: it nulls every field and drops the reference to the activity, so no
 * view is reached through this object afterwards.
 */
package com.telrolin.shop.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.SPArrowRowView;
import com.telrolin.shop.widget.SwitchButton;

public class SPConfirmVirtualOrderActivity_ViewBinding<T extends SPConfirmVirtualOrderActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which also marks that the
   * bindings are gone.
   */
  protected T target;

  /**
   * Every lookup is required. findRequiredViewAsType throws an exception naming the quoted field
   * when the id is absent from source or the view is not of the given class, so a layout change
   * that removes or retypes any of these views stops construction at that line.
   */
  public SPConfirmVirtualOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.confirmRl = finder.findRequiredViewAsType(source, R.id.confirm_rl, "field 'confirmRl'", RelativeLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.product_list, "field 'mRecyclerView'", RecyclerView.class);
    target.orderCouponView = finder.findRequiredViewAsType(source, R.id.order_coupon_view, "field 'orderCouponView'", SPArrowRowView.class);
    target.phoneEt = finder.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.orderMessageView = finder.findRequiredViewAsType(source, R.id.order_message_view, "field 'orderMessageView'", SPArrowRowView.class);
    target.pointTv = finder.findRequiredViewAsType(source, R.id.order_point_tv, "field 'pointTv'", TextView.class);
    target.pointSth = finder.findRequiredViewAsType(source, R.id.order_point_sth, "field 'pointSth'", SwitchButton.class);
    target.balanceTv = finder.findRequiredViewAsType(source, R.id.order_balance_tv, "field 'balanceTv'", TextView.class);
    target.balanceSth = finder.findRequiredViewAsType(source, R.id.order_balance_sth, "field 'balanceSth'", SwitchButton.class);
    target.orderInvoiceView = finder.findRequiredViewAsType(source, R.id.order_invoice_view, "field 'orderInvoiceView'", SPArrowRowView.class);
    target.orderPromTv = finder.findRequiredViewAsType(source, R.id.order_prom_tv, "field 'orderPromTv'", TextView.class);
    target.goodsFeeTv = finder.findRequiredViewAsType(source, R.id.goods_fee_tv, "field 'goodsFeeTv'", TextView.class);
    target.couponFeeTv = finder.findRequiredViewAsType(source, R.id.coupon_fee_tv, "field 'couponFeeTv'", TextView.class);
    target.pointFeeTv = finder.findRequiredViewAsType(source, R.id.point_fee_tv, "field 'pointFeeTv'", TextView.class);
    target.balanceFeeTv = finder.findRequiredViewAsType(source, R.id.balance_fee_tv, "field 'balanceFeeTv'", TextView.class);
    target.orderAmountTv = finder.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);
    target.submitTv = finder.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    // The three RelativeLayout rows bound last are looked up the same way as the others. Adding a
    // field here also needs a matching null in unbind.
    target.orderDiscountRl = finder.findRequiredViewAsType(source, R.id.order_discount_rl, "field 'orderDiscountRl'", RelativeLayout.class);
    target.couponDeductionRl = finder.findRequiredViewAsType(source, R.id.coupon_deduction_rl, "field 'couponDeductionRl'", RelativeLayout.class);
    target.scoreDeductionRl = finder.findRequiredViewAsType(source, R.id.score_deduction_rl, "field 'scoreDeductionRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so that the null check and the clears all work on one value.
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity let go of its views, and any code that touches these
    // fields after unbind sees null.
    target.confirmRl = null;
    target.mRecyclerView = null;
    target.orderCouponView = null;
    target.phoneEt = null;
    target.orderMessageView = null;
    target.pointTv = null;
    target.pointSth = null;
    target.balanceTv = null;
    target.balanceSth = null;
    target.orderInvoiceView = null;
    target.orderPromTv = null;
    target.goodsFeeTv = null;
    target.couponFeeTv = null;
    target.pointFeeTv = null;
    target.balanceFeeTv = null;
    target.orderAmountTv = null;
    target.submitTv = null;
    target.orderDiscountRl = null;
    target.couponDeductionRl = null;
    target.scoreDeductionRl = null;

    // Cleared last, after the fields, so the guard above rejects every later call.
    this.target = null;
  }
}
