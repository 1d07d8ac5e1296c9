/*
 * Backs a GridView of recommended products, one item_recommend_goods_item cell per SPProduct.
 * getView takes a recycled cell and its ViewHolder from the view tag, or inflates a new one. It
 * then fills the name, a struck-through market price, a formatted shop-price span and the image,
 * and makes the image open SPProductDetailActivity for that product's id. setData swaps the list
 * and asks the grid to redraw.
 */
package com.telrolin.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

class HomeRecommendGoodsAdapter extends BaseAdapter {
    /**
     * getCount, getItem and getView read this list directly, so it must not be null.
     */
    private List<SPProduct> data;
    private LayoutInflater inflater;

    private Context context;

    HomeRecommendGoodsAdapter(Context context, List<SPProduct> data) {
        this.context = context;
        this.data = data;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void setData(List<SPProduct> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<SPProduct> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list changes.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means no recycled cell is available; otherwise the holder stored in
        // the cell's tag avoids repeating findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend_goods_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SPProduct product = data.get(position);
        holder.productNameTv.setText(product.getGoodsName());
        // The shop price must be a numeric string or parseDouble throws. It is then forced to two
        // decimals, so 12.5 becomes ¥ 12.50.
        Double price = Double.parseDouble(product.getShopPrice());
        String value = new DecimalFormat("0.00").format(price);
        value = "¥ " + value;
        // This size goes to SPUtils.getFirstEndThreeCharScale together with the formatted price to
        // build the price span.
        float scale = context.getResources().getDimension(R.dimen.sp_10);
        // Unlike the shop price, the market price string is shown unformatted after the ¥ sign.
        holder.marketPriceTv.setText("¥ " + product.getMarketPrice());
        holder.marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        SpannableString spanString = SPUtils.getFirstEndThreeCharScale(value, scale);
        holder.productPriceTv.setText(spanString);
        Glide.with(context).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.productImg);
        // Each bind sets a new listener, so a recycled cell opens the product it now shows rather
        // than the one bound before. Only the image is clickable.
        holder.productImg.setOnClickListener(new View.OnClickListener() {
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
        ImageView productImg;
        TextView productNameTv;
        TextView productPriceTv;
        TextView marketPriceTv;

        public ViewHolder(View view) {
            // The market price view is looked up under the shop_sales_num id.
            marketPriceTv = (TextView) view.findViewById(R.id.shop_sales_num);
            productImg = (ImageView) view.findViewById(R.id.product_img);
            productNameTv = (TextView) view.findViewById(R.id.product_name_tv);
            productPriceTv = (TextView) view.findViewById(R.id.product_price_tv);
        }
    }
}
