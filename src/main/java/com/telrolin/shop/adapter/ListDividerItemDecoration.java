/*
 * Leaves a gap of the drawable's height under each row of a vertical list except the last one, and
 * paints the drawable across that gap. The line spans the list's width inside its left and right
 * padding.
 */
package com.telrolin.shop.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the drawable's height under every row of a vertical list but the last, across the
 * list's width inside its padding.
 */
public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mHeight;

    public ListDividerItemDecoration(Drawable divider) {
        mDivider = divider;
        // Falls back to 1 pixel, because getIntrinsicHeight is -1 for a drawable without an
        // intrinsic height.
        mHeight = Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Compares against the adapter's item count: with 5 items, only position 4 gets no bottom
        // gap.
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Every line shares the same horizontal extent, from the list's left padding to its width
        // minus its right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skipping the last item here matches getItemOffsets, which gave it no gap to draw
            // into.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts right below the child's bottom margin, inside the gap getItemOffsets
            // reserved.
            int top = child.getBottom() + lp.bottomMargin;
            mDivider.setBounds(left, top, right, top + mHeight);
            mDivider.draw(c);
        }
    }
}
