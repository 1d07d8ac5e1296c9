package com.telrolin.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with an icon beside it (the layouts set the compound drawable).
 */
public class SPDrawableTextView extends TextView {

    public SPDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
