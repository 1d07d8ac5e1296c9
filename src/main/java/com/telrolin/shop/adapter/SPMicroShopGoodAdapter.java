/*
 * Binds micro-shop goods into RecyclerView cells that show a name, a price and a picture whose
 * height is half the window width. The list passed in at construction or through updateData is
 * held as given, and a null list counts as zero items. Tapping a cell starts
 * SPProductDetailActivity with the goods id under the "goodsID" extra.
 */
package com.telrolin.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.model.distribute.SPStoreGood;
import com.telrolin.shop.utils.SPUtils;

import java.util.List;

/**
 * The goods of the micro shop, one cell per goods in a two-column grid: a square picture, the
 * name and the price. A tap opens the goods' detail page.
 */
public class SPMicroShopGoodAdapter extends RecyclerView.Adapter<SPMicroShopGoodAdapter.ViewHolder> {

    private Context mContext;
    /**
     * May be null, for instance when the constructor gets null; getItemCount guards that.
     */
    private List<SPStoreGood> mGoods;

    public SPMicroShopGoodAdapter(Context context, List<SPStoreGood> goods) {
        mContext = context;
        mGoods = goods;
    }

    /** Shows goods in place of the current rows; null is ignored. */
    public void updateData(List<SPStoreGood> goods) {
        // A null list keeps the current rows and skips the redraw.
        if (goods == null) {
            return;
        }
        mGoods = goods;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_micro_shop_good, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPStoreGood good = mGoods.get(position);
        holder.nameTv.setText(good.getGoodsName());
        // A null shop price still shows the currency sign alone, "¥"; otherwise the sign is
        // followed by the price.
        holder.priceTv.setText("¥" + (good.getShopPrice() == null ? "" : good.getShopPrice()));

        // Two cells share the window width, so the picture is about as tall as half of it.
        int side = SPUtils.getWindowWidth(mContext) / 2;
        // New params on each bind make the picture fill the cell's width and be side pixels tall;
        // a 1081-pixel window gives 540 by integer division. These are LinearLayout params, so the
        // picture's parent must be a LinearLayout.
        holder.goodImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, side));
        // SOURCE keeps the original download in the disk cache, so the same picture shown at
        // another size needs no new download.
        Glide.with(mContext).load(SPUtils.getTotalUrl(good.getOriginalImg()))
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.goodImg);

        // good is final, so the listener opens the goods bound here; a reused holder gets a new
        // listener on its next bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                intent.putExtra("goodsID", good.getGoodsId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGoods == null ? 0 : mGoods.size();
    }

    /**
     * Static, so it holds no adapter reference; it finds the three views once per created cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodImg;
        TextView nameTv;
        TextView priceTv;

        ViewHolder(View itemView) {
            super(itemView);
            goodImg = (ImageView) itemView.findViewById(R.id.good_img);
            nameTv = (TextView) itemView.findViewById(R.id.good_name_tv);
            priceTv = (TextView) itemView.findViewById(R.id.good_price_tv);
        }
    }
}
