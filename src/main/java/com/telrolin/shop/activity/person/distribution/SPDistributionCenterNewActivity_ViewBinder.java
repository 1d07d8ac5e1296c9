/*
 * Creates SPDistributionCenterNewActivity's binding from source and returns it as the Unbinder
 * that later releases it.
 */
package com.telrolin.shop.activity.person.distribution;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * SPDistributionCenterNewActivity 微店中心
 */
public final class SPDistributionCenterNewActivity_ViewBinder implements ViewBinder<SPDistributionCenterNewActivity> {
    @Override
    public Unbinder bind(Finder finder, SPDistributionCenterNewActivity target, Object source) {
        return new SPDistributionCenterNewActivity_ViewBinding<>(target, finder, source);
    }
}
