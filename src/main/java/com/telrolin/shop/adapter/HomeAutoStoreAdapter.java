/*
 * Shows stores in a RecyclerView, one store_list row per SPStore. onCreateViewHolder inflates the
 * row and caches its five views in the private ViewHolder. onBindViewHolder fills those views from
 * the store at that position: it loads the shop image through Glide and writes the name,
 * description, address and distance as text. The constructor keeps the list by reference and
 * nothing here calls a notify method, so a caller that changes the list must refresh the adapter
 * itself.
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
import com.telrolin.shop.model.SPStore;
import com.telrolin.shop.utils.SPUtils;

import java.util.List;

/**
 * Description: 主页店铺列表适配器
 */
public class HomeAutoStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never reached.
     */
    private List<SPStore> storeList;


    public HomeAutoStoreAdapter(Context mContext, List<SPStore> storeList) {
        this.mContext = mContext;
        this.storeList = storeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_list, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SPStore store = storeList.get(position);
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        // The image path goes through SPUtils.getTotalUrl before loading. The placeholder shows
        // until the bitmap arrives, and SOURCE keeps the downloaded original in the disk cache.
        Glide.with(mContext).load(SPUtils.getTotalUrl(store.getShopImg())).asBitmap().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.storeImg);

        viewHolder.storeNameTv.setText(store.getShopName());
        viewHolder.storeDescTv.setText(store.getShopDesc());
        viewHolder.storeLocTv.setText(store.getShopAddress());
        // The distance is followed directly by Km with no space, so a distance of 3.5 shows as
        // 3.5Km.
        viewHolder.storeDistanceTv.setText(store.getDistance() + "Km");
    }

    @Override
    public int getItemCount() {
        if (null == storeList) {
            return 0;
        }
        return storeList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView storeImg;
        TextView storeNameTv;
        TextView storeDescTv;
        TextView storeLocTv;
        TextView storeDistanceTv;

        ViewHolder(View itemView) {
            super(itemView);
            storeImg = (ImageView) itemView.findViewById(R.id.store_img);
            storeNameTv = (TextView) itemView.findViewById(R.id.store_name_tv);
            storeDescTv = (TextView) itemView.findViewById(R.id.store_desc_tv);
            storeLocTv = (TextView) itemView.findViewById(R.id.store_loc_tv);
            storeDistanceTv = (TextView) itemView.findViewById(R.id.store_distance_tv);
        }
    }

}
