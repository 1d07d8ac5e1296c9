package com.telrolin.shop.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A configured page's video: its picture with a play button that opens the video page, as the goods video does.
 */
public class SimpleVideoView extends MediaVideoView {

    /**
     * This behaves as MediaVideoView: play opens the video page unless hosted in SPVideoActivity.
     */
    public SimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
