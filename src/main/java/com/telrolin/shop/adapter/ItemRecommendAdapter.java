/*
 * Banner page holder that works like HomeRecommendAdapter. createView inflates item_recommend and
 * keeps its GridView, and UpdateUI fills that grid with a new ItemRecommendGoodsAdapter for each
 * page's products, so createView must come first.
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
 * 滚动banner下推荐商品
 */

public class ItemRecommendAdapter implements Holder<List<SPProduct>> {

    private GridView recommendGrid;

    public ItemRecommendAdapter() {
    }

    @Override
    public View createView(Context context) {
        // The null root means the layout params on the layout's own root are dropped.
        View recommendView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_recommend, null);
        recommendGrid = (GridView) recommendView.findViewById(R.id.gv_recommend_goods);
        return recommendView;
    }

    @Override
    public void UpdateUI(Context context, int position, List<SPProduct> data) {
        recommendGrid.setAdapter(new ItemRecommendGoodsAdapter(context, data));
    }
}
