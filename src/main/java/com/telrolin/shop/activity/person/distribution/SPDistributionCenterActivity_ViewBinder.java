/*
 * Creates the binding that fills an SPDistributionCenterActivity's view fields from source and
 * returns it as the Unbinder that later clears them.
 */
package com.telrolin.shop.activity.person.distribution;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * SPDistributionCenterActivity 微店中心
 */
public final class SPDistributionCenterActivity_ViewBinder implements ViewBinder<SPDistributionCenterActivity> {
    @Override
    public Unbinder bind(Finder finder, SPDistributionCenterActivity target, Object source) {
        return new SPDistributionCenterActivity_ViewBinding<>(target, finder, source);
    }
}
