/*
 * Fills each of the 21 @BindView fields of SPGroupOrderDetailActivity and clears them again on
 * unbind. The constructor looks up every view id in the given source, checks its type, and assigns
 * the result to the matching field in one pass. unbind sets the same fields to null and then drops
 * its own reference to the activity, so a second call fails.
 */
package com.telrolin.shop.activity.person.order;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.NoScrollListView;
import com.telrolin.shop.widget.SPDrawableTextView;

public class SPGroupOrderDetailActivity_ViewBinding<T extends SPGroupOrderDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are written. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes
   * findRequiredViewAsType fail, and the quoted field name appears in that error.
   */
  public SPGroupOrderDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.groupOrderDetailRl = finder.findRequiredViewAsType(source, R.id.group_order_detail_rl, "field 'groupOrderDetailRl'", RelativeLayout.class);
    target.addressRl = finder.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    target.consigneeTv = finder.findRequiredViewAsType(source, R.id.order_consignee_tv, "field 'consigneeTv'", TextView.class);
    target.addressTv = finder.findRequiredViewAsType(source, R.id.order_address_txtv, "field 'addressTv'", TextView.class);
    target.orderAddressArrowImg = finder.findRequiredViewAsType(source, R.id.order_address_arrow_img, "field 'orderAddressArrowImg'", ImageView.class);
    target.orderStatusTv = finder.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    // Custom widget types are checked as well, so the layout must use NoScrollListView and
    // SPDrawableTextView for these two ids.
    target.mProductList = finder.findRequiredViewAsType(source, R.id.product_list_layout, "field 'mProductList'", NoScrollListView.class);
    target.checkGroupTv = finder.findRequiredViewAsType(source, R.id.check_group_tv, "field 'checkGroupTv'", TextView.class);
    target.callPhoneTv = finder.findRequiredViewAsType(source, R.id.call_phone_tv, "field 'callPhoneTv'", SPDrawableTextView.class);
    target.mButtonGallery = finder.findRequiredViewAsType(source, R.id.order_button_gallery_layout, "field 'mButtonGallery'", LinearLayout.class);
    target.orderSnTv = finder.findRequiredViewAsType(source, R.id.order_sn_tv, "field 'orderSnTv'", TextView.class);
    target.addTimeTv = finder.findRequiredViewAsType(source, R.id.add_time_tv, "field 'addTimeTv'", TextView.class);
    target.payTypeTv = finder.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
    target.userNoteTv = finder.findRequiredViewAsType(source, R.id.user_note_tv, "field 'userNoteTv'", TextView.class);
    target.shippingRl = finder.findRequiredViewAsType(source, R.id.shipping_rl, "field 'shippingRl'", RelativeLayout.class);
    target.shippingFeeTv = finder.findRequiredViewAsType(source, R.id.shipping_fee_tv, "field 'shippingFeeTv'", TextView.class);
    target.couponFeeTv = finder.findRequiredViewAsType(source, R.id.coupon_fee_tv, "field 'couponFeeTv'", TextView.class);
    target.pointFeeTv = finder.findRequiredViewAsType(source, R.id.point_fee_tv, "field 'pointFeeTv'", TextView.class);
    target.balanceFeeTv = finder.findRequiredViewAsType(source, R.id.balance_fee_tv, "field 'balanceFeeTv'", TextView.class);
    target.promFeeTv = finder.findRequiredViewAsType(source, R.id.prom_fee_tv, "field 'promFeeTv'", TextView.class);
    target.amountFeeTv = finder.findRequiredViewAsType(source, R.id.amount_fee_tv, "field 'amountFeeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views; any later use of these
    // fields sees null.
    target.groupOrderDetailRl = null;
    target.addressRl = null;
    target.consigneeTv = null;
    target.addressTv = null;
    target.orderAddressArrowImg = null;
    target.orderStatusTv = null;
    target.mProductList = null;
    target.checkGroupTv = null;
    target.callPhoneTv = null;
    target.mButtonGallery = null;
    target.orderSnTv = null;
    target.addTimeTv = null;
    target.payTypeTv = null;
    target.userNoteTv = null;
    target.shippingRl = null;
    target.shippingFeeTv = null;
    target.couponFeeTv = null;
    target.pointFeeTv = null;
    target.balanceFeeTv = null;
    target.promFeeTv = null;
    target.amountFeeTv = null;

    // Clearing target marks the binding as released for the check above.
    this.target = null;
  }
}
