/*
 * Binds a list of SPProduct items into a RecyclerView in one of two layouts, chosen once by the
 * constructor's type. Type 1 uses ListViewHolder, with a score line and the raw price text. Any
 * other value uses ViewHolder, with a two-decimal price and a square picture sized from the window
 * width. updateData supplies the list that getItemCount and onBindViewHolder read, and until it is
 * called the adapter reports no rows. In both layouts, a picture tap after binding goes to the
 * OnItemClickListener if one was given.
 */
package com.telrolin.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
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
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.utils.SPUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SPProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<SPProduct> products;
    private OnItemClickListener mListener;
    /**
     * The constructor always overwrites this default, and only the value 1 is tested, so every
     * other value selects the product_list_recy_item layout.
     */
    private int mType = 2;

    public SPProductListAdapter(Context context,OnItemClickListener listener,int type ){
        mContext=context;
        mListener = listener;
        mType = type;
    }

    /**
     * A null list is ignored and the previous list stays shown; otherwise the given list is stored
     * as is, not copied, and every row is rebound.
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
        // viewType is ignored: the layout depends only on mType, which is fixed for the adapter's
        // life, so each holder created matches the cast made in onBindViewHolder.
        if(mType == 1) {
            View view = inflater.inflate(R.layout.product_home_item2, parent, false);
            return new ListViewHolder(view);
        }else{
            View view = inflater.inflate(R.layout.product_list_recy_item, parent, false);
            return new ViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // products is non-null here because getItemCount returns 0 until updateData has set it.
        final SPProduct product=products.get(position);
        if(mType != 1){
            ViewHolder handlerHolder=(ViewHolder)holder;
            handlerHolder.nameTv.setText(product.getGoodsName());

            // parseDouble throws NumberFormatException for a non-numeric shop price and
            // NullPointerException for a null one.
            Double price=Double.parseDouble(product.getShopPrice());

            // The pattern always shows two decimals, rounding half-even by default: "12.5" gives
            // "¥ 12.50" and "3.456" gives "¥ 3.46".
            DecimalFormat df = new DecimalFormat("0.00");
            String showText= "¥ " + df.format(price);

            SpannableString stringSpan = SPUtils.getFirstEndThreeCharScale(showText, mContext.getResources().getDimension(R.dimen.sp_11));
            handlerHolder.priceTv.setText(stringSpan);

            handlerHolder.commentTv.setText("已售" + product.getSalesSum() + "件");

            Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg()))
                    .asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(handlerHolder.picImg);

            // Each side is the window width times 170/375, multiplied before dividing so integer
            // division truncates only once: a width of 1080 gives 183600 / 375 = 489 pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(mContext) * 170/375, SPUtils.getWindowWidth(mContext) * 170/375);
            if (handlerHolder.picImg != null){
                handlerHolder.picImg.setLayoutParams(params);
            }
            // Set on every bind so the closure captures the product at this position, and a
            // recycled holder therefore reports its new product.
            handlerHolder.picImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onItemClick(product);
                    }
                }
            });
        }else{
            ListViewHolder handlerHolder=(ListViewHolder)holder;
            handlerHolder.nameTv.setText(product.getGoodsName());


            // The price string is shown as is, with no parsing or rounding, so "9.9" becomes
            // "¥9.9".
            String text = "¥" + product.getShopPrice();
            SpannableString ss = new SpannableString(text);

            // getDimension returns pixels, truncated to int for AbsoluteSizeSpan. The span runs
            // from index 0 to 1, covering only the ¥ sign, which is always present, so the range
            // stays valid even for an empty price.
            float s = mContext.getResources().getDimension(R.dimen.sp_12);
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan((int) s);
            ss.setSpan(sizeSpan1,0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            handlerHolder.priceTv.setText(ss);

            handlerHolder.commentTv.setText("已售出" + product.getSalesSum()+"件");

            Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg()))
                    .asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(handlerHolder.picImg);

            // A missing rate is shown as 100%.
            if(product.getFavorableRate() == null)
                 handlerHolder.socreTv.setText("100%好评");
            else
                  handlerHolder.socreTv.setText( product.getFavorableRate() + "%好评");

            // This replaces the detail-screen listener set in ListViewHolder's constructor, since
            // a view keeps one click listener; with mListener null, a tap then does nothing.
            handlerHolder.picImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onItemClick(product);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 before the first updateData, which keeps onBindViewHolder from reading a null
        // list.
        if (products == null){
            return 0;
        }
        return products.size();
    }


    public interface OnItemClickListener{
        void onItemClick(SPProduct product);
    }

    /**
     * Holder for every type other than 1; it wires no clicks itself, so picture taps are handled
     * only by the listener set in onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView picImg;
        TextView nameTv;
        TextView priceTv;
        TextView commentTv;

        public ViewHolder(View itemView) {
            super(itemView);
            picImg=(ImageView) itemView.findViewById(R.id.product_pic_img);
            nameTv=(TextView) itemView.findViewById(R.id.product_name_tv);
            priceTv=(TextView) itemView.findViewById(R.id.product_price_tv);
            commentTv=(TextView) itemView.findViewById(R.id.comment_tv);
        }
    }

    private class ListViewHolder extends RecyclerView.ViewHolder{
        ImageView picImg;
        TextView nameTv;
        TextView priceTv;
        TextView commentTv;
        TextView socreTv;

        ListViewHolder(View itemView) {
            super(itemView);
            picImg=(ImageView) itemView.findViewById(R.id.product_pic_img);
            nameTv=(TextView) itemView.findViewById(R.id.product_name_tv);
            priceTv=(TextView) itemView.findViewById(R.id.product_price_tv);
            commentTv=(TextView) itemView.findViewById(R.id.product_comment_tv);
            socreTv=(TextView) itemView.findViewById(R.id.shop_score_tv);

            // Opens SPProductDetailActivity with a goodsID extra for the row at the holder's
            // layout position, read at tap time; it applies only until the first bind replaces it.
            picImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        int position = getLayoutPosition();
                        Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                        intent.putExtra("goodsID",products.get(position).getGoodsId());
                        mContext.startActivity(intent);
                    }
            });
        }
    }
}
