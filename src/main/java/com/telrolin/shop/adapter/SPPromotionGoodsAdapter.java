/*
 * Base for RecyclerView lists of promotion goods. It inflates item_promotion_goods, keeps the
 * items, and on each bind calls the subclass's bind, which fills the row and returns a goods id.
 * The base then makes the row start SPProductDetailActivity with that id under "goodsID".
 * Subclasses draw the shared picture and name through showGoods and write the price, old-price,
 * sold and tag texts themselves.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of goods on a promotion (item_promotion_goods): the subclass fills a row; a row opens its
 * goods page.
 */
public abstract class SPPromotionGoodsAdapter<T> extends RecyclerView.Adapter<SPPromotionGoodsAdapter.Holder> {

    protected final Context mContext;
    /**
     * Starts empty so getItemCount works before updateData.
     */
    private List<T> mItems = new ArrayList<>();

    public SPPromotionGoodsAdapter(Context context) {
        mContext = context;
    }

    public void updateData(List<T> items) {
        // Held as given, not copied.
        mItems = items;
        notifyDataSetChanged();
    }

    /** Fills the row of item and answers its goods id. */
    protected abstract String bind(Holder holder, T item);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_promotion_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // bind runs first so its goods id can be captured for the click. The listener is set anew
        // on each bind, so a reused row opens the goods it now shows.
        final String goodsId = bind(holder, mItems.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SPProductDetailActivity.class).putExtra("goodsID", goodsId));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /** Shows the goods' picture and name. */
    protected void showGoods(Holder holder, String img, String name) {
        // Loads a still bitmap fitted to the view, shows a placeholder while loading, and keeps
        // the original download on disk.
        Glide.with(mContext).load(SPUtils.getTotalUrl(img)).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.goodsImg);
        holder.nameTv.setText(name);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView nameTv, priceTv, oldPriceTv, soldTv, tagTv;

        Holder(View itemView) {
            super(itemView);
            goodsImg = (ImageView) itemView.findViewById(R.id.promotion_goods_img);
            nameTv = (TextView) itemView.findViewById(R.id.promotion_name_tv);
            priceTv = (TextView) itemView.findViewById(R.id.promotion_price_tv);
            oldPriceTv = (TextView) itemView.findViewById(R.id.promotion_old_price_tv);
            // Set once per created holder, so every old price in this row is struck through and
            // anti-aliased. setFlags replaces the paint's other flags.
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            soldTv = (TextView) itemView.findViewById(R.id.promotion_sold_tv);
            tagTv = (TextView) itemView.findViewById(R.id.promotion_tag_tv);
        }
    }
}
