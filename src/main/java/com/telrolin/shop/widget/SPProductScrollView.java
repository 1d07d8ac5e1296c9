/*
 * Holds one LinearLayout as the scroll view's only child and rebuilds it whole on each
 * setDataSource call: old items are removed, then one inflated item per sale is appended in list
 * order. Each item's click starts SPProductDetailActivity with that sale's goods id under goodsID.
 * An empty list leaves the row empty.
 */
package com.telrolin.shop.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.model.shop.SPFlashSale;
import com.telrolin.shop.utils.SPUtils;

import java.util.List;

/**
 * A row of flash-sale goods (picture, sale price, shop price) scrolled sideways; a goods opens its goods page.
 */
public class SPProductScrollView extends HorizontalScrollView {

    /**
     * The single child of the scroll view; every item goes in here.
     */
    private final LinearLayout row;

    public SPProductScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setDataSource(List<SPFlashSale> sales) {
        row.removeAllViews();
        // The loop variable is final so that each click listener captures its own sale.
        for (final SPFlashSale sale : sales) {
            // Inflated against the row but not attached, so it takes the row's layout params;
            // addView below attaches it.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.home_flash_sale_item, row, false);
            Glide.with(getContext()).load(SPUtils.getTotalUrl(sale.getOriginalImg())).placeholder(R.drawable.icon_product_null)
                    .into((ImageView) item.findViewById(R.id.flash_goods_img));
            ((TextView) item.findViewById(R.id.flash_price_tv)).setText("¥" + sale.getPrice());
            ((TextView) item.findViewById(R.id.flash_shop_price_tv)).setText("¥" + sale.getShopPrice());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), SPProductDetailActivity.class).putExtra("goodsID", sale.getGoodsId()));
                }
            });
            row.addView(item);
        }
    }
}
