package com.telrolin.shop.http.base;

import android.content.Context;

/**
 * Called on the main thread when the server answers with another status, or with -1 when the
 * request or its reply fails.
 */
public abstract class SPFailureListener {

    /**
     * Null when the listener was built with the no-argument constructor.
     */
    protected Context mContext;

    public SPFailureListener() {
    }

    public SPFailureListener(Context context) {
        this.mContext = context;
    }

    /**
     * msg can be null when the caught exception carries no message.
     */
    public abstract void onResponse(String msg, int errorCode);
}
