/*
 * A PagerAdapter that creates a fresh ImageView for each page in instantiateItem, adds it to the
 * container, and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes it. The same adapter serves both the goods page and the
 * preview activity; the context's type decides whether a tap opens or closes the preview.
 */
package com.telrolin.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPImagePreviewActivity;
import com.telrolin.shop.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods pictures, one page each. A tap opens them in SPImagePreviewActivity at that picture;
 * there a tap closes the preview.
 */
public class SPBannerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> imgUrls;

    public SPBannerAdapter(Context context, List<String> imgUrls) {
        this.context = context;
        this.imgUrls = imgUrls;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the page count.
        return imgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView returned by instantiateItem, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Paths go through getTotalUrl; the full source image is kept in the disk cache and fitted
        // inside the view without cropping.
        Glide.with(context).load(SPUtils.getTotalUrl(imgUrls.get(position))).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the preview, a tap ends the activity instead of stacking another preview
                // on top of it.
                if (context instanceof SPImagePreviewActivity) {
                    ((Activity) context).finish();
                    return;
                }
                Intent intent = new Intent(context, SPImagePreviewActivity.class);
                // Copied into an ArrayList because putStringArrayListExtra takes that type; the
                // index makes the preview start at the tapped picture, so position 2 opens on the
                // third.
                intent.putStringArrayListExtra("images", new ArrayList<>(imgUrls));
                intent.putExtra("index", position);
                context.startActivity(intent);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Matches instantiateItem, which returned the view itself as the key.
        container.removeView((View) object);
    }
}
