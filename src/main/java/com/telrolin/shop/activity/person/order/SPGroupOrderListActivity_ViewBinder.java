/*
 * ButterKnife entry point for SPGroupOrderListActivity: bind wraps target, finder and source in a
 * new SPGroupOrderListActivity_ViewBinding and returns it.
 */
package com.telrolin.shop.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPGroupOrderListActivity_ViewBinder implements ViewBinder<SPGroupOrderListActivity> {
    @Override public Unbinder bind(Finder finder, SPGroupOrderListActivity target, Object source) {
        return new SPGroupOrderListActivity_ViewBinding<>(target, finder, source);
    }
}
