/*
 * A pill-shaped red text label that adds itself to the top-right corner of the target as soon as
 * it is built, and starts hidden. show() and hide() toggle it, and its text is set through the
 * usual TextView calls.
 */
package com.telrolin.shop.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A small red count in the top right corner of a target RelativeLayout, hidden until show().
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setPadding(8, 0, 8, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#e23435"));
        // A radius larger than half the label's height rounds the ends fully, so the label becomes
        // a pill or a circle.
        background.setCornerRadius(100);
        setBackground(background);
        setVisibility(GONE);
        // The target must be a RelativeLayout, or the cast below throws; these alignment rules
        // only apply inside one.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((RelativeLayout) target).addView(this, params);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
