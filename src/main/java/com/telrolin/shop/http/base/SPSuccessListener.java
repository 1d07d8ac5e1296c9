package com.telrolin.shop.http.base;

/**
 * Called on the main thread when the server answers with status 1.
 */
public abstract class SPSuccessListener {

    /**
     * Keeps no Context. The caller casts response to the type its request method names.
     */
    public SPSuccessListener() {
    }

    /**
     * @param msg      the server's message
     * @param response the result, turned into the type the request method names
     */
    public abstract void onResponse(String msg, Object response);
}
