package com.telrolin.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrolin.shop.R;
import com.soubao.tpshop.utils.SPCommonUtils;

/**
 * A row of five stars to rate with: tapping a star lights it and those before it. getRank() is the
 * index of the last lit star (0-4), -1 while none is picked.
 */
public class SPStarView extends LinearLayout {

    /**
     * -1 until the first star is tapped.
     */
    private int rank = -1;

    public SPStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each star is 28 dp high.
        int size = SPCommonUtils.dip2px(context, 28);
        for (int i = 0; i < 5; i++) {
            // A final copy of i, so each star's listener keeps its own index.
            final int index = i;
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.comment_star_normal);
            star.setPadding(0, 0, SPCommonUtils.dip2px(context, 6), 0);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRank(index);
                }
            });
            // The width adds 6 dp for the right padding, so each star keeps 28 dp.
            addView(star, new LayoutParams(size + SPCommonUtils.dip2px(context, 6), size));
        }
    }

    public int getRank() {
        return rank;
    }

    /**
     * Tapping the third star (index 2) lights stars 0 to 2 and makes the rank 2.
     */
    private void setRank(int rank) {
        this.rank = rank;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i <= rank ? R.drawable.comment_star_checked : R.drawable.comment_star_normal);
        }
    }
}
