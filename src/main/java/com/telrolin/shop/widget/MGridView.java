/*
 * Vertical LinearLayout that lays added views out in rows of a fixed column count. The count is
 * read from the mGridView styleable and defaults to 1. Each addChild call records the view and
 * works out its row from the total count. It then appends the view to that row's horizontal
 * LinearLayout, creating the row when it does not yet exist. Views must be added only through
 * addChild for the row arithmetic to match the children.
 */
package com.telrolin.shop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.telrolin.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个多列表格View,适用于动
 * 态数据层层加载
 */

public class MGridView extends LinearLayout {

    private List<View> viewList;
    private int col;
    private int row;
    private Context context;

    public MGridView(Context context) {
        this(context, null);
    }

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewList = new ArrayList<View>();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mGridView);
        // Must be above zero, since addChild divides and takes a remainder by col.
        col = a.getInteger(0, 1);
        a.recycle();
    }

    public void addChild(View view) {
        viewList.add(view);
        int size = viewList.size();
        // For example, with col 3 and size 7, row is ceil(7/3)=3 and i=(7-1)%3=0, so the view
        // starts row 3.
        row = (int) Math.ceil(size / (double) col);
        int i = (size - 1) % col;
        LinearLayout linearLayout;
        boolean addFlag = false;
        for(int x = 1; x <= row; x++) {
            if (x == row) {
                // Only the last row is handled, and row x is child x-1. Null means this view opens
                // a new row, which gets weight 1 to share the vertical space.
                linearLayout = (LinearLayout) getChildAt(x - 1);
                if (linearLayout == null) {
                    linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    linearLayout.setLayoutParams(params);
                    addFlag = true;
                }

                // Because i is always below col, the view is added exactly once, at the end of the
                // row.
                for(int j = 0; j < col; j++) {
                    if (j == i) {
                        linearLayout.addView(view);
                    }
                }

                if (addFlag) {
                    addView(linearLayout);
                }
            }
        }
    }
}
