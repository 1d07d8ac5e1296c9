/*
 * Connects the consignee address edit activity to its views: bind passes the finder, target and
 * source to a new binding, whose constructor does the lookups.
 */
package com.telrolin.shop.activity.person.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPConsigneeAddressEditActivity_ViewBinder implements ViewBinder<SPConsigneeAddressEditActivity> {
  @Override
  public Unbinder bind(Finder finder, SPConsigneeAddressEditActivity target, Object source) {
    // The returned Unbinder is what later clears these fields.
    return new SPConsigneeAddressEditActivity_ViewBinding<>(target, finder, source);
  }
}
