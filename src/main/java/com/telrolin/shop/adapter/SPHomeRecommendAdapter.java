/*
 * Feeds a list view with the home page's recommended products, showing at most five. Each row
 * shows the name, price to two decimals, image, sales count and favourable rate. Tapping a row
 * opens the product detail screen with its goods ID. updateData ignores null, so rows appear only
 * after a non-null list. Rows reuse recycled views through a holder kept in the view's tag.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

/* 首页推荐商品 */
public class SPHomeRecommendAdapter extends BaseAdapter {
    private Context mContext;
    private List<SPProduct> products;

    public SPHomeRecommendAdapter(Context context) {
        mContext = context;
    }

    /* 刷新数据 */
    public void updateData(List<SPProduct> productList) {
        // A null list keeps the current products and skips the refresh.
        if (productList == null) {
            return;
        }
        products = productList;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (products == null) {
            return 0;
        }
        // Shows no more than five items. Eight products display the first five.
        if (products.size() > 5) {
            return 5;
        }
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        /* 复用convertView */
        if (convertView == null) {
            // View lookups happen only when a new row is inflated. The holder is stored in the
            // tag, and reused rows read it back instead of searching again.
            viewHolder = new ViewHolder();
            // Inflating with no parent lets the list view supply the layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_recommend, null);

            viewHolder.productImg = convertView.findViewById(R.id.shop_img_iv);
            viewHolder.productNameTv = convertView.findViewById(R.id.shop_name_tv);
            viewHolder.productSalesNumTv = convertView.findViewById(R.id.sales_num_tv);
            viewHolder.productScoreTv = convertView.findViewById(R.id.shop_score_tv);
            viewHolder.productPriceTv = convertView.findViewById(R.id.shop_price_tv);
            viewHolder.recommendLl = convertView.findViewById(R.id.recommend_ll);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 设置控件的数据
        final SPProduct product = products.get(position);
        viewHolder.productNameTv.setText(product.getGoodsName());

        /* 小数保留两位数，价格后三位比较小 */
        Double priceDouble = Double.parseDouble(product.getShopPrice());
        // The shop price must be numeric text, because parseDouble throws otherwise. "12" becomes
        // "¥ 12.00" before the size styling is applied.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String priceString = "¥ " + decimalFormat.format(priceDouble);
        SpannableString spannableString = SPUtils.getFirstEndThreeCharScale(priceString, mContext.getResources()
                .getDimension(R.dimen.sp_11));
        viewHolder.productPriceTv.setText(spannableString);

        //加载图片
        Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter().placeholder(R.drawable
                .icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.productImg);

        viewHolder.productSalesNumTv.setText("已售出 " + product.getSalesSum() + "件");

        // The listener captures this position's product, so a reused row opens the product now
        // shown.
        viewHolder.recommendLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                intent.putExtra("goodsID", product.getGoodsId());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        // A missing rate is shown as 100%. Otherwise the rate text is followed by "%好评".
        if (product.getFavorableRate() == null) {
            viewHolder.productScoreTv.setText("100%好评");
        } else {
            String scoreStr = product.getFavorableRate() + "%好评";
            viewHolder.productScoreTv.setText(scoreStr);
        }

        return convertView;
    }

    // 列表项控件缓存
    class ViewHolder {
        ImageView productImg;
        TextView productNameTv;
        TextView productSalesNumTv;
        TextView productScoreTv;
        TextView productPriceTv;
        LinearLayout recommendLl;
    }
}
