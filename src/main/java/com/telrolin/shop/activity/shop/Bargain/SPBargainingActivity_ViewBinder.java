/*
 * Implements ButterKnife's ViewBinder for SPBargainingActivity. bind only creates an
 * SPBargainingActivity_ViewBinding, which does all view lookups and wiring, and returns it as the
 * Unbinder.
 */
package com.telrolin.shop.activity.shop.Bargain;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPBargainingActivity_ViewBinder
    implements ViewBinder<com.telrolin.shop.activity.shop.Bargain.SPBargainingActivity> {
  @Override
  public Unbinder bind(final Finder finder,
      final com.telrolin.shop.activity.shop.Bargain.SPBargainingActivity target, Object source) {
    return new com.telrolin.shop.activity.shop.Bargain.SPBargainingActivity_ViewBinding<>(target, finder, source);
  }
}
