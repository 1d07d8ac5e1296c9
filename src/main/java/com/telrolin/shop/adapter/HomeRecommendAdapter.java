/*
 * Page holder for a banner view. createView inflates item_recommend and keeps its GridView, and
 * UpdateUI later gives that grid a new HomeRecommendGoodsAdapter over the page's product list, so
 * createView must run before UpdateUI.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.telrolin.shop.R;
import com.telrolin.shop.model.SPProduct;

import java.util.List;

/**
 * 首页Banner 下推荐商品适配器
 */

public class HomeRecommendAdapter implements Holder<List<SPProduct>> {

    private GridView recommendGoodsGrid;

    public HomeRecommendAdapter() {
    }

    @Override
    public View createView(Context context) {

        // Inflated with a null root, so the layout params on the layout's root are not applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);

        recommendGoodsGrid = (GridView) itemView.findViewById(R.id.gv_recommend_goods);
        return itemView;
    }

    @Override
    public void UpdateUI(Context context, int position, List<SPProduct> data) {
        recommendGoodsGrid.setAdapter(new HomeRecommendGoodsAdapter(context, data));
    }
}
