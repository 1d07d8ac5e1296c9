/*
 * Binds distribution goods into rows, and sends check-box taps and row taps to an optional
 * OnItemClickListener. The adapter never changes a product's select value itself. A check shows as
 * changed only after the host updates the product and calls updateData again. hideCheck is fixed
 * at construction and only hides the box; it is still bound.
 */
package com.telrolin.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.utils.SPUtils;

import java.util.List;

/**
 * Rows of distribution goods: a check box (select 1 = checked), the picture, the name and the
 * price. A tap on the check box asks the listener to check or uncheck the goods; a tap elsewhere
 * opens it through the listener. With hideCheck the check box is left out.
 */
public class SPDistributeListAdapter extends RecyclerView.Adapter<SPDistributeListAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mListener;
    private boolean mHideCheck;
    /**
     * Null until the first non-null updateData; getItemCount then reports zero.
     */
    private List<SPProduct> mProducts;

    public SPDistributeListAdapter(Context context, OnItemClickListener listener, boolean hideCheck) {
        mContext = context;
        mListener = listener;
        mHideCheck = hideCheck;
    }

    /** Shows products in place of the current rows; null is ignored. */
    public void updateData(List<SPProduct> products) {
        // A null list leaves the current rows in place instead of clearing them.
        if (products == null) {
            return;
        }
        mProducts = products;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_distribute_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPProduct product = mProducts.get(position);
        holder.nameTv.setText(product.getGoodsName());
        // A null price shows the currency sign alone instead of the word null.
        holder.priceTv.setText("¥" + (product.getShopPrice() == null ? "" : product.getShopPrice()));
        Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg()))
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.goodImg);

        holder.checkImg.setVisibility(mHideCheck ? View.GONE : View.VISIBLE);
        // Only select 1 shows as checked; any other value shows the empty box.
        holder.checkImg.setImageResource(product.getSelect() == 1 ? R.drawable.icon_checked : R.drawable.icon_checkno);
        holder.checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes both kinds of tap do nothing.
                if (mListener != null) {
                    // Asks for the opposite of the current state: select 1 sends false, and
                    // anything else sends true.
                    mListener.checkProductFromCart(product, product.getSelect() != 1);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(product);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProducts == null ? 0 : mProducts.size();
    }

    public interface OnItemClickListener {

        void onItemClick(SPProduct product);

        /** checked: the state the user asked for. */
        void checkProductFromCart(SPProduct product, boolean checked);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView checkImg;
        ImageView goodImg;
        TextView nameTv;
        TextView priceTv;

        ViewHolder(View itemView) {
            super(itemView);
            checkImg = (ImageView) itemView.findViewById(R.id.distribute_check_img);
            goodImg = (ImageView) itemView.findViewById(R.id.distribute_good_img);
            nameTv = (TextView) itemView.findViewById(R.id.distribute_name_tv);
            priceTv = (TextView) itemView.findViewById(R.id.distribute_price_tv);
        }
    }
}
