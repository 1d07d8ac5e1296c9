/*
 * ButterKnife binder for the activity: bind only creates the ViewBinding that assigns its views.
 */
package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @描述: 拼单详情
 */

public final class SPCollageDetailActivity_ViewBinder implements ViewBinder<SPCollageDetailActivity> {
    @Override public Unbinder bind(Finder finder, SPCollageDetailActivity target, Object source) {
        return new SPCollageDetailActivity_ViewBinding<>(target, finder, source);
    }
}
