/*
 * Fills a grid with other group-buy goods and starts SPGroupProductDetailActivity when a cell is
 * tapped. The list arrives through updateData and is kept by reference. Each cell shows the name,
 * the picture, and a price text built from a format string with the team price and the number of
 * people needed.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.shop.SPGroupProductDetailActivity;
import com.telrolin.shop.model.shop.SPGroupGoods;
import com.telrolin.shop.utils.SPUtils;

import java.util.List;

/**
 * The grid of other group goods; a cell opens its group goods page.
 */
public class SPGroupGoodsAdapter extends RecyclerView.Adapter<SPGroupGoodsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Null until updateData; getItemCount then reports zero.
     */
    private List<SPGroupGoods> goods;

    public SPGroupGoodsAdapter(Context context) {
        mContext = context;
    }

    public void updateData(List<SPGroupGoods> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.group_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPGroupGoods good = goods.get(position);
        holder.nameTv.setText(good.getGoodsName());
        // The group_price_people string receives the team price first and the people count second.
        holder.priceTv.setText(mContext.getString(R.string.group_price_people, good.getTeamPrice(), good.getNeeder()));
        // The image path goes through getTotalUrl; the placeholder shows until Glide finishes
        // loading.
        Glide.with(mContext).load(SPUtils.getTotalUrl(good.getGoodsImg())).placeholder(R.drawable.icon_product_null).into(holder.goodsImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page reads the group through team_id and item_id; both are taken from
                // the goods captured at bind time, so a recycled cell opens its current goods.
                Intent intent = new Intent(mContext, SPGroupProductDetailActivity.class);
                intent.putExtra("team_id", good.getTeamId());
                intent.putExtra("item_id", good.getItemId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return goods == null ? 0 : goods.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView nameTv;
        TextView priceTv;

        ViewHolder(View view) {
            super(view);
            goodsImg = (ImageView) view.findViewById(R.id.goods_img);
            nameTv = (TextView) view.findViewById(R.id.goods_name);
            priceTv = (TextView) view.findViewById(R.id.team_price);
        }
    }
}
