/*
 * Lists promotional discounts in a RecyclerView; each row shows a banner image, a title and a
 * start-to-end time range, and opens the promotion screen when tapped. Data arrives through
 * updateData. Only one view type is created, so onBindViewHolder can cast each holder to
 * ActivityViewHolder. Each row's size is computed from the window width on every bind instead of
 * being taken from the layout.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.shop.SPGoodsPromoteActivity;
import com.telrolin.shop.model.SPDiscount;
import com.telrolin.shop.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SPDiscountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SPDiscount> discounts;
    private int type;

    public SPDiscountAdapter(Context context) {
        this.mContext = context;
        this.type = type;
    }

    /**
     * A null list becomes an empty one, so getItemCount and binding agree. The list is kept by
     * reference, and every row redraws.
     */
    public void updateData(List<SPDiscount> discounts) {
        if (null == discounts) {
            this.discounts = new ArrayList<>();
        } else {
            this.discounts = discounts;
        }
        notifyDataSetChanged();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discount_view, null);
        return new ActivityViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SPDiscount discount = discounts.get(position);
        ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
        //设置图片
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(mContext) * 340 / 375,
                SPUtils.getWindowWidth(mContext) * 140 / 340);
        // The card width is 340/375 of the window width, and its height is the window width ×
        // 140/340. On a 1080px-wide window that gives 979 × 444 px after integer division. Rows
        // whose layout has no card_view skip the resize.
        if (activityViewHolder.cardView != null) {
            activityViewHolder.cardView.setLayoutParams(vp);
        }
        // Image paths without "http" get the server base prepended before loading; a null path
        // throws here.
        if (discount.getPromImg().contains("http")) {
            Glide.with(mContext).load(SPUtils.getTotalUrl(discount.getPromImg())).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(activityViewHolder.discountImg);
        } else {
            Glide.with(mContext).load(SPUtils.getTotalUrl(discount.getPromImg())).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(activityViewHolder.discountImg);
        }
        // Start and end times arrive as numeric strings; each is parsed to a long and formatted as
        // yyyy-MM-dd HH:mm, giving "时间： <start>至<end>". A null or non-numeric time throws
        // NumberFormatException and stops the bind.
        activityViewHolder.discountTime.setText("时间： " + SPUtils.getTimeFormPhpTime3(Long.parseLong(discount.getStartTime()), "yyyy-MM-dd HH:mm") + "至" + SPUtils.getTimeFormPhpTime3(Long.parseLong(discount.getEndTime()), "yyyy-MM-dd HH:mm"));
        activityViewHolder.discountTitle.setText(discount.getTitle());
        // The whole row is clickable. A tap starts SPGoodsPromoteActivity from the adapter's
        // context and passes the discount id under the "id" extra.
        activityViewHolder.allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SPGoodsPromoteActivity.class);
                intent.putExtra("id", discount.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until updateData has been called.
        return discounts == null ? 0 : discounts.size();
    }
    /**
     * Holds the view lookups, done once per inflated row. The card is looked up here but may be
     * absent, which is why binding null-checks it.
     */
    private class ActivityViewHolder extends RecyclerView.ViewHolder {
        LinearLayout allView;
        CardView cardView;
        TextView discountTitle,discountTime;
        ImageView discountImg;
        ActivityViewHolder(View itemView) {
            super(itemView);
            discountTime = (TextView) itemView.findViewById(R.id.discount_time);
            discountTitle = (TextView) itemView.findViewById(R.id.discount_title);
            discountImg = (ImageView) itemView.findViewById(R.id.discount_iv);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            allView= (LinearLayout) itemView.findViewById(R.id.all_view);
        }
    }
}
