/*
 * Binds the team's distribution orders into rows of four text views. updateBrowData replaces the
 * list reference and redraws all rows. The status code is turned into a label through the fixed
 * table, and the creation time is formatted from a PHP-style timestamp.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.model.distribute.SPDistributeOrder;
import com.telrolin.shop.utils.SPUtils;

import java.util.List;

/**
 * The team's orders: order number and status, buyer and time, the amount and the commission.
 */
public class SPDistributeOrderAdapter extends RecyclerView.Adapter<SPDistributeOrderAdapter.ViewHolder> {

    /**
     * Indexed directly by the order status, so only codes 0 to 3 have a label.
     */
    private static final String[] STATUS = {"未付款", "已付款", "已收货", "已完成"};

    private Context mContext;
    private List<SPDistributeOrder> mOrders;

    public SPDistributeOrderAdapter(Context context, List<SPDistributeOrder> orders) {
        mContext = context;
        mOrders = orders;
    }

    /**
     * Keeps the given reference, which may be null; getItemCount then reports zero.
     */
    public void updateBrowData(List<SPDistributeOrder> orders) {
        mOrders = orders;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_distribute_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SPDistributeOrder order = mOrders.get(position);
        int status = order.getStatus();
        holder.snTv.setText("订单号：" + order.getOrderSn());
        // Out-of-range codes show an empty status, so status 5 or -1 never throws.
        holder.statusTv.setText(status >= 0 && status < STATUS.length ? STATUS[status] : "");
        // Nickname and formatted time share one view, separated by two spaces.
        holder.buyerTv.setText(order.getNickname() + "  " + SPUtils.convertFullTimeFromPhpTime(order.getCreateTime()));
        // The order amount and the commission share one line, each shown as the server sends it.
        holder.moneyTv.setText("订单金额：¥" + order.getGoodsPrice() + "  佣金：¥" + order.getMoney());
    }

    @Override
    public int getItemCount() {
        return mOrders == null ? 0 : mOrders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView snTv, statusTv, buyerTv, moneyTv;

        ViewHolder(View itemView) {
            super(itemView);
            snTv = (TextView) itemView.findViewById(R.id.order_sn_tv);
            statusTv = (TextView) itemView.findViewById(R.id.order_status_tv);
            buyerTv = (TextView) itemView.findViewById(R.id.order_buyer_tv);
            moneyTv = (TextView) itemView.findViewById(R.id.order_money_tv);
        }
    }
}
