package com.telrolin.shop.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point for the combo screen; each call returns a new binding for that target.
 */
public final class SPCollocationDetailActivity_ViewBinder implements ViewBinder<SPCollocationDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, SPCollocationDetailActivity target, Object source) {
        // Each call builds a fresh binding for this target and source; the caller unbinds it
        // through the returned Unbinder.
        return new SPCollocationDetailActivity_ViewBinding<>(target, finder, source);
    }
}
