/*
 * ButterKnife entry point for SPNormalOrderDetailActivity: bind hands target, finder and source to
 * a new SPNormalOrderDetailActivity_ViewBinding and returns it as the Unbinder.
 */
package com.telrolin.shop.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPNormalOrderDetailActivity_ViewBinder implements ViewBinder<SPNormalOrderDetailActivity> {
    @Override public Unbinder bind(Finder finder, SPNormalOrderDetailActivity target, Object source) {
        return new SPNormalOrderDetailActivity_ViewBinding<>(target, finder, source);
    }
}
