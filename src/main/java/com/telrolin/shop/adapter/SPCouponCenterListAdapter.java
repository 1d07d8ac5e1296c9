/*
 * Shows coupons in a RecyclerView, one inflated row per SPCoupon, with an image, a title, an
 * amount, minimum-spend text and a claim button. Callers supply data through updateData and
 * receive button taps through the OnItemClickListener passed to the constructor. On each bind, the
 * coupon's claimed flag both styles the button and gates the click callback, so that one field
 * drives both how the row looks and what a tap does.
 */
package com.telrolin.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.model.shop.SPCoupon;
import com.telrolin.shop.utils.SPUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SPCouponCenterListAdapter extends RecyclerView.Adapter<SPCouponCenterListAdapter.ViewHolder> {

    private Context mContext;
    private List<SPCoupon> mCoupons;
    OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onUseCouponClick(SPCoupon coupon);
        void onGetCouponClick(SPCoupon coupon);
    }

    public SPCouponCenterListAdapter(Context context, OnItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Replaces the whole list and redraws every row. A null list becomes an empty one, so later
     * binds and counts never see null. The given list is kept by reference, not copied.
     */
    public void updateData(List<SPCoupon> coupons) {
        mCoupons = coupons == null ? new ArrayList<SPCoupon>() : coupons;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_center_list_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The coupon is captured as final for the click listener created below. Each rebind
        // installs a new listener, so a recycled row never reports an earlier coupon.
        final SPCoupon coupon = mCoupons.get(position);

        Glide.with(mContext).load(SPUtils.getTotalUrl(coupon.getCouponImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.coupon_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.couponPicImgv);

        //【红包】100元红包
        holder.titleTxtv.setText("【" + coupon.getUseTypeTitle() + "】" + coupon.getName());
        holder.moneyTxtv.setText(setMoneySize(coupon.getMoney()));

        // The minimum spend is parsed as a double and truncated, so a condition of "99.90" shows
        // as 满99可用. A null or non-numeric condition throws here.
        Double cDouble = Double.valueOf(coupon.getCondition());
        int c = cDouble.intValue();
        holder.conditionTxtv.setText("满" + c + "可用");
        // Claimed coupons (isget == 1) get a disabled gray button with the status image shown, and
        // every other value enables the red button and hides the image. Both branches set all
        // three properties because a recycled row still carries the previous coupon's state.
        if (coupon.getIsget() == 1) { //已领取
            holder.useCouponBtn.setEnabled(false);
            holder.getcouponStatusIn.setVisibility(View.VISIBLE);
            holder.useCouponBtn.setBackgroundResource(R.drawable.shape_solid_gray_corners_12dp);
        } else {
            holder.useCouponBtn.setEnabled(true);
            holder.getcouponStatusIn.setVisibility(View.GONE);
            holder.useCouponBtn.setBackgroundResource(R.drawable.shape_solid_red_gradient_solid_12dp);
        }
        holder.useCouponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The claimed check is repeated at click time, and the listener may be null. Taps
                // on claimed coupons, or taps when no listener is set, do nothing. Only
                // onGetCouponClick is raised here.
                if (null != mListener && coupon.getIsget() != 1) {
                    mListener.onGetCouponClick(coupon);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until updateData has been called.
        if (null == mCoupons)
            return 0;
        else
            return mCoupons.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding only has to set values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        Button useCouponBtn;
        ImageView couponPicImgv, getcouponStatusIn;
        TextView titleTxtv, moneyTxtv, conditionTxtv;

        public ViewHolder(View itemView) {
            super(itemView);
            useCouponBtn = (Button) itemView.findViewById(R.id.now_get_btn);
            couponPicImgv = (ImageView) itemView.findViewById(R.id.coupon_pic_imgv);
            titleTxtv = (TextView) itemView.findViewById(R.id.title_txtv);
            moneyTxtv = (TextView) itemView.findViewById(R.id.money_txtv);
            conditionTxtv = (TextView) itemView.findViewById(R.id.condition_txtv);
            getcouponStatusIn = (ImageView) itemView.findViewById(R.id.no_get_coupon_iv);
        }
    }

    /**
     * Formats the amount with two decimals after a yen sign, so "100" becomes "¥ 100.00" and "9.5"
     * becomes "¥ 9.50". The text is then passed with the 12dp dimension to
     * SPUtils.getFirstEndThreeCharScale. Parsing throws on a null or non-numeric amount.
     */
    private SpannableString setMoneySize(String number) {
        Double amount = Double.parseDouble(number);
        String money = "¥ " + new DecimalFormat("0.00").format(amount);
        return SPUtils.getFirstEndThreeCharScale(money, mContext.getResources().getDimension(R.dimen.dp_12));
    }
}
