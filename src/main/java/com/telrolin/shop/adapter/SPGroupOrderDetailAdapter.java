/*
 * Lists a group order's goods in a ListView adapter, with one team founder whose join and surplus
 * counts appear on every row. getView fills a row from the product at that position. Tapping the
 * row's buy-again button hands that product to the OnProductClickListener. The product list is
 * held as given, not copied.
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
import com.telrolin.shop.model.shop.SPTeamFounder;
import com.telrolin.shop.utils.SPUtils;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.List;

/**
 * The goods of a group order, each with the group's state and a buy-again button.
 */
public class SPGroupOrderDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shared by every row; when null, the group state text is left empty.
     */
    private SPTeamFounder founder;
    private List<SPProduct> products;
    private OnProductClickListener mListener;

    public SPGroupOrderDetailAdapter(Context context, SPTeamFounder founder, List<SPProduct> products, OnProductClickListener listener) {
        mContext = context;
        this.founder = founder;
        this.products = products;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the ListView offers one; every field below is set again, so
        // nothing from the earlier product stays.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.group_order_detail_item, parent, false);
        // Final so the buy-again listener acts on this position's product. The price text joins
        // price and count, e.g. price 12.5 and count 2 give "¥12.5  x2", and an empty spec shows
        // the group_spec_none string.
        final SPProduct product = products.get(position);
        ((TextView) view.findViewById(R.id.product_name_tv)).setText(product.getGoodsName());
        ((TextView) view.findViewById(R.id.product_spec_tv)).setText(SPStringUtils.isEmpty(product.getSpecKeyName())
                ? mContext.getString(R.string.group_spec_none) : product.getSpecKeyName());
        ((TextView) view.findViewById(R.id.product_price_tv)).setText("¥" + product.getGoodsPrice() + "  x" + product.getGoodsNum());
        ((TextView) view.findViewById(R.id.group_state_tv)).setText(founder == null ? ""
                : mContext.getString(R.string.group_state, founder.getJoin(), founder.getSurplus()));
        // The picture URL is completed by SPUtils.getTotalUrl, and the placeholder shows until the
        // image loads.
        Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).placeholder(R.drawable.icon_product_null)
                .into((ImageView) view.findViewById(R.id.product_pic_img));
        // A new listener is set on each call, so a reused row's button acts on the product it now
        // shows.
        view.findViewById(R.id.buy_again_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.buyAgain(product);
            }
        });
        return view;
    }

    public interface OnProductClickListener {
        void buyAgain(SPProduct product);
    }
}
