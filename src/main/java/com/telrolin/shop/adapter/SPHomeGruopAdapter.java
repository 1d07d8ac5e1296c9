/*
 * Shows group-buy products in a RecyclerView. Each row has the name, team price, sold count, group
 * size, up to three member avatars, and a tap that opens the group product detail screen.
 * UpdateData ignores null, so the previous list stays, and the row count is zero until the first
 * non-null list arrives. Each bind creates a fresh GridAdapter for that product's avatar URLs.
 * Price and sales fields arrive as strings and are parsed while binding.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.shop.SPGroupProductDetailActivity;
import com.telrolin.shop.model.shop.SPFightGroupsGood;
import com.telrolin.shop.utils.SPUtils;

import java.text.DecimalFormat;
import java.util.List;

/* 拼团列表 */
public class SPHomeGruopAdapter extends RecyclerView.Adapter<SPHomeGruopAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Stays null until UpdateData receives a non-null list.
     */
    private List<SPFightGroupsGood> groupsGoods;

    public SPHomeGruopAdapter(Context context) {
        mContext = context;
    }

    /* 更新数据 */
    public void UpdateData(List<SPFightGroupsGood> groups) {
        // A null list leaves the current rows and the display unchanged.
        if (groups == null) {
            return;
        }
        groupsGoods = groups;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_group, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final SPFightGroupsGood fightGroup = groupsGoods.get(i);
        viewHolder.shopName.setText(fightGroup.getGoodsName());

        /* 小数保留两位数，价格后三位比较小 */
        Double priceDouble = Double.parseDouble(fightGroup.getTeamPrice());
        // The team price must be numeric text, because parseDouble throws otherwise. "99.5"
        // becomes "¥ 99.50" before the size styling is applied.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String priceString = "¥ " + decimalFormat.format(priceDouble);
        SpannableString spannableString = SPUtils.getFirstEndThreeCharScale(priceString, mContext.getResources()
                .getDimension(R.dimen.sp_11));
        viewHolder.shopPrice.setText(spannableString);
        viewHolder.groupShareDesc.setText(fightGroup.getTeamTypeDesc());

        //商品图片
        Glide.with(mContext).load(SPUtils.getTotalUrl(fightGroup.getGoodsImg())).asBitmap().fitCenter().placeholder(R.drawable
                .icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.shopImg);

        // The sold count is real sales plus the virtual count, and both must parse as int. 12 and
        // 30 show "已售出 42件".
        int num = Integer.parseInt(fightGroup.getSalesSum()) + Integer.parseInt(fightGroup.getVirtualNum());
        viewHolder.groupNum.setText("已售出 " + num + "件");

        /* 图片大小 */
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(mContext) * 170 / 375,
                SPUtils.getWindowWidth(mContext) * 170 / 375);

        // The params built above make the image a square 170/375 of the window width, using
        // integer division. A 1080 px window gives 489 px.
        if (viewHolder.shopImg != null) {
            viewHolder.shopImg.setLayoutParams(layoutParams);
        }

        viewHolder.peopleNum.setText(fightGroup.getNeeder() + "人团");

        /* 拼团成员头像 */
        GridAdapter gridAdapter = new GridAdapter(fightGroup.getUrlS());
        // A new adapter is set on every bind, so recycled rows never keep another product's
        // avatars.
        viewHolder.groupGrid.setAdapter(gridAdapter);

        // Opens the detail screen with the team, goods and item IDs of the product captured at
        // bind time.
        viewHolder.groupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, SPGroupProductDetailActivity.class);
                intent.putExtra("team_id", fightGroup.getTeamId());
                intent.putExtra("goods_id", fightGroup.getGoodsId());
                intent.putExtra("item_id", fightGroup.getItemId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (groupsGoods == null) {
            return 0;
        }
        return groupsGoods.size();
    }

    /**
     * Feeds the avatar grid from a list of image URLs. A null list gives an empty grid.
     */
    private class GridAdapter extends BaseAdapter {
        private List<String> urlStrings;

        public GridAdapter(List<String> urlStringList) {

            urlStrings = urlStringList;
        }

        @Override
        public int getCount() {
            if (urlStrings == null) {
                return 0;
            }
            // Caps the grid at three cells. Five URLs show the first three.
            if (urlStrings.size() > 3) {
                return 3;
            } else {
                return urlStrings.size();
            }
        }

        @Override
        public Object getItem(int i) {
            return urlStrings.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Reuses the recycled cell when given. Otherwise it inflates with no parent, so the
            // grid assigns layout params.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_group_people, null);
            }
            ImageView imageView = view.findViewById(R.id.head_img);
            // Avatar URLs are loaded as given, without getTotalUrl, showing the default head until
            // loaded.
            Glide.with(mContext).load(urlStrings.get(i)).asBitmap().fitCenter().placeholder(R.drawable.person_default_head)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            return view;
        }
    }

    /**
     * Caches the row's views, looked up once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView shopImg;
        TextView shopName;
        TextView shopPrice;
        TextView peopleNum;
        TextView groupNum;
        TextView groupShareDesc;
        GridView groupGrid;
        LinearLayout groupLl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            shopImg = itemView.findViewById(R.id.product_pic_img);
            shopName = itemView.findViewById(R.id.product_name_tv);
            peopleNum = itemView.findViewById(R.id.group_num_tv);
            shopPrice = itemView.findViewById(R.id.group_price_tv);
            groupNum = itemView.findViewById(R.id.group_join_num_tv);
            groupGrid = itemView.findViewById(R.id.group_grid);
            groupShareDesc = itemView.findViewById(R.id.group_share_desc_tv);
            groupLl = itemView.findViewById(R.id.group_ll);
        }
    }
}
