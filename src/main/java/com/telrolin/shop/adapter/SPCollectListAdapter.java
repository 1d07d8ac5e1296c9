/*
 * Binds collected goods into rows and forwards both kinds of tap to a GoodsCollectListener
 * supplied by the host. The adapter neither removes a row nor opens a page itself. The list starts
 * empty, and setData turns null into an empty list, so getItemCount and onBindViewHolder never see
 * a null list.
 */
package com.telrolin.shop.adapter;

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
import com.telrolin.shop.model.shop.SPCollect;
import com.telrolin.shop.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's collected goods: a row opens the goods, its 取消收藏 asks to remove it.
 */
public class SPCollectListAdapter extends RecyclerView.Adapter<SPCollectListAdapter.ViewHolder> {

    /**
     * The adapter does not change its list on cancel, so a cancelled goods row stays visible until
     * setData is called with new rows.
     */
    public interface GoodsCollectListener {
        void onCancelCollect(SPCollect collect);

        void onGoodDetail(SPCollect collect);
    }

    private Context mContext;
    /**
     * Called without a null check, so it must be non-null whenever a row can be tapped.
     */
    private GoodsCollectListener mListener;
    private List<SPCollect> mCollects = new ArrayList<>();

    public SPCollectListAdapter(Context context, GoodsCollectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setData(List<SPCollect> collects) {
        // Null becomes a fresh empty list, so the view clears instead of failing.
        mCollects = collects == null ? new ArrayList<SPCollect>() : collects;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.collect_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listeners capture this row's goods; both listeners are replaced on
        // every bind, so a recycled row never reports the goods it showed before.
        final SPCollect collect = mCollects.get(position);
        holder.nameTv.setText(collect.getGoodsName());
        holder.priceTv.setText("¥" + collect.getShopPrice());
        // Loads the original image path through getTotalUrl as a bitmap fitted to the view,
        // caching the full source on disk.
        Glide.with(mContext).load(SPUtils.getTotalUrl(collect.getOriginalImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.goodsImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onGoodDetail(collect);
            }
        });
        holder.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancelCollect(collect);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Never null because of the field initializer and the guard in setData.
        return mCollects.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView nameTv, priceTv, cancelTv;

        ViewHolder(View itemView) {
            super(itemView);
            goodsImg = (ImageView) itemView.findViewById(R.id.collect_goods_img);
            nameTv = (TextView) itemView.findViewById(R.id.collect_name_tv);
            priceTv = (TextView) itemView.findViewById(R.id.collect_price_tv);
            cancelTv = (TextView) itemView.findViewById(R.id.collect_cancel_tv);
        }
    }
}
