package com.telrolin.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The app's on/off toggle (a CompoundButton: setChecked, isChecked, setOnCheckedChangeListener).
 */
public class SwitchButton extends Switch {

    /**
     * The two-argument constructor is the one used when the view is inflated from XML.
     */
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
