package com.telrolin.shop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrolin.shop.R;

/**
 * A tappable row of a form: its title (attribute arrowTitle) on the left, the chosen value and an
 * arrow on the right.
 */
public class SPArrowRowView extends LinearLayout {

    private TextView subTitleTv;

    public SPArrowRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row layout is inflated straight into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_arrow_row, this, true);
        // If arrowTitle is not set, getString returns null and the title stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SPArrowRowView);
        ((TextView) findViewById(R.id.arrow_title_tv)).setText(a.getString(R.styleable.SPArrowRowView_arrowTitle));
        // A TypedArray must be recycled after reading.
        a.recycle();
        subTitleTv = (TextView) findViewById(R.id.arrow_subtitle_tv);
    }

    public void setSubText(String text) {
        subTitleTv.setText(text);
    }

    public String getSubText() {
        // Returns whatever value the row currently shows.
        return subTitleTv.getText().toString();
    }
}
