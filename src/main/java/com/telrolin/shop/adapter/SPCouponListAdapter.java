/*
 * Binds the coupons of one status page, with the page type fixed at construction. The type sets
 * the amount colour and is what the click callback receives. updateData replaces the list and
 * turns null into an empty one. Each row shows the amount, the spending threshold, the use-type
 * title with the name, and the end date.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.model.shop.SPCoupon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The coupons of one status page of my coupons (type 0 unused, 1 used, 2 expired; only unused
 * ones show in red). A tap hands the page's type and the coupon to the listener.
 */
public class SPCouponListAdapter extends RecyclerView.Adapter<SPCouponListAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position, SPCoupon coupon);
    }

    private Context mContext;
    /**
     * 0, 1 or 2 for the page; only 0 turns the amount red.
     */
    private int mType;
    private ItemClickListener mListener;
    private List<SPCoupon> mCoupons = new ArrayList<>();

    public SPCouponListAdapter(Context context, int type, ItemClickListener listener) {
        mContext = context;
        mType = type;
        mListener = listener;
    }

    public void updateData(List<SPCoupon> coupons) {
        mCoupons = coupons == null ? new ArrayList<SPCoupon>() : coupons;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.coupon_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPCoupon coupon = mCoupons.get(position);
        holder.moneyTv.setText("¥" + coupon.getMoney());
        // Any type other than 0 gets the grey font colour.
        holder.moneyTv.setTextColor(ContextCompat.getColor(mContext, mType == 0 ? R.color.red : R.color.color_font_666));
        holder.conditionTv.setText("满" + coupon.getCondition() + "可用");
        holder.nameTv.setText("【" + coupon.getUseTypeTitle() + "】" + coupon.getName());
        // useEndTime is in seconds and Date takes milliseconds, so 86400 becomes 86,400,000; the
        // date is formatted in the device's default time zone.
        holder.timeTv.setText("有效期至 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(coupon.getUseEndTime() * 1000)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the page type, not the row position, as the first argument, so listeners
                // can tell the pages apart.
                mListener.onItemClick(mType, coupon);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCoupons.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView moneyTv, conditionTv, nameTv, timeTv;

        ViewHolder(View itemView) {
            super(itemView);
            moneyTv = (TextView) itemView.findViewById(R.id.coupon_money_tv);
            conditionTv = (TextView) itemView.findViewById(R.id.coupon_condition_tv);
            nameTv = (TextView) itemView.findViewById(R.id.coupon_name_tv);
            timeTv = (TextView) itemView.findViewById(R.id.coupon_time_tv);
        }
    }
}
