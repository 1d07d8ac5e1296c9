/*
 * Fills the map screen's five view fields from the inflated layout, each found by id and checked
 * against its declared type, with no click handlers attached. unbind sets all five to null and
 * throws if called a second time.
 */
package com.telrolin.shop.activity.shop;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.MapView;
import com.telrolin.shop.R;

public class SPStoreMapActivity_ViewBinding<T extends SPStoreMapActivity> implements Unbinder {
  protected T target;

  public SPStoreMapActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails when the id is absent or the view has another type, with the quoted
    // field name in the error message.
    target.mapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.storeNameTv = finder.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.storeAddressTv = finder.findRequiredViewAsType(source, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
    target.storeMobileTv = finder.findRequiredViewAsType(source, R.id.store_mobile_tv, "field 'storeMobileTv'", TextView.class);
    target.storeWorkTv = finder.findRequiredViewAsType(source, R.id.store_work_tv, "field 'storeWorkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.storeNameTv = null;
    target.storeAddressTv = null;
    target.storeMobileTv = null;
    target.storeWorkTv = null;

    this.target = null;
  }
}
