/*
 * Fills each promotion row with a goods' group-buy figures, read from its SPGroupListModel, and
 * answers the goods id so the base adapter can open that goods' page on a tap.
 */
package com.telrolin.shop.adapter;

import android.content.Context;

import com.telrolin.shop.R;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.shop.SPGroupListModel;

/**
 * The goods on group purchase: group price, goods price, how many bought and how many make the group.
 */
public class SPGroupListAdapter extends SPPromotionGoodsAdapter<SPProduct> {

    public SPGroupListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String bind(Holder holder, SPProduct product) {
        // The group model supplies every figure below, while the picture, name and id come from
        // the product itself.
        SPGroupListModel group = product.getGroupBuy();
        showGoods(holder, product.getGoodsImg(), product.getGoodsName());
        holder.priceTv.setText(mContext.getString(R.string.group_price, group.getPrice()));
        holder.oldPriceTv.setText(mContext.getString(R.string.group_goods_price, group.getGoodsprice()));
        holder.soldTv.setText(mContext.getString(R.string.group_buy_num, group.getBuynum()));
        holder.tagTv.setText(mContext.getString(R.string.group_virtual_num, group.getVirtualnum()));
        return product.getGoodsId();
    }
}
