/*
 * Fills a GridView with item_recommend_goods_item cells showing a product's image, name and
 * formatted price, without the market price row that HomeRecommendGoodsAdapter adds. Each getView
 * reuses the tagged ViewHolder when the grid hands back a recycled cell, binds the product at that
 * position, and makes the image open SPProductDetailActivity with the product's id under goodsID.
 * setData replaces the list and triggers a redraw.
 */
package com.telrolin.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.utils.SPUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 推荐商品
 */

class ItemRecommendGoodsAdapter extends BaseAdapter {
    /**
     * Must not be null, because getCount, getItem and getView use it without a check.
     */
    private List<SPProduct> productList;
    private Context context;

    ItemRecommendGoodsAdapter(Context context, List<SPProduct> data) {
        this.context = context;
        this.productList = data;
    }

    public void setData(List<SPProduct> data) {
        this.productList = data;
        notifyDataSetChanged();
    }

    public List<SPProduct> getData() {
        return productList;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id is tied to where a product sits, not to which product
        // it is.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Inflating against the parent without attaching keeps the cell's own layout params, and
        // the holder goes in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_goods_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SPProduct product = productList.get(position);
        holder.goodsNameTv.setText(product.getGoodsName());
        // parseDouble throws if the shop price is not numeric; otherwise DecimalFormat keeps
        // exactly two decimals, so 7 shows as ¥ 7.00.
        Double price = Double.parseDouble(product.getShopPrice());
        String value = new DecimalFormat("0.00").format(price);
        value = "¥ " + value;
        // This dimension and the ¥ text go to SPUtils.getFirstEndThreeCharScale, and the span it
        // returns is shown as the price.
        float scale = context.getResources().getDimension(R.dimen.sp_10);
        SpannableString spanString = SPUtils.getFirstEndThreeCharScale(value, scale);
        holder.goodsPriceTv.setText(spanString);
        // As in HomeRecommendGoodsAdapter, the image path goes through SPUtils.getTotalUrl here.
        String contentUrl = SPUtils.getTotalUrl(product.getGoodsImg());
        Glide.with(context).load(contentUrl).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.goodsImg);
        // Rebinding replaces the listener, so a recycled cell always opens the product it
        // currently shows.
        holder.goodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String goodID = product.getGoodsId();
                Intent intent = new Intent(context, SPProductDetailActivity.class);
                intent.putExtra("goodsID", goodID);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView goodsImg;
        TextView goodsNameTv;
        TextView goodsPriceTv;

        public ViewHolder(View view) {
            goodsImg = (ImageView) view.findViewById(R.id.product_img);
            goodsNameTv = (TextView) view.findViewById(R.id.product_name_tv);
            goodsPriceTv = (TextView) view.findViewById(R.id.product_price_tv);
        }
    }
}
