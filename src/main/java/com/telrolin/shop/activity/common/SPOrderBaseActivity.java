/*
 * Base for order screens. Cancel and confirm pass the order id and the caller's listeners straight
 * to SPPersonRequest, so results arrive through those listeners. The two view methods build a
 * server address from the order id and open it in SPCommonWebActivity with a title, which gives
 * that screen a title bar.
 */
package com.telrolin.shop.activity.common;

import android.content.Intent;

import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.order.SPOrder;

/**
 * 订单相关的基类
 *
 */

public abstract class SPOrderBaseActivity extends SPBaseActivity {


    /**
     * 取消订单
     *
     */
    public void cancelOrder(String orderID, SPSuccessListener successListener, SPFailureListener failureListener){
        SPPersonRequest.cancelOrderWithOrderID(orderID,successListener,failureListener);
    }

    /**
     * 确认收货
     *
     */
    public void confirmOrder(String orderID, SPSuccessListener successListener, SPFailureListener failureListener){
        SPPersonRequest.confirmOrderWithOrderID(orderID,successListener,failureListener);
    }


    /**
     * 查看物流信息
     *
     */
    public void checkShipping(SPOrder order){
        // The order id replaces %s in the path. This address has no query, so SPCommonWebActivity
        // appends its login parameters after "?".
        String url = String.format("http://www.shop.example//api/User/express/order_id/%s.html",order.getOrderId());
        Intent intent = new Intent(this,SPCommonWebActivity.class);
        intent.putExtra("web_url",url);
        intent.putExtra("web_title","查看物流");
        startActivity(intent);
    }

    /**
     * 查看取消订单详情
     */
    public void cancelInfo(SPOrder order){
        // This address already has a query, so SPCommonWebActivity joins its login parameters with
        // "&".
        String url = String.format("http://www.shop.example//index.php?m=api&c=Order&a=cancel_order_info&order_id=%s",order.getOrderId());
        Intent intent = new Intent(this,SPCommonWebActivity.class);
        intent.putExtra("web_url",url);
        intent.putExtra("web_title","取消详情");
        startActivity(intent);
    }

}
