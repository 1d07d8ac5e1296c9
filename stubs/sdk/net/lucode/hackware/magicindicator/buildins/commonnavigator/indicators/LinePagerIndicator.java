/*
 * Part of the MagicIndicator replacement (see MagicIndicator): a line under the selected tab, as wide
 * as the tab (mode 0, MODE_MATCH_EDGE, the only mode here).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mYOffset;
    private View mTitle;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /**
     * The mode is ignored here, unlike the library, which also draws wrap-content and fixed-width
     * lines.
     */
    public void setMode(int mode) {
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    /** The line's colour (the first one given). */
    public void setColors(Integer... colors) {
        mPaint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(View titleView) {
        mTitle = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitle != null) {
            float bottom = getHeight() - mYOffset;
            canvas.drawRect(mTitle.getLeft(), bottom - UIUtil.dip2px(getContext(), 2), mTitle.getRight(), bottom, mPaint);
        }
    }
}
