/*
 * Binds each SPFightGroupsGood to a card with picture, name, team size and team price. A tap
 * starts SPGroupProductDetailActivity with that goods' team and item ids.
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
import com.telrolin.shop.model.shop.SPFightGroupsGood;
import com.telrolin.shop.utils.SPUtils;

import java.util.List;

/**
 * Team (group-buy) goods of a configured page's activity block: picture, name, team size and price;
 * a goods opens its group goods page.
 */
public class HomeActivityProductAdapter extends RecyclerView.Adapter<HomeActivityProductAdapter.ViewHolder> {

    private final Context context;
    private final List<SPFightGroupsGood> goods;

    public HomeActivityProductAdapter(Context context, int showType, List<SPFightGroupsGood> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_team_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPFightGroupsGood good = goods.get(position);
        // The image path goes through SPUtils.getTotalUrl before Glide loads it; the empty-product
        // picture is the placeholder.
        Glide.with(context).load(SPUtils.getTotalUrl(good.getGoodsImg())).placeholder(R.drawable.icon_product_null).into(holder.img);
        holder.nameTv.setText(good.getGoodsName());
        // Team size and team price share one line: with a needer of 3 and a team price of 9.9 this
        // reads "3人团 ¥9.9".
        holder.priceTv.setText(good.getNeeder() + "人团 ¥" + good.getTeamPrice());
        // The listener is set again on each bind, so a recycled card opens the goods it now shows
        // and not the one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group goods page receives both the team_id and the item_id extras.
                context.startActivity(new Intent(context, SPGroupProductDetailActivity.class)
                        .putExtra("team_id", good.getTeamId()).putExtra("item_id", good.getItemId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no items.
        return goods == null ? 0 : goods.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView nameTv;
        final TextView priceTv;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.team_goods_img);
            nameTv = itemView.findViewById(R.id.team_goods_name_tv);
            priceTv = itemView.findViewById(R.id.team_goods_price_tv);
        }
    }
}
