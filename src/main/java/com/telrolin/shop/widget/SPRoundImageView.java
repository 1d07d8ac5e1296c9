/*
 * An ImageView with no behaviour added; it draws and measures exactly as ImageView does.
 */
package com.telrolin.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A head picture.
 */
public class SPRoundImageView extends ImageView {

    public SPRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
