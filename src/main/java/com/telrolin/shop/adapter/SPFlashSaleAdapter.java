package com.telrolin.shop.adapter;

import android.content.Context;

import com.telrolin.shop.R;
import com.telrolin.shop.model.shop.SPFlashSale;

/**
 * The goods of a flash sale slot: sale price, shop price, how much is sold, and whether it can be
 * bought yet.
 */
public class SPFlashSaleAdapter extends SPPromotionGoodsAdapter<SPFlashSale> {

    public SPFlashSaleAdapter(Context context) {
        super(context);
    }

    @Override
    protected String bind(Holder holder, SPFlashSale sale) {
        showGoods(holder, sale.getOriginalImg(), sale.getGoodsName());
        holder.priceTv.setText("¥" + sale.getPrice());
        holder.oldPriceTv.setText("¥" + sale.getShopPrice());
        holder.soldTv.setText(mContext.getString(R.string.flash_sold, sale.getBuyNum(), sale.getPercent()));
        // The start time is in seconds. 1000L keeps the product in long, so large values do not
        // overflow int. A slot that has not started shows the coming tag.
        holder.tagTv.setText(sale.getStartTime() * 1000L > System.currentTimeMillis() ? R.string.flash_coming : R.string.flash_buy);
        return sale.getGoodsId();
    }
}
