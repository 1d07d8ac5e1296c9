/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (not served by any registry).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 success, -2 cancelled by the user. */
    public int errCode;

    public abstract int getType();
}
