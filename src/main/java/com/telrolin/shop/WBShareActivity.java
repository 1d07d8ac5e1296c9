/*
 * Inherits all behavior from the share library's callback activity and adds no code of its own.
 */
package com.telrolin.shop;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
