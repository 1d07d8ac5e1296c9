/*
 * A ToggleButton used as a tag whose look is set by callers rather than by its checked state.
 * Every constructor runs init, which blanks the on/off labels, applies the gray shape and stores
 * the context that both setSelected overloads need to resolve colors.
 */
package com.telrolin.shop.widget.tagview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.telrolin.shop.R;

/**
 * Package：widget.tagview
 * Description：标签扩展，增加属于自己规定的接口
 */
public class TagView extends ToggleButton {
    /**
     * Set only in init; both setSelected overloads resolve color ids through it.
     */
    private Context mContext;

    public TagView(Context context) {
        super(context);
        init(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        // With null on/off labels ToggleButton keeps the current text when the checked state
        // changes, so text set by callers survives toggling.
        setTextOn(null);
        setTextOff(null);
        setText("");
        setBackgroundResource(R.drawable.corners_gray_shape);
        this.mContext = mContext;
    }

    /**
     * Only disables: false forces unchecked, while true leaves the checked state untouched.
     */
    public void setCheckEnable(boolean isEnable) {
        if (!isEnable) {
            super.setChecked(false);
        }
    }

    /**
     * @param isSelect 是否选中
     */
    public void setSelected(boolean isSelect, int selected_background, int unselect_background, int selected_text_color, int unselect_text_color) {
        int textColor;
        // The custom resources apply only when all four ids are positive; if any is zero or
        // negative, the red/gray defaults below are used.
        if (selected_background > 0 && unselect_background > 0 && selected_text_color > 0 && unselect_text_color > 0) {
            if (isSelect) {
                setBackgroundResource(selected_background);
                textColor = ContextCompat.getColor(mContext, selected_text_color);
            } else {
                setBackgroundResource(unselect_background);
                textColor = ContextCompat.getColor(mContext, unselect_text_color);
            }
        } else if (isSelect) {
            setBackgroundResource(R.drawable.corners_red_btn_shape);
            textColor = ContextCompat.getColor(mContext, R.color.red);
        } else {
            setBackgroundResource(R.drawable.corners_gray_shape);
            textColor = ContextCompat.getColor(mContext, R.color.light_gray);
        }
        setTextColor(textColor);
    }

    @Override
    public void setSelected(boolean isSelect) {
        int textColor;
        if (isSelect) {
            setBackgroundResource(R.drawable.corners_red_btn_shape);
            textColor = ContextCompat.getColor(mContext, R.color.red);
        } else {
            setBackgroundResource(R.drawable.corners_gray_shape);
            textColor = ContextCompat.getColor(mContext, R.color.light_gray);
        }
        setTextColor(textColor);
    }
}
