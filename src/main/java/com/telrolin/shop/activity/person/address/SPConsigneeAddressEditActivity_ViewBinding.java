/*
 * Fills the address edit activity's six view fields through the finder when constructed, and
 * clears them again in unbind. The binding keeps its target only until unbind runs, so each
 * binding can be unbound once; fields are nulled before the reference is dropped.
 */
package com.telrolin.shop.activity.person.address;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.SwitchButton;

public class SPConsigneeAddressEditActivity_ViewBinding<T extends SPConsigneeAddressEditActivity> implements Unbinder {
  protected T target;

  public SPConsigneeAddressEditActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the finder throw, and
    // the quoted field name identifies which binding failed.
    target.consigneeEt = finder.findRequiredViewAsType(source, R.id.consignee_name_et, "field 'consigneeEt'", EditText.class);
    target.mobileEt = finder.findRequiredViewAsType(source, R.id.consignee_mobile_et, "field 'mobileEt'", EditText.class);
    target.regionTv = finder.findRequiredViewAsType(source, R.id.consignee_region_tv, "field 'regionTv'", TextView.class);
    target.addressEt = finder.findRequiredViewAsType(source, R.id.consignee_address_et, "field 'addressEt'", EditText.class);
    target.setDefaultSth = finder.findRequiredViewAsType(source, R.id.set_default_sth, "field 'setDefaultSth'", SwitchButton.class);
    target.saveTv = finder.findRequiredViewAsType(source, R.id.save_tv, "field 'saveTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and fails here instead of touching a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.consigneeEt = null;
    target.mobileEt = null;
    target.regionTv = null;
    target.addressEt = null;
    target.setDefaultSth = null;
    target.saveTv = null;

    // Dropping the reference marks this binding as used up.
    this.target = null;
  }
}
