/*
 * Renders SPBalanceModel rows whose title and amount format depend on the mode field. setData
 * replaces the rows and the mode in one call, so the layout choice always matches the data being
 * shown. Any mode other than 2 or 3 falls through to the balance-change layout. The time line is
 * formatted the same way in every mode.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.model.distribute.SPBalanceModel;
import com.telrolin.shop.utils.SPUtils;

import java.util.List;

/**
 * A money history; mode 1: balance changes (what, signed amount), 2: top ups (order, paid or not),
 * 3: withdrawals (to where, state). Each row also shows its time.
 */
public class SPBalanceHistoryAdapter extends RecyclerView.Adapter<SPBalanceHistoryAdapter.ViewHolder> {

    /**
     * Indexed directly by a withdrawal row's status, so only statuses 0 to 3 have a label.
     */
    private static final String[] WITHDRAW_STATUS = {"审核中", "已通过", "已打款", "已拒绝"};

    private Context mContext;
    /**
     * Read on every bind, so a new mode only takes effect after a notify, which setData performs.
     */
    private int mMode;
    /**
     * Null until setData is called; getItemCount reports zero rows then.
     */
    private List<SPBalanceModel> mRows;

    public SPBalanceHistoryAdapter(Context context, int mode) {
        mContext = context;
        mMode = mode;
    }

    public void setData(List<SPBalanceModel> rows, int mode) {
        mRows = rows;
        mMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_balance_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SPBalanceModel row = mRows.get(position);
        if (mMode == 2) {
            // Only pay status 1 counts as paid; every other value shows the unpaid label. Top-up
            // amounts always get a plus sign.
            holder.titleTv.setText("充值 " + row.getOrderSn() + (row.getPayStatus() == 1 ? " 已支付" : " 未支付"));
            holder.moneyTv.setText("+" + row.getMoney());
        } else if (mMode == 3) {
            int status = row.getStatus();
            // The range check keeps odd statuses from throwing: status 2 picks the third label,
            // while status 4 or -1 leaves the label empty.
            holder.titleTv.setText("提现到" + row.getBankName() + " " + (status >= 0 && status < WITHDRAW_STATUS.length ? WITHDRAW_STATUS[status] : ""));
            holder.moneyTv.setText("-" + row.getMoney());
        } else {
            holder.titleTv.setText(row.getDesc());
            // The amount is shown as the server sends it, so any sign comes from the data itself.
            holder.moneyTv.setText(row.getMoney());
        }
        holder.timeTv.setText(SPUtils.convertFullTimeFromPhpTime(row.getTime()));
    }

    @Override
    public int getItemCount() {
        return mRows == null ? 0 : mRows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv, timeTv, moneyTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.balance_title_tv);
            timeTv = (TextView) itemView.findViewById(R.id.balance_time_tv);
            moneyTv = (TextView) itemView.findViewById(R.id.balance_money_tv);
        }
    }
}
