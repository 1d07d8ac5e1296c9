/*
 * Looks up twenty-four views in a layout source and stores each one in the matching field of the
 * target activity, then clears those fields again on unbind. The constructor does every lookup at
 * once. If any listed id is missing from the source, or its view has another widget type,
 * construction fails through the finder. The instance holds the target until unbind runs. Unbind
 * may run only once, because a second call finds the stored target already null and throws.
 */
package com.telrolin.shop.activity.person.order;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

/**
 * T accepts the activity or any subclass, and the target's fields are assigned directly, so they
 * must be visible to this class.
 */
public class SPApplyAfterSaleActivity_ViewBinding<T extends SPApplyAfterSaleActivity> implements Unbinder {
  /**
   * Set from construction until unbind, then null, which marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The finder searches source for each id, and target receives the found views.
   */
  public SPApplyAfterSaleActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string names the field in the finder's error message when a lookup fails, so it
    // should stay in step with the field being filled.
    target.applyRl = finder.findRequiredViewAsType(source, R.id.apply_rl, "field 'applyRl'", RelativeLayout.class);
    target.goodImg = finder.findRequiredViewAsType(source, R.id.good_img, "field 'goodImg'", ImageView.class);
    target.goodName = finder.findRequiredViewAsType(source, R.id.good_name, "field 'goodName'", TextView.class);
    target.goodPrice = finder.findRequiredViewAsType(source, R.id.good_price, "field 'goodPrice'", TextView.class);
    target.goodNum = finder.findRequiredViewAsType(source, R.id.good_num, "field 'goodNum'", TextView.class);
    target.connectTv = finder.findRequiredViewAsType(source, R.id.connect_tv, "field 'connectTv'", TextView.class);
    target.serviceTv1 = finder.findRequiredViewAsType(source, R.id.service_tv1, "field 'serviceTv1'", TextView.class);
    target.serviceTv2 = finder.findRequiredViewAsType(source, R.id.service_tv2, "field 'serviceTv2'", TextView.class);
    target.serviceTv3 = finder.findRequiredViewAsType(source, R.id.service_tv3, "field 'serviceTv3'", TextView.class);
    target.reduceBtn = finder.findRequiredViewAsType(source, R.id.reduce_btn, "field 'reduceBtn'", Button.class);
    target.countEt = finder.findRequiredViewAsType(source, R.id.count_et, "field 'countEt'", EditText.class);
    target.addBtn = finder.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", Button.class);
    target.hasGoodLl = finder.findRequiredViewAsType(source, R.id.has_good_ll, "field 'hasGoodLl'", LinearLayout.class);
    target.reportImg = finder.findRequiredViewAsType(source, R.id.reportImg, "field 'reportImg'", ImageView.class);
    target.noGoodLl = finder.findRequiredViewAsType(source, R.id.no_good_ll, "field 'noGoodLl'", LinearLayout.class);
    target.noReportImg = finder.findRequiredViewAsType(source, R.id.no_report_img, "field 'noReportImg'", ImageView.class);
    target.reasonView = finder.findRequiredViewAsType(source, R.id.reason_view, "field 'reasonView'", TextView.class);
    target.reasonTv = finder.findRequiredViewAsType(source, R.id.reason_tv, "field 'reasonTv'", TextView.class);
    target.problemEt = finder.findRequiredViewAsType(source, R.id.problem_et, "field 'problemEt'", EditText.class);
    target.tvtSum = finder.findRequiredViewAsType(source, R.id.tvt_sum, "field 'tvtSum'", TextView.class);
    target.picGrid = finder.findRequiredViewAsType(source, R.id.pic_grid, "field 'picGrid'", GridView.class);
    target.addImg = finder.findRequiredViewAsType(source, R.id.add_img, "field 'addImg'", ImageView.class);
    target.storeAddress = finder.findRequiredViewAsType(source, R.id.store_address, "field 'storeAddress'", TextView.class);
    target.servicePhone = finder.findRequiredViewAsType(source, R.id.service_phone, "field 'servicePhone'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is reset.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before clearing so that any later call to unbind hits the guard above.
    this.target = null;

    // Dropping every reference lets the views be collected with their layout; afterwards these
    // fields are null, so the activity must not use them.
    target.applyRl = null;
    target.goodImg = null;
    target.goodName = null;
    target.goodPrice = null;
    target.goodNum = null;
    target.connectTv = null;
    target.serviceTv1 = null;
    target.serviceTv2 = null;
    target.serviceTv3 = null;
    target.reduceBtn = null;
    target.countEt = null;
    target.addBtn = null;
    target.hasGoodLl = null;
    target.reportImg = null;
    target.noGoodLl = null;
    target.noReportImg = null;
    target.reasonView = null;
    target.reasonTv = null;
    target.problemEt = null;
    target.tvtSum = null;
    target.picGrid = null;
    target.addImg = null;
    target.storeAddress = null;
    target.servicePhone = null;
  }
}
