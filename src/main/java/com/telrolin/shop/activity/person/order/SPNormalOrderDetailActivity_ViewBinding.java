/*
 * Binds the order detail screen's views to fields of an SPNormalOrderDetailActivity using
 * ButterKnife, then releases them again. The constructor looks up each view by resource id in the
 * given source, checks its type and stores it in the matching field of the activity. unbind() sets
 * every one of those fields back to null and forgets the activity. The intended order is one
 * construction after the layout is in place and one later unbind; a second unbind throws.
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

/**
 * The type bound lets the same binding fill the fields of any subclass of the activity, because it
 * only writes fields that the base activity declares.
 */
public class SPNormalOrderDetailActivity_ViewBinding<T extends SPNormalOrderDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity so unbind() can reach the same fields; a null value marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * The source is whatever the Finder searches, usually the activity itself or its root view. Each
   * lookup is required, so a missing id or a view of another class stops the constructor with an
   * exception at that field. Fields bound before the failing one stay set, and this.target is
   * already assigned.
   */
  public SPNormalOrderDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    // Stored before any lookup so the object always points at the activity it is writing into,
    // even when a later lookup throws.
    this.target = target;

    // The quoted text is the description ButterKnife uses in its error message when this lookup
    // fails. Every field set here has a matching null assignment in unbind(), so a new or removed
    // binding must be changed in both places.
    target.normalOrderDetailRl = finder.findRequiredViewAsType(source, R.id.normal_order_detail_rl, "field 'normalOrderDetailRl'", RelativeLayout.class);
    target.addressRl = finder.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    target.consigneeTv = finder.findRequiredViewAsType(source, R.id.order_consignee_tv, "field 'consigneeTv'", TextView.class);
    target.addressTv = finder.findRequiredViewAsType(source, R.id.order_address_txtv, "field 'addressTv'", TextView.class);
    // The views from here through liftingUserTv are all required as well. A layout variant that
    // leaves any of them out fails binding rather than yielding null fields.
    target.liftingLl = finder.findRequiredViewAsType(source, R.id.lifting_ll, "field 'liftingLl'", LinearLayout.class);
    target.orderStatusView = finder.findRequiredViewAsType(source, R.id.order_status_view, "field 'orderStatusView'", SPDrawableTextView.class);
    target.connectLiftingView = finder.findRequiredViewAsType(source, R.id.connect_lifting_view, "field 'connectLiftingView'", SPDrawableTextView.class);
    target.liftingScanLl = finder.findRequiredViewAsType(source, R.id.lifting_scan_ll, "field 'liftingScanLl'", LinearLayout.class);
    target.stepImg2 = finder.findRequiredViewAsType(source, R.id.step_img2, "field 'stepImg2'", ImageView.class);
    target.stepImg3 = finder.findRequiredViewAsType(source, R.id.step_img3, "field 'stepImg3'", ImageView.class);
    target.stepImg4 = finder.findRequiredViewAsType(source, R.id.step_img4, "field 'stepImg4'", ImageView.class);
    target.liftingTimeTv = finder.findRequiredViewAsType(source, R.id.lifting_time_tv, "field 'liftingTimeTv'", TextView.class);
    target.liftingAddressTv = finder.findRequiredViewAsType(source, R.id.lifting_address_tv, "field 'liftingAddressTv'", TextView.class);
    target.liftingUserTv = finder.findRequiredViewAsType(source, R.id.lifting_user_tv, "field 'liftingUserTv'", TextView.class);
    target.orderStatusTv = finder.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    // Bound as the widget's own NoScrollListView class, so the view under this id must be that
    // class or a subclass of it, not a plain ListView.
    target.mProductList = finder.findRequiredViewAsType(source, R.id.product_list_layout, "field 'mProductList'", NoScrollListView.class);
    // callPhoneTv, orderStatusView and connectLiftingView are typed as SPDrawableTextView, so the
    // layout must use that widget for these ids and not a plain TextView.
    target.callPhoneTv = finder.findRequiredViewAsType(source, R.id.call_phone_tv, "field 'callPhoneTv'", SPDrawableTextView.class);
    target.orderAddressArrowImg = finder.findRequiredViewAsType(source, R.id.order_address_arrow_img, "field 'orderAddressArrowImg'", ImageView.class);
    target.orderSnTv = finder.findRequiredViewAsType(source, R.id.order_sn_tv, "field 'orderSnTv'", TextView.class);
    target.addTimeTv = finder.findRequiredViewAsType(source, R.id.add_time_tv, "field 'addTimeTv'", TextView.class);
    target.receiveAddressTv = finder.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.receiveUserTv = finder.findRequiredViewAsType(source, R.id.receive_user_tv, "field 'receiveUserTv'", TextView.class);
    target.payTypeTv = finder.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
    target.sendTypeTv = finder.findRequiredViewAsType(source, R.id.send_type_tv, "field 'sendTypeTv'", TextView.class);
    target.giveIntegralTv = finder.findRequiredViewAsType(source, R.id.give_integral_tv, "field 'giveIntegralTv'", TextView.class);
    target.userNoteTv = finder.findRequiredViewAsType(source, R.id.user_note_tv, "field 'userNoteTv'", TextView.class);
    target.orderCloseRl = finder.findRequiredViewAsType(source, R.id.order_close_rl, "field 'orderCloseRl'", RelativeLayout.class);
    target.orderCloseTv = finder.findRequiredViewAsType(source, R.id.order_close_tv, "field 'orderCloseTv'", TextView.class);
    // The fee section from here to totalFeeTv binds each entry as a pair, a RelativeLayout
    // container with its own id and a TextView with a separate id. Changing one id of a pair in
    // the layout leaves the other lookup unaffected.
    target.goodsFeeRl = finder.findRequiredViewAsType(source, R.id.goods_fee_rl, "field 'goodsFeeRl'", RelativeLayout.class);
    target.goodsFeeTv = finder.findRequiredViewAsType(source, R.id.goods_fee_tv, "field 'goodsFeeTv'", TextView.class);
    target.shippingFeeRl = finder.findRequiredViewAsType(source, R.id.shipping_fee_rl, "field 'shippingFeeRl'", RelativeLayout.class);
    target.shippingFeeTv = finder.findRequiredViewAsType(source, R.id.shipping_fee_tv, "field 'shippingFeeTv'", TextView.class);
    target.couponFeeRl = finder.findRequiredViewAsType(source, R.id.coupon_fee_rl, "field 'couponFeeRl'", RelativeLayout.class);
    target.couponFeeTv = finder.findRequiredViewAsType(source, R.id.coupon_fee_tv, "field 'couponFeeTv'", TextView.class);
    target.pointFeeRl = finder.findRequiredViewAsType(source, R.id.point_fee_rl, "field 'pointFeeRl'", RelativeLayout.class);
    target.pointFeeTv = finder.findRequiredViewAsType(source, R.id.point_fee_tv, "field 'pointFeeTv'", TextView.class);
    target.promFeeRl = finder.findRequiredViewAsType(source, R.id.prom_fee_rl, "field 'promFeeRl'", RelativeLayout.class);
    target.promFeeTv = finder.findRequiredViewAsType(source, R.id.prom_fee_tv, "field 'promFeeTv'", TextView.class);
    target.balanceFeeRl = finder.findRequiredViewAsType(source, R.id.balance_fee_rl, "field 'balanceFeeRl'", RelativeLayout.class);
    target.balanceFeeTv = finder.findRequiredViewAsType(source, R.id.balance_fee_tv, "field 'balanceFeeTv'", TextView.class);
    target.amountFeeRl = finder.findRequiredViewAsType(source, R.id.amount_fee_rl, "field 'amountFeeRl'", RelativeLayout.class);
    target.amountFeeTv = finder.findRequiredViewAsType(source, R.id.amount_fee_tv, "field 'amountFeeTv'", TextView.class);
    target.depositFeeRl = finder.findRequiredViewAsType(source, R.id.deposit_fee_rl, "field 'depositFeeRl'", RelativeLayout.class);
    target.depositFeeTv = finder.findRequiredViewAsType(source, R.id.deposit_fee_tv, "field 'depositFeeTv'", TextView.class);
    target.tailFeeRl = finder.findRequiredViewAsType(source, R.id.tail_fee_rl, "field 'tailFeeRl'", RelativeLayout.class);
    target.tailFeeTv = finder.findRequiredViewAsType(source, R.id.tail_fee_tv, "field 'tailFeeTv'", TextView.class);
    target.paidDepositFeeRl = finder.findRequiredViewAsType(source, R.id.paid_deposit_fee_rl, "field 'paidDepositFeeRl'", RelativeLayout.class);
    target.paidDepositFeeTv = finder.findRequiredViewAsType(source, R.id.paid_deposit_fee_tv, "field 'paidDepositFeeTv'", TextView.class);
    target.paidTailFeeRl = finder.findRequiredViewAsType(source, R.id.paid_tail_fee_rl, "field 'paidTailFeeRl'", RelativeLayout.class);
    target.paidTailFeeTv = finder.findRequiredViewAsType(source, R.id.paid_tail_fee_tv, "field 'paidTailFeeTv'", TextView.class);
    target.deliveryTimeDescRl = finder.findRequiredViewAsType(source, R.id.delivery_time_desc_rl, "field 'deliveryTimeDescRl'", RelativeLayout.class);
    target.deliveryTimeDescTv = finder.findRequiredViewAsType(source, R.id.delivery_time_desc_tv, "field 'deliveryTimeDescTv'", TextView.class);
    target.totalFeeRl = finder.findRequiredViewAsType(source, R.id.total_fee_rl, "field 'totalFeeRl'", RelativeLayout.class);
    target.totalFeeTv = finder.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'totalFeeTv'", TextView.class);
    target.invoiceTitleTv = finder.findRequiredViewAsType(source, R.id.invoice_title_tv, "field 'invoiceTitleTv'", TextView.class);
    target.taxpayerRl = finder.findRequiredViewAsType(source, R.id.taxpayer_rl, "field 'taxpayerRl'", RelativeLayout.class);
    target.taxpayerTv = finder.findRequiredViewAsType(source, R.id.taxpayer_tv, "field 'taxpayerTv'", TextView.class);
    // This is the last lookup, so the activity's fields are complete only once the constructor
    // returns; code in the activity that reads them must run after binding.
    target.mButtonGallery = finder.findRequiredViewAsType(source, R.id.order_button_gallery_layout, "field 'mButtonGallery'", LinearLayout.class);
  }

  /**
   * Releases every view reference the constructor stored so the activity no longer holds onto its
   * views after this call. Calling it before construction has finished is not possible, and
   * calling it twice throws.
   */
  @Override public void unbind() {
    // Reads the field into a local once so the guard and every assignment below work on the same
    // reference.
    T target = this.target;
    // A null target means unbind() already ran, because the last step below clears it. A repeated
    // call therefore fails here and never writes to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same order they were bound. This matters only for keeping the
    // two lists easy to compare, since each assignment is independent.
    target.normalOrderDetailRl = null;
    target.addressRl = null;
    target.consigneeTv = null;
    target.addressTv = null;
    target.liftingLl = null;
    target.orderStatusView = null;
    target.connectLiftingView = null;
    target.liftingScanLl = null;
    target.stepImg2 = null;
    target.stepImg3 = null;
    target.stepImg4 = null;
    target.liftingTimeTv = null;
    target.liftingAddressTv = null;
    target.liftingUserTv = null;
    target.orderStatusTv = null;
    target.mProductList = null;
    target.callPhoneTv = null;
    target.orderAddressArrowImg = null;
    target.orderSnTv = null;
    target.addTimeTv = null;
    target.receiveAddressTv = null;
    target.receiveUserTv = null;
    target.payTypeTv = null;
    target.sendTypeTv = null;
    target.giveIntegralTv = null;
    target.userNoteTv = null;
    target.orderCloseRl = null;
    target.orderCloseTv = null;
    target.goodsFeeRl = null;
    target.goodsFeeTv = null;
    target.shippingFeeRl = null;
    target.shippingFeeTv = null;
    target.couponFeeRl = null;
    target.couponFeeTv = null;
    target.pointFeeRl = null;
    target.pointFeeTv = null;
    target.promFeeRl = null;
    target.promFeeTv = null;
    target.balanceFeeRl = null;
    target.balanceFeeTv = null;
    target.amountFeeRl = null;
    target.amountFeeTv = null;
    target.depositFeeRl = null;
    target.depositFeeTv = null;
    target.tailFeeRl = null;
    target.tailFeeTv = null;
    target.paidDepositFeeRl = null;
    target.paidDepositFeeTv = null;
    target.paidTailFeeRl = null;
    target.paidTailFeeTv = null;
    target.deliveryTimeDescRl = null;
    target.deliveryTimeDescTv = null;
    target.totalFeeRl = null;
    target.totalFeeTv = null;
    target.invoiceTitleTv = null;
    target.taxpayerRl = null;
    target.taxpayerTv = null;
    target.mButtonGallery = null;

    // Cleared last, after all fields are nulled, so the guard above trips on any later call and
    // the activity is no longer referenced by this binding.
    this.target = null;
  }
}
