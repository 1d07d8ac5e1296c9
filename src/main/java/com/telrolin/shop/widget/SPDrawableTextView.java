package com.telrolin.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with a small picture beside it.
 */
public class SPDrawableTextView extends TextView {

    /**
     * This adds nothing to TextView.
     */
    public SPDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
