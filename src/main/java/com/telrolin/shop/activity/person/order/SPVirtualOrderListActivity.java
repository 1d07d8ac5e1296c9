package com.telrolin.shop.activity.person.order;

import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.R;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;

/**
 * 虚拟订单列表: the normal order list for the virtual orders, whose rows show their redeem codes; nothing
 * is sent, so there is no to-receive tab and the to-send tab reads 待使用.
 */
public class SPVirtualOrderListActivity extends SPNormalOrderListActivity {

    @Override
    public void initData() {
        // This runs after super.initData, so the title and tab changes here are the last ones
        // applied.
        super.initData();
        ((TextView) findViewById(R.id.title_txtv)).setText("虚拟订单");
        statusReceiveTv.setVisibility(View.GONE);
        statusSendTv.setText("待使用");
    }

    /**
     * Only the request differs from the normal list; the params and listeners pass through
     * unchanged.
     */
    @Override
    protected void getOrderList(RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener) {
        SPPersonRequest.getVirtualOrderList(params, successListener, failureListener);
    }
}
