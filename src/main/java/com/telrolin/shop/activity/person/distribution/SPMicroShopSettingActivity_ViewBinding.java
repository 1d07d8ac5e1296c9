/*
 * Fills the six annotated view fields of SPMicroShopSettingActivity from source at construction
 * and clears them again in unbind, holding the target only between those two calls.
 */
package com.telrolin.shop.activity.person.distribution;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPMicroShopSettingActivity_ViewBinding<T extends SPMicroShopSettingActivity> implements Unbinder {
  protected T target;

  public SPMicroShopSettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the quoted field if the id is missing from the
    // layout or the view has another type.
    target.shopNameEt = finder.findRequiredViewAsType(source, R.id.shopName_et, "field 'shopNameEt'", EditText.class);
    target.realNameEt = finder.findRequiredViewAsType(source, R.id.realName_et, "field 'realNameEt'", EditText.class);
    target.telEt = finder.findRequiredViewAsType(source, R.id.tel_et, "field 'telEt'", EditText.class);
    target.qqEt = finder.findRequiredViewAsType(source, R.id.qq_et, "field 'qqEt'", EditText.class);
    target.shopImg = finder.findRequiredViewAsType(source, R.id.shop_img, "field 'shopImg'", ImageView.class);
    target.changeTv = finder.findRequiredViewAsType(source, R.id.change_tv, "field 'changeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopNameEt = null;
    target.realNameEt = null;
    target.telEt = null;
    target.qqEt = null;
    target.shopImg = null;
    target.changeTv = null;

    this.target = null;
  }
}
