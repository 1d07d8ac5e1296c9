/*
 * Stand-in for bigkoo ConvenientBanner 2.0's holder factory (com.bigkoo.convenientbanner.holder.CBViewHolderCreator).
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
