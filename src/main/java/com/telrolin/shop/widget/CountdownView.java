/*
 * A TextView that counts down to a deadline. start() fixes the end time and runs the tick, which
 * redraws the remaining time and reposts itself every second until nothing is left, then calls the
 * end listener once.
 */
package com.telrolin.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A countdown shown as days and hh:mm:ss, ticking each second from start(ms) until 0, then telling its listener.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private long endAt;
    private OnCountdownEndListener endListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The remaining time is recomputed from the clock on every tick, so late posts do not
            // drift. For example, 90061 seconds left shows "1天 01:01:01".
            long left = Math.max(0, endAt - System.currentTimeMillis()) / 1000;
            long days = left / 86400;
            setText(String.format(Locale.US, "%s%02d:%02d:%02d", days > 0 ? days + "天 " : "", left / 3600 % 24, left / 60 % 60, left % 60));
            if (left > 0) {
                postDelayed(this, 1000);
            } else if (endListener != null) {
                endListener.onEnd(CountdownView.this);
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long ms) {
        // Removing the pending tick first keeps a restart from running two chains of ticks at
        // once.
        removeCallbacks(tick);
        endAt = System.currentTimeMillis() + ms;
        tick.run();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chain once the view leaves its window, so no ticks run for a detached view.
        removeCallbacks(tick);
    }
}
