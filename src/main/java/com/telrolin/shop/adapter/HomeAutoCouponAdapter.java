/*
 * Binds each SPAutoNav coupon to a card with amount, condition, name and a claim button. A tap on
 * the button first checks that the user is logged in. A logged-out user gets a toast and the login
 * page, with no request. Otherwise the coupon id goes to SPPersonRequest.gainCoupon, and success
 * turns the button into a disabled 已领取.
 */
package com.telrolin.shop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.SPAutoNav;

import java.util.List;

/**
 * Coupons of a configured page's coupon block (style "0" three, others two a row): money, condition,
 * name and a claim button; claiming needs a logged-in user.
 */
public class HomeAutoCouponAdapter extends RecyclerView.Adapter<HomeAutoCouponAdapter.ViewHolder> {

    /**
     * Held as an SPBaseActivity rather than a plain Context because the click handler uses its
     * toasts and its login navigation.
     */
    private final SPBaseActivity activity;
    private final List<SPAutoNav> coupons;

    public HomeAutoCouponAdapter(SPBaseActivity activity, String style, List<SPAutoNav> coupons) {
        this.activity = activity;
        this.coupons = coupons;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_coupon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SPAutoNav coupon = coupons.get(position);
        holder.moneyTv.setText("¥" + coupon.getMoney());
        // For a condition of 100 this shows "满100可用".
        holder.conditionTv.setText("满" + coupon.getCondition() + "可用");
        holder.nameTv.setText(coupon.getTitleName());
        holder.getTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check runs before any request, and the return stops the claim.
                if (!SPMobileApplication.getInstance().isLogined()) {
                    activity.showToastUnLogin();
                    activity.toLoginPage();
                    return;
                }
                // The claim goes to the server by coupon id; the card changes only inside the
                // success callback.
                SPPersonRequest.gainCoupon(coupon.getCouponId(), new SPSuccessListener() {
                    @Override
                    public void onResponse(String msg, Object response) {
                        activity.showSuccessToast(msg);
                        holder.getTv.setText("已领取");
                        // Disabling the button stops a second claim from this card.
                        holder.getTv.setEnabled(false);
                    }
                }, new SPFailureListener() {
                    @Override
                    public void onResponse(String msg, int errorCode) {
                        // A failed claim only shows the message; the button stays enabled so the
                        // claim can be tried again.
                        activity.showFailedToast(msg);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no items.
        return coupons == null ? 0 : coupons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView moneyTv;
        final TextView conditionTv;
        final TextView nameTv;
        final TextView getTv;

        ViewHolder(View itemView) {
            super(itemView);
            moneyTv = itemView.findViewById(R.id.coupon_money_tv);
            conditionTv = itemView.findViewById(R.id.coupon_condition_tv);
            nameTv = itemView.findViewById(R.id.coupon_name_tv);
            getTv = itemView.findViewById(R.id.coupon_get_tv);
        }
    }
}
