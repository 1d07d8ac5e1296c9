/*
 * Binds the seven view fields of SPTopUpActivity to their layout views by id when constructed, and
 * clears them again in unbind. The binding keeps the target only between those two calls, so
 * unbind works once per binding.
 */
package com.telrolin.shop.activity.person.catipal;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPTopUpActivity_ViewBinding<T extends SPTopUpActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is a required one: ButterKnife fails here, naming the field in the message, if the
   * id is absent from source or the view is not of the given class.
   */
  public SPTopUpActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.balanceTv = finder.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.chargeEt = finder.findRequiredViewAsType(source, R.id.charge_et, "field 'chargeEt'", EditText.class);
    target.clearImg = finder.findRequiredViewAsType(source, R.id.clear_img, "field 'clearImg'", ImageView.class);
    target.chargeTv1 = finder.findRequiredViewAsType(source, R.id.charge_tv1, "field 'chargeTv1'", TextView.class);
    target.chargeTv2 = finder.findRequiredViewAsType(source, R.id.charge_tv2, "field 'chargeTv2'", TextView.class);
    target.chargeTv3 = finder.findRequiredViewAsType(source, R.id.charge_tv3, "field 'chargeTv3'", TextView.class);
    target.nextTv = finder.findRequiredViewAsType(source, R.id.next_tv, "field 'nextTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind each binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.balanceTv = null;
    target.chargeEt = null;
    target.clearImg = null;
    target.chargeTv1 = null;
    target.chargeTv2 = null;
    target.chargeTv3 = null;
    target.nextTv = null;

    this.target = null;
  }
}
