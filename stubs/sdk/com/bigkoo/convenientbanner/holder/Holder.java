/*
 * Stand-in for bigkoo ConvenientBanner 2.0's page holder (com.bigkoo.convenientbanner.holder.Holder).
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
