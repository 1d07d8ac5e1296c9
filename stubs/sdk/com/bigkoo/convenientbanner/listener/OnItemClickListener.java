/*
 * Stand-in for bigkoo ConvenientBanner 2.0's com.bigkoo.convenientbanner.listener.OnItemClickListener.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
