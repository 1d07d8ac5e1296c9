/*
 * Shows a swipeable row of guide images from SPMobileApplication.IMAGES, with one dot indicator
 * per image, and then opens SPMainActivity through into(). initView builds the pager pages and
 * dots, and this activity is itself the pager's listener. onPageSelected records the page,
 * highlights its dot, and on the last page shows and shakes the start image; a click on it or the
 * end of the shake calls into(). onPageScrollStateChanged stores the scroll state that
 * onPageScrolled checks to catch a further drag on the last page. into() saves "First" as false,
 * forwards any bargain_id extra and finishes this activity.
 */
package com.telrolin.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrolin.shop.adapter.SPWelcomePagerAdapter;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;

import java.util.ArrayList;

/**
 * 用户首次打开App引导界面
 */
public class WelcomeActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Index of the selected page, set by onPageSelected and read when the shake ends, so the app
     * opens on its own only if the user is still on the last page.
     */
    private int page = 0;

    /**
     * Last ViewPager scroll state; a drag on the last page counts as a swipe into the app.
     */
    private int pageState;

    // 引导界面图片
    private int[] images;

    // 底部小点
    private ImageView[] indicators = null;

    private Animation shakeAnim;

    // 进入app按钮
    private ImageView startImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        images = SPMobileApplication.IMAGES;
        initView();
    }

    private void initView() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        startImg = (ImageView) findViewById(R.id.start_img);

        // When the shake finishes on the last page, the app opens with no click needed.
        shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        shakeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (page == indicators.length - 1) {
                    into();// 执行震动动画完毕，进入app
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startImg.setOnClickListener(this);

        LinearLayout indicator = (LinearLayout) findViewById(R.id.indicator);
        ArrayList<View> list = new ArrayList<>();

        // One dot per image at the same index, so indicators.length equals images.length, which
        // the listeners compare positions against.
        indicators = new ImageView[images.length];

        ImageView imageView;
        for (int i = 0; i < images.length; i++) {
            imageView = new ImageView(this);
            imageView.setImageResource(images[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            list.add(imageView);

            indicators[i] = new ImageView(this);
            // The first dot starts highlighted to match the pager's initial page 0.
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.ic_indicators_now);
            } else {// 其它默认 [空心]
                indicators[i].setBackgroundResource(R.drawable.ic_indicators_default);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 15 px left margin spaces the dots apart; dot 0 gets none so the row has no
                // leading gap.
                layoutParams.setMargins(15, 0, 0, 0);// 左上右下
                indicators[i].setLayoutParams(layoutParams);
            }
            indicator.addView(indicators[i]);
        }
        SPWelcomePagerAdapter pagerAdapter = new SPWelcomePagerAdapter(list);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_img:// 进入APP
                into();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 滑到最后一页向左进入首页
        if (position == images.length - 1 && 0 == positionOffsetPixels && pageState == ViewPager.SCROLL_STATE_DRAGGING) {
            // Resetting to idle stops later scroll callbacks from the same drag calling into()
            // again. With 3 images, a drag at position 2 with 0 offset pixels enters the app.
            pageState = ViewPager.SCROLL_STATE_IDLE;
            into();
        }
    }

    @Override
    public void onPageSelected(int position) {
        page = position;
        if (position == indicators.length - 1) {// 最后一页显示进入按钮，并晃动
            startImg.setVisibility(View.VISIBLE);
            startImg.startAnimation(shakeAnim);
        } else {
            startImg.setVisibility(View.INVISIBLE);
            startImg.clearAnimation();
        }
        // 当前页小点高亮，其余小点置灰
        for (int i = 0; i < indicators.length; i++) {
            // With position 1 of 3, dot 1 gets the highlight and dots 0 and 2 are reset to
            // default.
            indicators[position]
                    .setBackgroundResource(R.drawable.ic_indicators_now);
            if (position != i) {
                indicators[i]
                        .setBackgroundResource(R.drawable.ic_indicators_default);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        pageState = state;
    }

    /**
     * 首次进入main
     */
    public void into() {
        // 保存起来代表已经不是第一次进入了
        SPSaveData.putValue(this, "First", false);
        Intent intent = new Intent(this, SPMainActivity.class);
        // Forwards bargain_id from the launching intent; getStringExtra gives null when it is
        // absent.
        intent.putExtra("bargain_id", getIntent().getStringExtra("bargain_id"));
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        // Finishing removes the guide, so Back from the main screen does not return to it.
        finish();
    }
}
