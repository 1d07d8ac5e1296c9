package com.telrolin.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Two pages one above the other: the first (closed) or the second (open, the goods description)
 * is shown; smoothOpen/smoothClose switch and tell the listener.
 */
public class SlideDetailsLayout extends LinearLayout {

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    private OnSlideDetailsListener listener;

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    /**
     * Opening shows the second child and hides the first.
     */
    public void smoothOpen(boolean smooth) {
        show(Status.OPEN);
    }

    public void smoothClose(boolean smooth) {
        show(Status.CLOSE);
    }

    /**
     * Needs at least two children; the first is the closed page, the second the open one.
     */
    private void show(Status status) {
        getChildAt(0).setVisibility(status == Status.OPEN ? View.GONE : View.VISIBLE);
        getChildAt(1).setVisibility(status == Status.OPEN ? View.VISIBLE : View.GONE);
        // The listener is told on every call, even when the status does not change.
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }
}
