/*
 * Draws cart rows in a ListView from a list held as given, and reports each tap to the
 * ShopCartListener. The select box reports the product. Minus and plus report the wanted quantity,
 * worked out from the count the product holds when tapped. The adapter changes no product itself,
 * so a row shows new state only after setData or another redraw.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrolin.shop.R;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's rows: select box, picture, name, spec, price and the quantity with minus/plus.
 */
public class SPShopCartAdapter extends BaseAdapter {

    /**
     * Callbacks for a row's taps; each one passes that row's product.
     */
    public interface ShopCartListener {
        void onSelectChange(SPProduct product);

        /** num is the quantity asked for, one more or one less than the row's. */
        void onNumChange(SPProduct product, int num);
    }

    private final Context mContext;
    private final ShopCartListener mListener;
    /**
     * Starts empty so getCount works before setData.
     */
    private List<SPProduct> mProducts = new ArrayList<>();

    public SPShopCartAdapter(Context context, ShopCartListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setData(List<SPProduct> products) {
        // Swaps the whole list; the list is held as given.
        this.mProducts = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return mProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row; every view and listener below is set again, so nothing stays from
        // the old product.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_cart, parent, false);
        }
        // Final so the listeners below act on this position's product. Only a select value of
        // exactly 1 shows the checked image.
        final SPProduct product = mProducts.get(position);
        ((ImageView) convertView.findViewById(R.id.cart_check_img)).setImageResource(
                product.getSelect() == 1 ? R.drawable.icon_checked : R.drawable.icon_checkno);
        // The picture URL is completed by SPUtils.getTotalUrl; after it come name, spec, price
        // such as "¥12.5", and the bare count.
        Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).placeholder(R.drawable.icon_product_null)
                .into((ImageView) convertView.findViewById(R.id.cart_goods_img));
        ((TextView) convertView.findViewById(R.id.cart_name_tv)).setText(product.getGoodsName());
        ((TextView) convertView.findViewById(R.id.cart_spec_tv)).setText(product.getSpecKeyName());
        ((TextView) convertView.findViewById(R.id.cart_price_tv)).setText("¥" + product.getGoodsPrice());
        ((TextView) convertView.findViewById(R.id.cart_num_tv)).setText(String.valueOf(product.getGoodsNum()));
        convertView.findViewById(R.id.cart_check_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSelectChange(product);
            }
        });
        // Asks for one less than the current count, so 3 gives 2; the adapter checks no lower
        // bound, so at 1 it asks for 0.
        convertView.findViewById(R.id.cart_minus_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onNumChange(product, product.getGoodsNum() - 1);
            }
        });
        // Asks for one more than the count at tap time, so 3 gives 4; no upper bound is checked
        // here.
        convertView.findViewById(R.id.cart_plus_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onNumChange(product, product.getGoodsNum() + 1);
            }
        });
        return convertView;
    }
}
