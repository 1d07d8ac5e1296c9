/*
 * Shows group-buy goods as RecyclerView rows, each with an image, name, required member count,
 * team price and single-buy price. The list arrives through updateData and is read by getItemCount
 * and onBindViewHolder. Pressing a row's button starts SPGroupProductDetailActivity with that
 * good's team and item identifiers as extras.
 */
package com.telrolin.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.shop.SPFightGroupsActivity;
import com.telrolin.shop.activity.shop.SPGroupProductDetailActivity;
import com.telrolin.shop.model.shop.SPFightGroupsGood;
import com.telrolin.shop.utils.SPUtils;

import java.util.List;

public class SPFightGroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until updateData first receives a non-null list; the caller's list is stored as given,
     * not copied.
     */
    private List<SPFightGroupsGood> fightGroupsGoods;
    private Context mContext;


    public SPFightGroupsAdapter(SPFightGroupsActivity context) {
        mContext = context;
    }


    public void updateData(List<SPFightGroupsGood> fightGroupsList){
        // A null argument is ignored, so the rows already shown stay instead of being cleared.
        if(fightGroupsList==null){
            return;
        }
        fightGroupsGoods =fightGroupsList;
        // Rebinds every visible row, since no per-item change is computed.
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fight_group_item, parent, false);
        return new SPFightGroupsAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        SPFightGroupsAdapter.ViewHolder defaultHolder = (SPFightGroupsAdapter.ViewHolder) holder;
        final SPFightGroupsGood fightGroupsGood = fightGroupsGoods.get(position);

        // Shows the placeholder drawable while loading; the SOURCE strategy caches the downloaded
        // original rather than the resized result.
        Glide.with(mContext).
                load(SPUtils.getTotalUrl(fightGroupsGood.getShareImg())).
                asBitmap().
                fitCenter().
                placeholder(R.drawable.icon_product_null).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).
                into(defaultHolder.goodsImg);

        defaultHolder.goodsName.setText(fightGroupsGood.getGoodsName());
        // The member count comes first, followed by a fixed suffix, so a count of 3 prints "3"
        // plus the suffix.
        defaultHolder.needNum.setText(fightGroupsGood.getNeeder()+"人团");
        defaultHolder.teamPrice.setText("¥"+fightGroupsGood.getTeamPrice());
        defaultHolder.shopPrice.setText("单买¥"+fightGroupsGood.getPrice());


        // The listener is set on every bind, so a recycled row opens the good it currently shows,
        // captured through the final local.
        defaultHolder.fightGroupsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SPGroupProductDetailActivity.class);
                intent.putExtra("team_id",fightGroupsGood.getTeamId());
                intent.putExtra("item_id",fightGroupsGood.getItemId());
                mContext.startActivity(intent);
            }
        });
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView needNum;
        TextView teamPrice;
        TextView shopPrice;
        Button fightGroupsBtn;

        /**
         * Views are looked up once per created row, so binding only sets their content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            goodsImg = (ImageView) itemView.findViewById(R.id.goods_img);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            needNum = (TextView) itemView.findViewById(R.id.need_num);
            teamPrice = (TextView) itemView.findViewById(R.id.team_price);
            shopPrice = (TextView) itemView.findViewById(R.id.shop_price);
            fightGroupsBtn = (Button)itemView.findViewById(R.id.fight_groups_btn);

        }
    }



    @Override
    public int getItemCount() {
        // Reports zero rows before any data arrives, so onBindViewHolder is never asked to read
        // the null list.
        if (null == fightGroupsGoods) {
            return 0;
        }
        return fightGroupsGoods.size();
    }
}
