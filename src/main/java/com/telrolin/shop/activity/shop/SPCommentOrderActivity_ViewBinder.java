/*
 * Gives Butterknife a binder for SPCommentOrderActivity. bind creates the view binding, which
 * fills the fields at once and is returned as the Unbinder.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPCommentOrderActivity_ViewBinder implements ViewBinder<SPCommentOrderActivity> {
    @Override public Unbinder bind(Finder finder, SPCommentOrderActivity target, Object source) {
        return new SPCommentOrderActivity_ViewBinding<>(target, finder, source);
    }
}
