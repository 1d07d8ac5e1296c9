/*
 * Implements the ButterKnife ViewBinder contract for SPCitySelectActivity by creating a new
 * SPCitySelectActivity_ViewBinding for each bind call and returning it as the Unbinder.
 */
package com.telrolin.shop.activity.person.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPCitySelectActivity_ViewBinder implements ViewBinder<SPCitySelectActivity> {

    @Override
    public Unbinder bind(Finder finder, SPCitySelectActivity target, Object source) {
        return new SPCitySelectActivity_ViewBinding<SPCitySelectActivity>(target, finder, source);
    }
}
