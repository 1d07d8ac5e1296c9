/*
 * Lets Butterknife bind the goods-promote activity: bind returns a new binding that looks up the
 * activity's refreshing list view immediately.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPGoodsPromoteActivity_ViewBinder implements ViewBinder<SPGoodsPromoteActivity> {
  @Override
  public Unbinder bind(Finder finder, SPGoodsPromoteActivity target, Object source) {
    return new SPGoodsPromoteActivity_ViewBinding<>(target, finder, source);
  }
}
