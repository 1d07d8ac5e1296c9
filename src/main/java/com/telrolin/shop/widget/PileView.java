package com.telrolin.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of small pictures (the heads of the people bargaining).
 */
public class PileView extends LinearLayout {

    /**
     * This adds nothing to LinearLayout; the pictures are its children.
     */
    public PileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
