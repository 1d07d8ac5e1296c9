/*
 * Binds SPProduct items into a RecyclerView with a single product_home_item layout, showing the
 * name, a two-decimal price, a picture sized from the window width and a sold count. updateData
 * supplies the list that getItemCount and onBindViewHolder read. Click handling lives in the
 * holder: listeners are attached once when each holder is created and look up the product at tap
 * time from the holder's layout position. Picture taps go to onItemClick and sold-count taps go to
 * onSimilarClick.
 */
package com.telrolin.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.utils.SPUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SPProductListHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<SPProduct> products;
    private OnItemClickListener mListener;

    public SPProductListHomeAdapter(Context context,OnItemClickListener listener){
        mContext=context;
        mListener = listener;

    }

    /**
     * A null list is ignored and the old one stays; otherwise the list is stored without copying
     * and all rows are rebound.
     */
    public void updateData(List<SPProduct> datas){
        if (datas == null){
            return;
        }
        products=datas;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        View view=inflater.inflate(R.layout.product_home_item,parent,false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder handlerHolder=(ViewHolder)holder;
        SPProduct product=products.get(position);
        handlerHolder.nameTv.setText(product.getGoodsName());

        // Throws NumberFormatException for a non-numeric shop price and NullPointerException for a
        // null one.
        Double price=Double.parseDouble(product.getShopPrice());

        // For example, "7" is shown as "¥ 7.00", always with two decimals.
        DecimalFormat df = new DecimalFormat("0.00");
        String showText= "¥ " + df.format(price);

        SpannableString stringSpan = SPUtils.getFirstEndThreeCharScale(showText, mContext.getResources().getDimension(R.dimen.sp_11));
        handlerHolder.priceTv.setText(stringSpan);

        Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg()))
                .asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(handlerHolder.picImg);

        // The square side is width * 170 / 375 in integer math: a width of 720 gives 122400 / 375
        // = 326 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(mContext) * 170/375, SPUtils.getWindowWidth(mContext) * 170/375);
        if (handlerHolder.picImg != null){
            handlerHolder.picImg.setLayoutParams(params);
        }

        // The sold-count label sits in similarTv, whose taps are routed to onSimilarClick.
        handlerHolder.similarTv.setText("已售出 " + product.getSalesSum() + "件");

    }


    @Override
    public int getItemCount() {
        if (products == null){
            return 0;
        }
        return products.size();
    }


    /**
     * Both callbacks are skipped when no listener was passed to the constructor.
     */
    public interface OnItemClickListener{
        void onItemClick(SPProduct product);

        void onSimilarClick(SPProduct product);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView picImg;
        TextView nameTv;
        TextView priceTv;
        TextView similarTv;

        public ViewHolder(View itemView) {
            super(itemView);
            picImg=(ImageView) itemView.findViewById(R.id.product_pic_img);
            nameTv=(TextView) itemView.findViewById(R.id.product_name_tv);
            priceTv=(TextView) itemView.findViewById(R.id.product_price_tv);
            similarTv=(TextView) itemView.findViewById(R.id.similar_product_tv);

            // Created once per holder rather than per bind, so it reads the position at tap time
            // instead of capturing a product; the index used is the layout position minus one, so
            // layout position 3 reads products.get(2).
            picImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        int position = getLayoutPosition()-1;
                        mListener.onItemClick(products.get(position));
                    }
                }
            });
            // Uses the same minus-one index as the picture listener, so both taps on one row
            // resolve to the same product.
            similarTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        int position = getLayoutPosition()-1;
                        mListener.onSimilarClick(products.get(position));
                    }
                }
            });
        }
    }
}
