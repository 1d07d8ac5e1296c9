/*
 * Connects the consignee address list activity to its views: bind passes the finder, target and
 * source to a new binding, whose constructor does the lookups.
 */
package com.telrolin.shop.activity.person.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPConsigneeAddressListActivity_ViewBinder implements ViewBinder<SPConsigneeAddressListActivity> {
  @Override
  public Unbinder bind(Finder finder, SPConsigneeAddressListActivity target, Object source) {
    // The returned Unbinder is what later clears these fields.
    return new SPConsigneeAddressListActivity_ViewBinding<>(target, finder, source);
  }
}
