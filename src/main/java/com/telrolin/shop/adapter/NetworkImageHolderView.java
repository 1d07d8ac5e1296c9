/*
 * Supplies banner pages to the convenientbanner library: createView builds one ImageView stretched
 * to fill the page, and UpdateUI loads that page's URL into it with Glide.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.telrolin.shop.R;

/**
 * A banner page: the picture at the given URL, filling the page.
 */
public class NetworkImageHolderView implements Holder<String> {

    /**
     * Set only in createView, so UpdateUI depends on createView having run first on this holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        // The URL is loaded exactly as given, with no getTotalUrl step.
        Glide.with(context).load(url).placeholder(R.drawable.icon_product_null).into(imageView);
    }
}
