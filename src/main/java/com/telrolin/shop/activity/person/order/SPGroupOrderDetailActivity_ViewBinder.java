/*
 * Creates the view binding for a SPGroupOrderDetailActivity; the returned Unbinder later clears
 * the bound fields.
 */
package com.telrolin.shop.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPGroupOrderDetailActivity_ViewBinder implements ViewBinder<SPGroupOrderDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, SPGroupOrderDetailActivity target, Object source) {
        return new SPGroupOrderDetailActivity_ViewBinding<>(target, finder, source);
    }
}
