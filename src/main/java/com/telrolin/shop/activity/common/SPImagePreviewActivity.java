/*
 * Full-screen image preview. A pager shows the images from extra "images", starting at extra
 * "index". A row of dots, one per image, follows the selected page through showPointer.
 */
package com.telrolin.shop.activity.common;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.adapter.SPBannerAdapter;

import java.util.List;

/**
 * Image preview: the pictures in extra "images", one page each, opened at extra "index", with a
 * dot per picture marking the current one. A tap on a page closes it (SPBannerAdapter).
 */
public class SPImagePreviewActivity extends SPBaseActivity {

    @BindView(R.id.image_pager)
    ViewPager mPager;
    @BindView(R.id.pointer_layout)
    ViewGroup mPointerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // There is no setCustomerTitle call, so no title bar is added; views are bound before init
        // so the hooks can use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        List<String> images = getIntent().getStringArrayListExtra("images");
        mPager.setAdapter(new SPBannerAdapter(this, images));
        // One dot per image, added in order, so a dot's index equals its page position.
        for (int i = 0; i < images.size(); i++) {
            ImageView pointer = new ImageView(this);
            pointer.setPadding(8, 0, 8, 0);
            mPointerLayout.addView(pointer);
        }
    }

    @Override
    public void initEvent() {
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPointer(position);
            }
        });
    }

    @Override
    public void initData() {
        mPager.setCurrentItem(getIntent().getIntExtra("index", 0));
        // Reading the pager back instead of the extra marks the page the pager actually settled
        // on; ViewPager clamps an out-of-range index.
        showPointer(mPager.getCurrentItem());
    }

    /** 当前图片的小点高亮，其余置灰 */
    private void showPointer(int current) {
        // Only the dot at current gets the highlight; all the others are reset each time.
        for (int i = 0; i < mPointerLayout.getChildCount(); i++) {
            ((ImageView) mPointerLayout.getChildAt(i)).setImageResource(i == current
                    ? R.drawable.ic_indicators_now : R.drawable.ic_indicators_default);
        }
    }
}
