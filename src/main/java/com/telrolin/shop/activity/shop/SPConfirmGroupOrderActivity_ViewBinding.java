/*
 * Wires the views of the group-order confirmation screen into fields of an
 * SPConfirmGroupOrderActivity and later detaches them. The constructor resolves each field through
 * Finder.findRequiredViewAsType against the given source and stores the target so unbind can reach
 * it. unbind then nulls the same fields and drops the target. The stored target is the only state
 * the two methods share, so they must run in that order and unbind only once, because a missing
 * target is how a repeated unbind is detected.
 */
package com.telrolin.shop.activity.shop;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.SPArrowRowView;
import com.telrolin.shop.widget.SwitchButton;

/**
 * Generic over T so a subclass of the activity can be bound with the same field set; the fields
 * are assigned directly, so each must be accessible from this package.
 */
public class SPConfirmGroupOrderActivity_ViewBinding<T extends SPConfirmGroupOrderActivity> implements Unbinder {
  /**
   * Set at construction and null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup throws at once if the id is absent from source or the view is not of the requested
   * class, so a layout missing any of these ids stops binding partway with earlier fields already
   * set; the quoted field name only appears in that error message.
   */
  public SPConfirmGroupOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Field names do not follow the ids: confirm_rl lands in confirmLl, while address_rl and
    // address_consignee_rl feed addressLayout and addressRl respectively.
    target.confirmLl = finder.findRequiredViewAsType(source, R.id.confirm_rl, "field 'confirmLl'", RelativeLayout.class);
    target.addressLayout = finder.findRequiredViewAsType(source, R.id.address_rl, "field 'addressLayout'", RelativeLayout.class);
    target.addressRl = finder.findRequiredViewAsType(source, R.id.address_consignee_rl, "field 'addressRl'", RelativeLayout.class);
    target.addressTv = finder.findRequiredViewAsType(source, R.id.address_consignee_tv, "field 'addressTv'", TextView.class);
    target.mConsigneeTv = finder.findRequiredViewAsType(source, R.id.order_consignee_tv, "field 'mConsigneeTv'", TextView.class);
    target.mAddressTv = finder.findRequiredViewAsType(source, R.id.order_address_tv, "field 'mAddressTv'", TextView.class);
    target.goodImg = finder.findRequiredViewAsType(source, R.id.good_img, "field 'goodImg'", ImageView.class);
    target.goodName = finder.findRequiredViewAsType(source, R.id.good_name, "field 'goodName'", TextView.class);
    target.specTv = finder.findRequiredViewAsType(source, R.id.spec_tv, "field 'specTv'", TextView.class);
    target.goodPrice = finder.findRequiredViewAsType(source, R.id.good_price, "field 'goodPrice'", TextView.class);
    target.countRl = finder.findRequiredViewAsType(source, R.id.count_rl, "field 'countRl'", RelativeLayout.class);
    // These three use cart_-prefixed ids, so whichever layout backs this screen has to contain
    // them under those exact names.
    target.minusBtn = finder.findRequiredViewAsType(source, R.id.cart_minus_btn, "field 'minusBtn'", Button.class);
    target.countEt = finder.findRequiredViewAsType(source, R.id.cart_count_et, "field 'countEt'", EditText.class);
    target.plusBtn = finder.findRequiredViewAsType(source, R.id.cart_plus_btn, "field 'plusBtn'", Button.class);
    target.weightTv = finder.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    // The coupon and message rows are looked up as the custom SPArrowRowView, so the views under
    // those ids must be that widget or the type check fails.
    target.orderCouponView = finder.findRequiredViewAsType(source, R.id.order_coupon_view, "field 'orderCouponView'", SPArrowRowView.class);
    target.orderMessageView = finder.findRequiredViewAsType(source, R.id.order_message_view, "field 'orderMessageView'", SPArrowRowView.class);
    target.orderSnTv = finder.findRequiredViewAsType(source, R.id.order_sn_tv, "field 'orderSnTv'", TextView.class);
    target.goodsFeeTv = finder.findRequiredViewAsType(source, R.id.goods_fee_tv, "field 'goodsFeeTv'", TextView.class);
    target.shippingFeeTv = finder.findRequiredViewAsType(source, R.id.shipping_fee_tv, "field 'shippingFeeTv'", TextView.class);
    target.totalAmountTv = finder.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'totalAmountTv'", TextView.class);
    target.couponFeeTv = finder.findRequiredViewAsType(source, R.id.coupon_fee_tv, "field 'couponFeeTv'", TextView.class);
    target.pointFeeTv = finder.findRequiredViewAsType(source, R.id.point_fee_tv, "field 'pointFeeTv'", TextView.class);
    target.balanceFeeTv = finder.findRequiredViewAsType(source, R.id.balance_fee_tv, "field 'balanceFeeTv'", TextView.class);
    target.orderAmountTv = finder.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);
    // The point and balance toggles are looked up as the app's SwitchButton widget; any other view
    // class under these ids fails the type check.
    target.pointSth = finder.findRequiredViewAsType(source, R.id.order_point_sth, "field 'pointSth'", SwitchButton.class);
    target.balanceSth = finder.findRequiredViewAsType(source, R.id.order_balance_sth, "field 'balanceSth'", SwitchButton.class);
    target.orderPointTv = finder.findRequiredViewAsType(source, R.id.order_point_tv, "field 'orderPointTv'", TextView.class);
    target.orderBalanceTv = finder.findRequiredViewAsType(source, R.id.order_balance_tv, "field 'orderBalanceTv'", TextView.class);
    target.submitTv = finder.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.scoreCheckIv = finder.findRequiredViewAsType(source, R.id.score_check_iv, "field 'scoreCheckIv'", ImageView.class);
    // The remaining RelativeLayout rows are bound as containers alongside the fee text views
    // above, under ids of their own.
    target.orderSnRl = finder.findRequiredViewAsType(source, R.id.order_sn_rl, "field 'orderSnRl'", RelativeLayout.class);
    target.shopMoneyRl = finder.findRequiredViewAsType(source, R.id.shop_money_rl, "field 'shopMoneyRl'", RelativeLayout.class);
    target.deliveryMoneyRl = finder.findRequiredViewAsType(source, R.id.delivery_money_rl, "field 'deliveryMoneyRl'", RelativeLayout.class);
    target.allMoneyRl = finder.findRequiredViewAsType(source, R.id.all_money_rl, "field 'allMoneyRl'", RelativeLayout.class);
    target.couponMoneyRl = finder.findRequiredViewAsType(source, R.id.coupon_money_rl, "field 'couponMoneyRl'", RelativeLayout.class);
    target.scoreMoneyRl = finder.findRequiredViewAsType(source, R.id.score_money_rl, "field 'scoreMoneyRl'", RelativeLayout.class);
    target.copeWithMoneyRl = finder.findRequiredViewAsType(source, R.id.cope_with_money_rl, "field 'copeWithMoneyRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the null check and all the clearing act on the same
    // reference.
    T target = this.target;
    // A second unbind throws here because the first call nulled the field at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, in the same order, so the activity keeps no view
    // references after unbinding; a field added to the constructor needs a matching line here.
    target.confirmLl = null;
    target.addressLayout = null;
    target.addressRl = null;
    target.addressTv = null;
    target.mConsigneeTv = null;
    target.mAddressTv = null;
    target.goodImg = null;
    target.goodName = null;
    target.specTv = null;
    target.goodPrice = null;
    target.countRl = null;
    target.minusBtn = null;
    target.countEt = null;
    target.plusBtn = null;
    target.weightTv = null;
    target.orderCouponView = null;
    target.orderMessageView = null;
    target.orderSnTv = null;
    target.goodsFeeTv = null;
    target.shippingFeeTv = null;
    target.totalAmountTv = null;
    target.couponFeeTv = null;
    target.pointFeeTv = null;
    target.balanceFeeTv = null;
    target.orderAmountTv = null;
    target.pointSth = null;
    target.balanceSth = null;
    target.orderPointTv = null;
    target.orderBalanceTv = null;
    target.submitTv = null;
    target.scoreCheckIv = null;
    target.orderSnRl = null;
    target.shopMoneyRl = null;
    target.deliveryMoneyRl = null;
    target.allMoneyRl = null;
    target.couponMoneyRl = null;
    target.scoreMoneyRl = null;
    target.copeWithMoneyRl = null;

    // Dropping the target releases the activity from this object and arms the guard above against
    // a repeated call.
    this.target = null;
  }
}
