/*
 * Gives each cell of a GridLayoutManager list a gap of the drawable's width on its right, except
 * in a row's last column, and a gap of its height underneath. onDraw paints the drawable into
 * those gaps. isLastColumn decides the right-hand gap from the cell's span index and span size.
 * Any other layout manager counts every cell as last, so it gets only the bottom line.
 */
package com.telrolin.shop.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines between the cells of a GridLayoutManager list: the drawable's width to the right of
 * every cell but the row's last, and its height under every cell. A full-width row (a header)
 * gets only the line under it.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mWidth;
    private final int mHeight;

    public DividerGridItemDecoration(Drawable divider) {
        mDivider = divider;
        // Falls back to 1 pixel, because getIntrinsicWidth and getIntrinsicHeight return -1 for a
        // drawable with no intrinsic size, such as a shape without a size tag.
        mWidth = Math.max(1, divider.getIntrinsicWidth());
        mHeight = Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Must match onDraw: the right gap only when the cell is not last in its row, and the
        // bottom gap always.
        outRect.set(0, 0, isLastColumn(view, parent) ? 0 : mWidth, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int right = child.getRight() + lp.rightMargin;
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            boolean lastColumn = isLastColumn(child, parent);

            // The bottom line runs mWidth past the cell's right edge when there is a right gap, so
            // it fills the corner where the horizontal and vertical lines cross.
            mDivider.setBounds(left, bottom, right + (lastColumn ? 0 : mWidth), bottom + mHeight);
            mDivider.draw(c);
            if (!lastColumn) {
                // The vertical line fills the right gap from the cell's top to its bottom.
                mDivider.setBounds(right, top, right + mWidth, bottom);
                mDivider.draw(c);
            }
        }
    }

    private boolean isLastColumn(View view, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager) || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            // Not a grid: treated as a single column, so a cell gets no right gap.
            return true;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = lp.getSpanIndex();
        // The span index is -1 before the cell has been laid out. The index is then worked out
        // from the adapter position through the SpanSizeLookup, and a view with no adapter
        // position counts as last.
        if (spanIndex < 0) {
            int position = parent.getChildAdapterPosition(view);
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            return position < 0 || lookup.getSpanIndex(position, spanCount) + lookup.getSpanSize(position) >= spanCount;
        }
        // The cell is last when it reaches the final span. With 2 spans, the cell at index 1 of
        // size 1 gives 1+1 >= 2 and is last; a full-width header at index 0 of size 2 gives 0+2 >=
        // 2 and is last too.
        return spanIndex + lp.getSpanSize() >= ((GridLayoutManager) layoutManager).getSpanCount();
    }
}
