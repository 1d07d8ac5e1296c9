/*
 * Builds a configurable page from blocks fetched by page id. initData requests the block list, and
 * refreshAutoView sorts it and inflates one view per block type into parentLayout. Taps are wired
 * to SPUtils.homeToPage with the url type and app url of the block or of the tapped entry. The
 * search header, scan and message buttons sit outside parentLayout: blocks only toggle them, and
 * onClick handles their taps. A notice block drives a TextSwitcher through the shared handler,
 * index and isFlipping fields, which startFlipping reschedules every 3 s. onResume refreshes the
 * unread badge, and an expired flash-sale countdown re-runs initData, which clears and rebuilds
 * every block.
 */
package com.telrolin.shop.activity.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.person.user.SPMessageCenterActivity;
import com.telrolin.shop.activity.shop.SPFlashSaleActivity;
import com.telrolin.shop.adapter.DividerGridItemDecoration;
import com.telrolin.shop.adapter.HomeActivityProductAdapter;
import com.telrolin.shop.adapter.HomeAutoCouponAdapter;
import com.telrolin.shop.adapter.HomeAutoNewsAdapter;
import com.telrolin.shop.adapter.HomeAutoProductAdapter;
import com.telrolin.shop.adapter.HomeAutoStoreAdapter;
import com.telrolin.shop.adapter.HomeRecommendAdapter;
import com.telrolin.shop.adapter.ListDividerItemDecoration;
import com.telrolin.shop.adapter.NetworkImageHolderView;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.home.SPHomeRequest;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.model.SPAutoBlock;
import com.telrolin.shop.model.SPAutoNav;
import com.telrolin.shop.model.SPNews;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.shop.SPFlashSale;
import com.telrolin.shop.utils.SPShopUtils;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.BadgeView;
import com.telrolin.shop.widget.CountdownView;
import com.telrolin.shop.widget.ObservableScrollView;
import com.telrolin.shop.widget.SPProductScrollView;
import com.telrolin.shop.widget.SimpleVideoView;
import com.telrolin.shop.zxing.CaptureActivity;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The page content and the notice flipper share state through fields. refreshAutoView writes
 * navSwitcher and noticeNavList, and switcherRunnable, startFlipping and the switcher's click
 * listener read them later on the UI thread.
 */
public class SPCustomActivity extends SPBaseActivity implements View.OnClickListener {
    /**
     * Taken from the "id" intent extra in initSubViews and sent as the "id" parameter of the
     * block-page request. It stays null when the extra is missing or empty.
     */
    private String pageId;
    /**
     * Entries of the most recently built notice block (type "10"), read by the flip runnable,
     * startFlipping and the switcher's click listener. It is null until a notice block is built,
     * so startFlipping must not run before then.
     */
    private List<SPAutoNav> noticeNavList;
    /**
     * Count of flips since the last reset; the entry on screen is index % size. With three
     * entries, the flips set it to 1, 2, then 3 (which shows entry 0), and then it resets to 0.
     */
    private int index = 0;
    /**
     * Set only by startFlipping. The runnable exits without rescheduling while it is false, so a
     * notice block with a single entry never flips.
     */
    private boolean isFlipping = false;
    /**
     * Created when the activity object is constructed on the main thread, so posted runnables run
     * on the UI thread and may touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Switcher of the last notice block built. On a page with several notice blocks, this field is
     * overwritten, so only the last switcher flips.
     */
    private TextSwitcher navSwitcher;
    /**
     * One flip: advance index, show the entry it now points at, then reschedule through
     * startFlipping so the cycle repeats every 3000 ms until isFlipping is false or the callbacks
     * are removed.
     */
    private Runnable switcherRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing to flip if no notice block has been inflated yet.
            if (navSwitcher == null) {
                return;
            }
            if (!isFlipping) {
                return;
            }
            // Increment before showing. The delayed first post has already put entry 0 on screen,
            // so the first flip moves on to entry 1.
            index = index + 1;
            // The modulo keeps the lookup in range when index has just reached size. With two
            // entries, index 2 shows entry 0.
            navSwitcher.setText(noticeNavList.get(index % noticeNavList.size()).getNoticeInfo());
            // Reset after the wrap so index stays within 0..size-1 between flips, and the next
            // flip shows entry 1 again. The click listener's index % size then still names the
            // entry on screen.
            if (index == noticeNavList.size()) {
                index = 0;
            }
            // Reposting through startFlipping removes any pending copy first, so exactly one flip
            // stays queued at a time.
            startFlipping();
        }
    };
    /**
     * Container into which refreshAutoView adds every block view except the search header.
     * initData clears it before each rebuild.
     */
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    /**
     * Search header, made visible only when the page contains a block of type "8". Nothing in this
     * class hides it again.
     */
    @BindView(R.id.home_search_view)
    RelativeLayout homeSearchView;
    /**
     * Three alternative search fields. A type "8" block's search style picks which one is visible,
     * and all three open the same search screen through onClick.
     */
    @BindView(R.id.search_key_et1)
    EditText searchKeyEt1;
    @BindView(R.id.search_key_et2)
    EditText searchKeyEt2;
    @BindView(R.id.search_key_et3)
    EditText searchKeyEt3;
    /**
     * Anchor view for messageBadge, which initSubViews creates.
     */
    @BindView(R.id.message_rl)
    View messageRl;
    /**
     * Scan button; onClick opens the capture screen after the camera permission check.
     */
    @BindView(R.id.image_left)
    ImageView scanImg;
    /**
     * Message button; onClick opens the message centre, or the login flow when nobody is logged
     * in.
     */
    @BindView(R.id.image_right)
    ImageView msgImg;
    /**
     * Back-to-top button, shown once the scroll offset reaches 550 px and hidden again when tapped
     * or when scrolled back above that.
     */
    @BindView(R.id.to_top_img)
    ImageView toTopImg;
    /**
     * Outer scroll view holding the blocks. Its scroll listener drives toTopImg, and the embedded
     * lists turn nested scrolling off so this view does all the scrolling.
     */
    @BindView(R.id.home_auto_scroll_view)
    ObservableScrollView homeAutoScrollView;
    /**
     * Unread-message counter attached to messageRl and updated by requestMsgNum on each resume.
     */
    private BadgeView messageBadge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "");
        super.onCreate(savedInstanceState);
        // Gives the window a translucent pixel format before the content view is set.
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.activity_custom);
        // Must follow setContentView, because ButterKnife looks the @BindView ids up in the
        // inflated layout. Without it, every bound field stays null and the first access throws.
        ButterKnife.bind(this);
        super.init();
    }

    /**
     * Reads the page id. A missing or empty "id" extra calls finish(), but finish() does not
     * return early, so the badge is still created and pageId remains null.
     */
    @Override
    public void initSubViews() {
        if (getIntent() == null || SPStringUtils.isEmpty(getIntent().getStringExtra("id"))) {
            finish();
        } else {
            pageId = getIntent().getStringExtra("id");
        }

        // requestMsgNum calls hide or show on this badge, so it has to exist before the first
        // unread-count response arrives.
        messageBadge = new BadgeView(this, messageRl);
    }

    /**
     * Registers the scroll listener for the back-to-top button and routes six header views to this
     * activity's onClick.
     */
    @Override
    public void initEvent() {
        homeAutoScrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt) {
                // Threshold in pixels of vertical scroll: at t = 550 the button shows, at 549 it
                // hides. Every scroll event sets the visibility, so the button follows the current
                // offset in both directions.
                if (t >= 550) {
                    toTopImg.setVisibility(View.VISIBLE);
                } else {
                    toTopImg.setVisibility(View.GONE);
                }
            }
        });

        searchKeyEt1.setOnClickListener(this);
        searchKeyEt2.setOnClickListener(this);
        searchKeyEt3.setOnClickListener(this);
        scanImg.setOnClickListener(this);
        msgImg.setOnClickListener(this);
        toTopImg.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the badge reflects messages read elsewhere in the
        // meantime.
        requestMsgNum();
    }

    @Override
    protected void onDestroy() {
        // The notice flipper reposts itself every 3 s; it ends with the screen.
        handler.removeCallbacks(switcherRunnable);
        super.onDestroy();
    }

    /**
     * Fetches the unread count and maps it to the badge. Zero or less hides it, 1 to 9 shows the
     * number, and more than 9 shows "9+". A failed request hides the badge rather than keep a
     * stale count.
     */
    private void requestMsgNum() {
        SPUserRequest.getUserMessageNoReadCount(new SPSuccessListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String msg, Object response) {
                // The success payload is cast to int, so it must arrive as an Integer; any other
                // type throws ClassCastException inside the callback.
                int noReadNum = (int) response;
                if (noReadNum <= 0) {
                    messageBadge.hide();
                } else if (noReadNum > 9) {
                    messageBadge.setText("9+");
                    messageBadge.show();
                } else {
                    messageBadge.setText(noReadNum + "");
                    messageBadge.show();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String errorMsg, int errorCode) {
                messageBadge.hide();
            }
        });
    }

    /**
     * Requests the blocks for pageId and rebuilds the page from the response. It is also re-run
     * when a flash-sale countdown ends. On failure the previous blocks stay on screen and only a
     * toast reports the error.
     */
    @Override
    public void initData() {
        // The loading toast is hidden in both the success and the failure callback, so it never
        // outlives the request.
        showLoadingSmallToast();
        RequestParams params = new RequestParams();
        // pageId is sent as it stands; when initSubViews found no id, it is null here.
        params.put("id", pageId);

        SPHomeRequest.getBlockPageData(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                // The payload is expected to be the parsed List<SPAutoBlock>. A null list reaches
                // refreshAutoView, which returns early after the views have already been cleared.
                List<SPAutoBlock> blockList = (List<SPAutoBlock>) response;
                // Clearing first keeps a reload, such as the one after a countdown ends, from
                // stacking a second copy of every block. The search header lies outside
                // parentLayout, so its visibility from an earlier load persists.
                parentLayout.removeAllViews();
                refreshAutoView(blockList);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String errorMsg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(errorMsg);
            }
        });
    }

    /**
     * Sorts the blocks and appends one inflated view per block, choosing the layout by the string
     * block type and skipping unknown types. Most views get a bottom margin equal to the block's
     * spacing. The loop runs inside one try block, so an exception in any block stops the loop and
     * shows the exception message as a toast. That includes a nav list shorter than the layout
     * reads, an unparsable colour or a non-numeric number. Blocks added before the failure stay on
     * screen.
     */
    @SuppressLint({"RtlHardcoded", "SetTextI18n", "ClickableViewAccessibility"})
    private void refreshAutoView(List<SPAutoBlock> blockList) {
        if (blockList == null) {
            return;
        }

        try {
            // Sorts the caller's list in place using SPAutoBlock's compareTo, so the server order
            // is replaced by that ordering.
            Collections.sort(blockList);
            for (final SPAutoBlock autoBlock : blockList) {
                // Reset for each block. Types "8", "16", "17" and "18" do not use it, and style
                // branches that match nothing leave it null, which the later null checks rely on.
                View blockView = null;
                // A switch on a String compares with equals, so the type must match exactly: "4"
                // matches, " 4" does not. A null type throws NullPointerException, which the catch
                // turns into a toast.
                switch (autoBlock.getBlockType()) {
                    // Single poster image whose tap leads to the block's own url type and app url.
                    case "0":
                        final int spacing0 = autoBlock.getSpacing();
                        // Inflated with a null parent, so the root's XML layout params are
                        // dropped; the params set just below replace them.
                        blockView = LayoutInflater.from(this).inflate(R.layout.home_poster_view, null);

                        LinearLayout.LayoutParams posterCircleLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        // The block spacing becomes the bottom margin, separating this block from
                        // the next one.
                        posterCircleLayoutParams.setMargins(0, 0, 0, spacing0);
                        blockView.setLayoutParams(posterCircleLayoutParams);

                        ImageView posterImg = blockView.findViewById(R.id.home_poster_img);
                        // Height style 0 fixes the image to a 375:200 aspect of the window width:
                        // a 1080 px width gives 1080 * 200 / 375 = 576 px. Every other style lets
                        // the height follow the loaded bitmap, scaled with fitCenter.
                        if (autoBlock.getHeightStyle() == 0) {
                            posterImg.setLayoutParams(new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)
                                    , SPUtils.getWindowWidth(this) * 200 / 375));

                            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so a
                            // rebuild of the page can reuse it instead of fetching it again.
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(autoBlock.getPic()))
                                    .asBitmap()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(posterImg);
                        } else {
                            posterImg.setLayoutParams(new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)
                                    , LinearLayout.LayoutParams.WRAP_CONTENT));

                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(autoBlock.getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(posterImg);
                        }

                        posterImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // autoBlock is the final loop variable, so each listener captures
                                // its own block rather than the last one in the list.
                                SPUtils.homeToPage(SPCustomActivity.this, autoBlock.getUrlType(), autoBlock.getAppUrl());
                            }
                        });
                        parentLayout.addView(blockView);
                        break;
                    // Auto-turning banner; tapping a page opens the nav entry at the same
                    // position.
                    case "1":
                        final int spacing1 = autoBlock.getSpacing();
                        blockView = LayoutInflater.from(this).inflate(R.layout.home_banner_view, null);

                        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        bannerLayoutParams.setMargins(0, 0, 0, spacing1);
                        blockView.setLayoutParams(bannerLayoutParams);

                        ConvenientBanner bannerConvenient = blockView.findViewById(R.id.home_banner_cbanner);
                        // The banner is the window width wide and 180/375 of it tall. A 1080 px
                        // window gives 194400 / 375 = 518 px after integer division.
                        bannerConvenient.setLayoutParams(new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)
                                , SPUtils.getWindowWidth(this) * 180 / 375));

                        // Two indicator drawables, one for unselected pages and one for the
                        // current page, in the order ConvenientBanner expects.
                        bannerConvenient.setPageIndicator(new int[]{R.drawable.indicator_gray_shape,
                                R.drawable.indicator_red_shape});
                        bannerConvenient.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

                        // Drops the last character of the roll time and parses the rest as
                        // seconds, so "5s" gives 5 * 1000 = 5000 ms. An empty or non-numeric
                        // remainder throws into the catch, and the remaining blocks are not built.
                        bannerConvenient.startTurning(Long.valueOf(autoBlock.getRollTime()
                                .substring(0, autoBlock.getRollTime().length() - 1)) * 1000);

                        // The URL list stays index-aligned with bannerNavList. An entry without a
                        // picture still adds an empty string, so page position n always maps to
                        // nav entry n in the click listener.
                        final List<String> bannerUrlList = new ArrayList<>();
                        final List<SPAutoNav> bannerNavList = autoBlock.getAutoNavList();
                        for (SPAutoNav autoNavBeans : bannerNavList) {
                            if (SPStringUtils.isEmpty(autoNavBeans.getPic())) {
                                bannerUrlList.add("");
                            } else {
                                bannerUrlList.add(SPUtils.getTotalUrl(autoNavBeans.getPic()));
                            }
                        }

                        // NetworkImageHolderView renders each URL string of bannerUrlList as one
                        // banner page.
                        bannerConvenient.setPages(new CBViewHolderCreator() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, bannerUrlList);

                        bannerConvenient.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // position indexes bannerNavList directly, relying on the
                                // alignment built above.
                                if (bannerNavList != null) {
                                    SPUtils.homeToPage(SPCustomActivity.this, bannerNavList.get(position).getUrlType(), bannerNavList.get(position).getAppUrl());
                                }
                            }
                        });
                        parentLayout.addView(blockView);
                        break;
                    // Shortcut row of up to five icon entries. Shape type 0 uses
                    // home_shortcut_view, any other value the circle layout, and both branches
                    // wire their cells the same way.
                    case "2":
                        final int spacing2 = autoBlock.getSpacing();
                        if (autoBlock.getShapeType() == 0) {
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_shortcut_view, null);

                            LinearLayout llForumBlock = blockView.findViewById(R.id.home_shortcut_ll1);
                            ImageView imgForumBlock = blockView.findViewById(R.id.home_shortcut_img1);
                            TextView tvForumBlock = blockView.findViewById(R.id.home_shortcut_tv1);

                            LinearLayout llForumBlock2 = blockView.findViewById(R.id.home_shortcut_ll2);
                            ImageView imgForumBlock2 = blockView.findViewById(R.id.home_shortcut_img2);
                            TextView tvForumBlock2 = blockView.findViewById(R.id.home_shortcut_tv2);

                            LinearLayout llForumBlock3 = blockView.findViewById(R.id.home_shortcut_ll3);
                            ImageView imgForumBlock3 = blockView.findViewById(R.id.home_shortcut_img3);
                            TextView tvForumBlock3 = blockView.findViewById(R.id.home_shortcut_tv3);

                            LinearLayout llForumBlock4 = blockView.findViewById(R.id.home_shortcut_ll4);
                            ImageView imgForumBlock4 = blockView.findViewById(R.id.home_shortcut_img4);
                            TextView tvForumBlock4 = blockView.findViewById(R.id.home_shortcut_tv4);

                            LinearLayout llForumBlock5 = blockView.findViewById(R.id.home_shortcut_ll5);
                            ImageView imgForumBlock5 = blockView.findViewById(R.id.home_shortcut_img5);
                            TextView tvForumBlock5 = blockView.findViewById(R.id.home_shortcut_tv5);

                            // Entries 0 to 2 are read without a size check, so the block needs at
                            // least three nav entries. With fewer, IndexOutOfBoundsException lands
                            // in the catch and the rest of the page is not built.
                            final List<SPAutoNav> shortcutNavList = autoBlock.getAutoNavList();
                            // Each icon loads through getTotalUrl, shows category_default until
                            // the bitmap arrives, and is fitted inside its cell.
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(shortcutNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.category_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imgForumBlock);
                            tvForumBlock.setText(shortcutNavList.get(0).getTitleName());

                            // The whole cell, not just the icon, is the tap target, and the entry
                            // index is fixed per listener.
                            llForumBlock.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(0).getUrlType(), shortcutNavList.get(0).getAppUrl());
                                }
                            });

                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(shortcutNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.category_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imgForumBlock2);
                            tvForumBlock2.setText(shortcutNavList.get(1).getTitleName());

                            llForumBlock2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(1).getUrlType(), shortcutNavList.get(1).getAppUrl());
                                }
                            });

                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(shortcutNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.category_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imgForumBlock3);
                            tvForumBlock3.setText(shortcutNavList.get(2).getTitleName());

                            llForumBlock3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(2).getUrlType(), shortcutNavList.get(2).getAppUrl());
                                }
                            });

                            // The fourth cell is made visible and wired only when a fourth entry
                            // exists; with three entries it keeps the visibility the layout gives
                            // it.
                            if (shortcutNavList.size() >= 4) {
                                Glide.with(this)
                                        .load(SPUtils.getTotalUrl(shortcutNavList.get(3).getPic()))
                                        .asBitmap()
                                        .fitCenter()
                                        .placeholder(R.drawable.category_default)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(imgForumBlock4);
                                tvForumBlock4.setText(shortcutNavList.get(3).getTitleName());
                                llForumBlock4.setVisibility(View.VISIBLE);

                                llForumBlock4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SPUtils.homeToPage(SPCustomActivity.this
                                                , shortcutNavList.get(3).getUrlType(), shortcutNavList.get(3).getAppUrl());
                                    }
                                });
                            }

                            // The fifth cell is handled the same way. Entries past the fifth are
                            // ignored, because there are only five cells.
                            if (shortcutNavList.size() >= 5) {
                                Glide.with(this)
                                        .load(SPUtils.getTotalUrl(shortcutNavList.get(4).getPic()))
                                        .asBitmap()
                                        .fitCenter()
                                        .placeholder(R.drawable.category_default)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(imgForumBlock5);
                                tvForumBlock5.setText(shortcutNavList.get(4).getTitleName());
                                llForumBlock5.setVisibility(View.VISIBLE);

                                llForumBlock5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SPUtils.homeToPage(SPCustomActivity.this
                                                , shortcutNavList.get(4).getUrlType(), shortcutNavList.get(4).getAppUrl());
                                    }
                                });
                            }
                        } else {
                            // Same wiring as the branch above, against the shortcut_circle ids of
                            // the circle layout.
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_shortcut_circle_view, null);

                            LinearLayout llForumBlock = blockView.findViewById(R.id.shortcut_circle_ll1);
                            ImageView imgForumBlock = blockView.findViewById(R.id.shortcut_circle_img1);
                            TextView tvForumBlock = blockView.findViewById(R.id.shortcut_circle_tv1);

                            LinearLayout llForumBlock2 = blockView.findViewById(R.id.shortcut_circle_ll2);
                            ImageView imgForumBlock2 = blockView.findViewById(R.id.shortcut_circle_img2);
                            TextView tvForumBlock2 = blockView.findViewById(R.id.shortcut_circle_tv2);

                            LinearLayout llForumBlock3 = blockView.findViewById(R.id.shortcut_circle_ll3);
                            ImageView imgForumBlock3 = blockView.findViewById(R.id.shortcut_circle_img3);
                            TextView tvForumBlock3 = blockView.findViewById(R.id.shortcut_circle_tv3);

                            LinearLayout llForumBlock4 = blockView.findViewById(R.id.shortcut_circle_ll4);
                            ImageView imgForumBlock4 = blockView.findViewById(R.id.shortcut_circle_img4);
                            TextView tvForumBlock4 = blockView.findViewById(R.id.shortcut_circle_tv4);

                            LinearLayout llForumBlock5 = blockView.findViewById(R.id.shortcut_circle_ll5);
                            ImageView imgForumBlock5 = blockView.findViewById(R.id.shortcut_circle_img5);
                            TextView tvForumBlock5 = blockView.findViewById(R.id.shortcut_circle_tv5);

                            // Same minimum of three entries as the other shape, read without a
                            // size check.
                            final List<SPAutoNav> shortcutNavList = autoBlock.getAutoNavList();
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(shortcutNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.category_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imgForumBlock);
                            tvForumBlock.setText(shortcutNavList.get(0).getTitleName());

                            llForumBlock.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(0).getUrlType(), shortcutNavList.get(0).getAppUrl());
                                }
                            });

                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(shortcutNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.category_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imgForumBlock2);
                            tvForumBlock2.setText(shortcutNavList.get(1).getTitleName());

                            llForumBlock2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(1).getUrlType(), shortcutNavList.get(1).getAppUrl());
                                }
                            });

                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(shortcutNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.category_default)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imgForumBlock3);
                            tvForumBlock3.setText(shortcutNavList.get(2).getTitleName());

                            llForumBlock3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(2).getUrlType(), shortcutNavList.get(2).getAppUrl());
                                }
                            });

                            // Optional fourth cell, shown only when a fourth entry exists.
                            if (shortcutNavList.size() >= 4) {
                                Glide.with(this)
                                        .load(SPUtils.getTotalUrl(shortcutNavList.get(3).getPic()))
                                        .asBitmap()
                                        .fitCenter()
                                        .placeholder(R.drawable.category_default)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(imgForumBlock4);
                                tvForumBlock4.setText(shortcutNavList.get(3).getTitleName());
                                llForumBlock4.setVisibility(View.VISIBLE);

                                llForumBlock4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SPUtils.homeToPage(SPCustomActivity.this
                                                , shortcutNavList.get(3).getUrlType(), shortcutNavList.get(3).getAppUrl());
                                    }
                                });
                            }

                            // Optional fifth cell, shown only when a fifth entry exists.
                            if (shortcutNavList.size() >= 5) {
                                Glide.with(this)
                                        .load(SPUtils.getTotalUrl(shortcutNavList.get(4).getPic()))
                                        .asBitmap()
                                        .fitCenter()
                                        .placeholder(R.drawable.category_default)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(imgForumBlock5);
                                tvForumBlock5.setText(shortcutNavList.get(4).getTitleName());
                                llForumBlock5.setVisibility(View.VISIBLE);

                                llForumBlock5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SPUtils.homeToPage(SPCustomActivity.this
                                                , shortcutNavList.get(4).getUrlType(), shortcutNavList.get(4).getAppUrl());
                                    }
                                });
                            }
                        }

                        // Both shapes share this margin step, placed after the branch because
                        // either branch assigns blockView.
                        LinearLayout.LayoutParams shortcutLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        shortcutLayoutParams.setMargins(0, 0, 0, spacing2);
                        blockView.setLayoutParams(shortcutLayoutParams);
                        parentLayout.addView(blockView);
                        break;
                    // Product block with up to three tabs sharing one adapter. Tapping a tab swaps
                    // the adapter's data to that tab's product list and moves the underline to
                    // that tab.
                    case "3":
                        final int spacing3 = autoBlock.getSpacing();
                        blockView = LayoutInflater.from(this).inflate(R.layout.home_product_view, null);

                        LinearLayout.LayoutParams productTabLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        productTabLayoutParams.setMargins(0, 0, 0, spacing3);
                        blockView.setLayoutParams(productTabLayoutParams);

                        LinearLayout productTitleLl = blockView.findViewById(R.id.product_title_ll);
                        // The tab bar appears only when nameShow is 1; the products show either
                        // way.
                        if (autoBlock.getNameShow() == 1) {
                            productTitleLl.setVisibility(View.VISIBLE);
                        } else {
                            productTitleLl.setVisibility(View.GONE);
                        }

                        RelativeLayout titleRl1 = blockView.findViewById(R.id.title_rl1);
                        RelativeLayout titleRl2 = blockView.findViewById(R.id.title_rl2);
                        RelativeLayout titleRl3 = blockView.findViewById(R.id.title_rl3);

                        TextView titleTv1 = blockView.findViewById(R.id.title_tv1);
                        TextView titleTv2 = blockView.findViewById(R.id.title_tv2);
                        TextView titleTv3 = blockView.findViewById(R.id.title_tv3);

                        final View titleView1 = blockView.findViewById(R.id.title_view1);
                        final View titleView2 = blockView.findViewById(R.id.title_view2);
                        final View titleView3 = blockView.findViewById(R.id.title_view3);

                        RecyclerView productRecyclerView = blockView.findViewById(R.id.product_recycler_view);
                        // Show type 0 lays products out in a two-column grid with the grid
                        // divider; any other value gives a vertical list. The adapter gets the
                        // same show type so its item views match the layout manager.
                        if (autoBlock.getShowType() == 0) {
                            productRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                            Drawable itemDecorationNormal = getResources().getDrawable(R.drawable.divider_grid_normal_shape);
                            productRecyclerView.addItemDecoration(new DividerGridItemDecoration(itemDecorationNormal));
                        } else {
                            productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                            Drawable drawable = getResources().getDrawable(R.drawable.divider_list_shape);
                            productRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawable));
                        }
                        // Fixed size and disabled nested scrolling make the list scroll as part of
                        // the outer ObservableScrollView instead of on its own.
                        productRecyclerView.setHasFixedSize(true);
                        productRecyclerView.setNestedScrollingEnabled(false);

                        // One adapter serves all tabs; updateData replaces its list on each tab
                        // tap instead of creating a new adapter.
                        final HomeAutoProductAdapter autoProductAdapter = new HomeAutoProductAdapter(this
                                , autoBlock.getShowType());
                        productRecyclerView.setAdapter(autoProductAdapter);

                        // The first tab's products load straight away, with no tap needed. An
                        // empty nav list leaves the adapter without data and no tab gets a
                        // listener.
                        final List<SPAutoNav> productList = autoBlock.getAutoNavList();
                        if (productList.size() >= 1) {
                            // Captured as a final local so the tab listener can restore this list
                            // after another tab was selected.
                            final List<SPProduct> list1 = productList.get(0).getProducts();
                            titleTv1.setText(productList.get(0).getTabTitle());
                            autoProductAdapter.updateData(list1);

                            titleRl1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Underline indicator: after any tab tap, exactly one of the
                                    // three views is visible.
                                    titleView1.setVisibility(View.VISIBLE);
                                    titleView2.setVisibility(View.GONE);
                                    titleView3.setVisibility(View.GONE);
                                    autoProductAdapter.updateData(list1);
                                }
                            });
                        }

                        // The second tab is made visible and wired only when a second entry
                        // exists.
                        if (productList.size() >= 2) {
                            final List<SPProduct> list2 = productList.get(1).getProducts();
                            titleTv2.setText(productList.get(1).getTabTitle());
                            titleRl2.setVisibility(View.VISIBLE);

                            titleRl2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    titleView1.setVisibility(View.GONE);
                                    titleView2.setVisibility(View.VISIBLE);
                                    titleView3.setVisibility(View.GONE);
                                    autoProductAdapter.updateData(list2);
                                }
                            });
                        }

                        // The third tab likewise needs a third entry; entries beyond the third get
                        // no tab.
                        if (productList.size() >= 3) {
                            final List<SPProduct> list3 = productList.get(2).getProducts();
                            titleTv3.setText(productList.get(2).getTabTitle());
                            titleRl3.setVisibility(View.VISIBLE);

                            titleRl3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    titleView1.setVisibility(View.GONE);
                                    titleView2.setVisibility(View.GONE);
                                    titleView3.setVisibility(View.VISIBLE);
                                    autoProductAdapter.updateData(list3);
                                }
                            });
                        }
                        parentLayout.addView(blockView);
                        break;
                    // Image-window block. windowStyle 0 to 8 picks one of nine layouts with one to
                    // four images, and each image links to the nav entry of the same index. Any
                    // other style leaves blockView null and nothing is added.
                    case "4":
                        final int spacing4 = autoBlock.getSpacing();
                        final int staticsStyle = autoBlock.getWindowStyle();
                        // Each style reads its entries without a size check: style 0 needs one,
                        // style 1 two, styles 2 to 4 three, and styles 5 to 8 four.
                        final List<SPAutoNav> adTypeNavList = autoBlock.getAutoNavList();
                        if (staticsStyle == 0) {
                            /* -----------------------1 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_ad_view1, null);
                            // One full-width image at 750:312; a 1080 px window gives 1080 * 312 /
                            // 750 = 449 px of height.
                            ImageView adView1Img = blockView.findViewById(R.id.home_ad_view1_img);
                            adView1Img.setLayoutParams(new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this), SPUtils.getWindowWidth(this) * 312 / 750));
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView1Img);
                            adView1Img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(0).getUrlType(), adTypeNavList.get(0).getAppUrl());
                                }
                            });
                        } else if (staticsStyle == 1) {
                            /* -----------------------2 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_ad_view2, null);
                            ImageView adView2Img1 = blockView.findViewById(R.id.home_ad_view2_img1);
                            ImageView adView2Img2 = blockView.findViewById(R.id.home_ad_view2_img2);

                            // Two half-width images sharing one params object. The division by 2
                            // happens first, so 1080 gives 540 wide and 540 * 216 / 372 = 313
                            // tall; an odd width such as 1081 also gives 540.
                            LinearLayout.LayoutParams adView2ImgLayoutParams = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 2, SPUtils.getWindowWidth(this) / 2 * 216 / 372);

                            adView2Img1.setLayoutParams(adView2ImgLayoutParams);
                            adView2Img2.setLayoutParams(adView2ImgLayoutParams);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView2Img1);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView2Img2);
                            adView2Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(0).getUrlType(), adTypeNavList.get(0).getAppUrl());
                                }
                            });
                            adView2Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(1).getUrlType(), adTypeNavList.get(1).getAppUrl());
                                }
                            });
                        } else if (staticsStyle == 2) {
                            /* -----------------------3 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_ad_view3, null);
                            ImageView adView3Img1 = blockView.findViewById(R.id.home_ad_view3_img1);
                            ImageView adView3Img2 = blockView.findViewById(R.id.home_ad_view3_img2);
                            ImageView adView3Img3 = blockView.findViewById(R.id.home_ad_view3_img3);

                            // Three third-width images sharing one params object: 1080 / 3 = 360
                            // wide and 360 * 210 / 246 = 307 tall.
                            LinearLayout.LayoutParams adView3ImgLayoutParams = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 3, SPUtils.getWindowWidth(this) / 3 * 210 / 246);

                            adView3Img1.setLayoutParams(adView3ImgLayoutParams);
                            adView3Img2.setLayoutParams(adView3ImgLayoutParams);
                            adView3Img3.setLayoutParams(adView3ImgLayoutParams);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView3Img1);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView3Img2);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView3Img3);
                            adView3Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(0).getUrlType(), adTypeNavList.get(0).getAppUrl());
                                }
                            });
                            adView3Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(1).getUrlType(), adTypeNavList.get(1).getAppUrl());
                                }
                            });
                            adView3Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(2).getUrlType(), adTypeNavList.get(2).getAppUrl());
                                }
                            });
                        } else if (staticsStyle == 3) {
                            /* -----------------------4 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_ad_view4, null);
                            ImageView adView4Img1 = blockView.findViewById(R.id.home_ad_view4_img1);
                            ImageView adView4Img2 = blockView.findViewById(R.id.home_ad_view4_img2);
                            ImageView adView4Img3 = blockView.findViewById(R.id.home_ad_view4_img3);

                            // One large and two small half-width images. On a 1080 px window the
                            // first is 540 * 234 / 372 = 339 px tall and each of the others 540 *
                            // 114 / 372 = 165 px.
                            LinearLayout.LayoutParams adView4ImgLayoutParams = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 2, SPUtils.getWindowWidth(this) / 2 * 234 / 372);

                            LinearLayout.LayoutParams adView4ImgLayoutParamsSmall = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 2, SPUtils.getWindowWidth(this) / 2 * 114 / 372);

                            adView4Img1.setLayoutParams(adView4ImgLayoutParams);
                            adView4Img2.setLayoutParams(adView4ImgLayoutParamsSmall);
                            adView4Img3.setLayoutParams(adView4ImgLayoutParamsSmall);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView4Img1);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView4Img2);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView4Img3);
                            adView4Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(0).getUrlType(), adTypeNavList.get(0).getAppUrl());
                                }
                            });
                            adView4Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(1).getUrlType(), adTypeNavList.get(1).getAppUrl());
                                }
                            });
                            adView4Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(2).getUrlType(), adTypeNavList.get(2).getAppUrl());
                                }
                            });
                        } else if (staticsStyle == 4) {
                            /* -----------------------5 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_ad_view5, null);
                            ImageView adView5Img1 = blockView.findViewById(R.id.home_ad_view5_img1);
                            ImageView adView5Img2 = blockView.findViewById(R.id.home_ad_view5_img2);
                            ImageView adView5Img3 = blockView.findViewById(R.id.home_ad_view5_img3);
                            // A full-width image of 1080 * 180 / 750 = 259 px height, then two
                            // half-width images of 540 * 180 / 372 = 261 px each, on a 1080 px
                            // window.
                            LinearLayout.LayoutParams adView5ImgLayoutParams = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this), SPUtils.getWindowWidth(this) * 180 / 750);

                            LinearLayout.LayoutParams adView5ImgLayoutParamsSmall = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 2, SPUtils.getWindowWidth(this) / 2 * 180 / 372);

                            adView5Img1.setLayoutParams(adView5ImgLayoutParams);
                            adView5Img2.setLayoutParams(adView5ImgLayoutParamsSmall);
                            adView5Img3.setLayoutParams(adView5ImgLayoutParamsSmall);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView5Img1);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView5Img2);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView5Img3);
                            adView5Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(0).getUrlType(), adTypeNavList.get(0).getAppUrl());
                                }
                            });
                            adView5Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(1).getUrlType(), adTypeNavList.get(1).getAppUrl());
                                }
                            });
                            adView5Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(2).getUrlType(), adTypeNavList.get(2).getAppUrl());
                                }
                            });
                        } else if (staticsStyle == 5) {
                            /* -----------------------6 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_ad_view6, null);
                            // Four square quarter-width images: a 1080 px window gives 270 by 270
                            // px each.
                            ImageView adView6Img1 = (ImageView) blockView.findViewById(R.id.home_ad_view6_img1);
                            ImageView adView6Img2 = (ImageView) blockView.findViewById(R.id.home_ad_view6_img2);
                            ImageView adView6Img3 = (ImageView) blockView.findViewById(R.id.home_ad_view6_img3);
                            ImageView adView6Img4 = (ImageView) blockView.findViewById(R.id.home_ad_view6_img4);

                            LinearLayout.LayoutParams adView6ImgLayoutParams = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 4, SPUtils.getWindowWidth(this) / 4);

                            adView6Img1.setLayoutParams(adView6ImgLayoutParams);
                            adView6Img2.setLayoutParams(adView6ImgLayoutParams);
                            adView6Img3.setLayoutParams(adView6ImgLayoutParams);
                            adView6Img4.setLayoutParams(adView6ImgLayoutParams);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView6Img1);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView6Img2);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView6Img3);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(3).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView6Img4);
                            adView6Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(0).getUrlType(), adTypeNavList.get(0).getAppUrl());
                                }
                            });
                            adView6Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(1).getUrlType(), adTypeNavList.get(1).getAppUrl());
                                }
                            });
                            adView6Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(2).getUrlType(), adTypeNavList.get(2).getAppUrl());
                                }
                            });
                            adView6Img4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(3).getUrlType(), adTypeNavList.get(3).getAppUrl());
                                }
                            });
                        } else if (staticsStyle == 6) {
                            /* -----------------------7 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_ad_view7, null);
                            ImageView adView7Img1 = blockView.findViewById(R.id.home_ad_view7_img1);
                            ImageView adView7Img2 = blockView.findViewById(R.id.home_ad_view7_img2);
                            ImageView adView7Img3 = blockView.findViewById(R.id.home_ad_view7_img3);
                            ImageView adView7Img4 = blockView.findViewById(R.id.home_ad_view7_img4);
                            // Three sizes for a 1080 px window: the first image 540 wide by 540 *
                            // 360 / 372 = 522 px, the second 540 by 540 * 204 / 372 = 296 px, and
                            // the last two 270 by 270 * 150 / 183 = 221 px.
                            LinearLayout.LayoutParams adView7ImgLayoutParams = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 2, SPUtils.getWindowWidth(this) / 2 * 360 / 372);

                            LinearLayout.LayoutParams adView7ImgLayoutParams2 = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 2, SPUtils.getWindowWidth(this) / 2 * 204 / 372);

                            LinearLayout.LayoutParams adView7ImgLayoutParams3 = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 4, SPUtils.getWindowWidth(this) / 4 * 150 / 183);

                            adView7Img1.setLayoutParams(adView7ImgLayoutParams);
                            adView7Img2.setLayoutParams(adView7ImgLayoutParams2);
                            adView7Img3.setLayoutParams(adView7ImgLayoutParams3);
                            adView7Img4.setLayoutParams(adView7ImgLayoutParams3);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView7Img1);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView7Img2);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView7Img3);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(3).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView7Img4);
                            adView7Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(0).getUrlType(), adTypeNavList.get(0).getAppUrl());
                                }
                            });
                            adView7Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(1).getUrlType(), adTypeNavList.get(1).getAppUrl());
                                }
                            });
                            adView7Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(2).getUrlType(), adTypeNavList.get(2).getAppUrl());
                                }
                            });
                            adView7Img4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(3).getUrlType(), adTypeNavList.get(3).getAppUrl());
                                }
                            });
                        } else if (staticsStyle == 7) {
                            /* -----------------------8 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_ad_view8, null);
                            ImageView adView8Img1 = blockView.findViewById(R.id.home_ad_view8_img1);
                            ImageView adView8Img2 = blockView.findViewById(R.id.home_ad_view8_img2);
                            ImageView adView8Img3 = blockView.findViewById(R.id.home_ad_view8_img3);
                            ImageView adView8Img4 = blockView.findViewById(R.id.home_ad_view8_img4);
                            // For a 1080 px window, the first image is 540 by 522 px and the
                            // second is full width at 1080 * 180 / 750 = 259 px. The last two are
                            // 540 by 540 * 177 / 372 = 256 px.
                            LinearLayout.LayoutParams adView8ImgLayoutParams = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 2, SPUtils.getWindowWidth(this) / 2 * 360 / 372);

                            LinearLayout.LayoutParams adView8ImgLayoutParams2 = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this), SPUtils.getWindowWidth(this) * 180 / 750);

                            LinearLayout.LayoutParams adView8ImgLayoutParams3 = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 2, SPUtils.getWindowWidth(this) / 2 * 177 / 372);

                            adView8Img1.setLayoutParams(adView8ImgLayoutParams);
                            adView8Img2.setLayoutParams(adView8ImgLayoutParams2);
                            adView8Img3.setLayoutParams(adView8ImgLayoutParams3);
                            adView8Img4.setLayoutParams(adView8ImgLayoutParams3);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView8Img1);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView8Img2);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView8Img3);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(3).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView8Img4);
                            adView8Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(0).getUrlType(), adTypeNavList.get(0).getAppUrl());
                                }
                            });
                            adView8Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(1).getUrlType(), adTypeNavList.get(1).getAppUrl());
                                }
                            });
                            adView8Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(2).getUrlType(), adTypeNavList.get(2).getAppUrl());
                                }
                            });
                            adView8Img4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(3).getUrlType(), adTypeNavList.get(3).getAppUrl());
                                }
                            });
                        } else if (staticsStyle == 8) {
                            /* -----------------------9 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_ad_view9, null);
                            ImageView adView9Img1 = blockView.findViewById(R.id.home_ad_view9_img1);
                            ImageView adView9Img2 = blockView.findViewById(R.id.home_ad_view9_img2);
                            ImageView adView9Img3 = blockView.findViewById(R.id.home_ad_view9_img3);
                            ImageView adView9Img4 = blockView.findViewById(R.id.home_ad_view9_img4);
                            // Four half-width images of equal size, 540 by 313 px on a 1080 px
                            // window, the same ratio as style 1.
                            LinearLayout.LayoutParams adView9ImgLayoutParams = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 2, SPUtils.getWindowWidth(this) / 2 * 216 / 372);
                            adView9Img1.setLayoutParams(adView9ImgLayoutParams);
                            adView9Img2.setLayoutParams(adView9ImgLayoutParams);
                            adView9Img3.setLayoutParams(adView9ImgLayoutParams);
                            adView9Img4.setLayoutParams(adView9ImgLayoutParams);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView9Img1);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView9Img2);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView9Img3);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(adTypeNavList.get(3).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(adView9Img4);
                            adView9Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(0).getUrlType(), adTypeNavList.get(0).getAppUrl());
                                }
                            });
                            adView9Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(1).getUrlType(), adTypeNavList.get(1).getAppUrl());
                                }
                            });
                            adView9Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(2).getUrlType(), adTypeNavList.get(2).getAppUrl());
                                }
                            });
                            adView9Img4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adTypeNavList.get(3).getUrlType(), adTypeNavList.get(3).getAppUrl());
                                }
                            });
                        }

                        // Skips style values that matched no branch; only a built view gets the
                        // margin and is added.
                        if (blockView != null) {
                            LinearLayout.LayoutParams adViewLayoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            adViewLayoutParams.setMargins(0, 0, 0, spacing4);
                            blockView.setLayoutParams(adViewLayoutParams);
                            parentLayout.addView(blockView);
                        }
                        break;
                    // Text navigation bar styled from the block: background colour, alignment,
                    // font colour, font size and title. Tapping the bar leads to the block's url.
                    case "5":
                        final int spacing5 = autoBlock.getSpacing();
                        blockView = LayoutInflater.from(this).inflate(R.layout.home_text_navigation_view, null);
                        RelativeLayout.LayoutParams textNavParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        textNavParams.setMargins(0, 0, 0, spacing5);
                        blockView.setLayoutParams(textNavParams);
                        RelativeLayout navRl = blockView.findViewById(R.id.nav_rl);
                        TextView navTv = blockView.findViewById(R.id.nav_tv);
                        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known colour name;
                        // anything else throws IllegalArgumentException into the catch.
                        navRl.setBackgroundColor(Color.parseColor(autoBlock.getTextBgColor()));
                        // Alignment values other than left, center and right keep the layout's
                        // gravity; a null value throws NullPointerException in the string switch.
                        switch (autoBlock.getTextAlign()) {
                            case "left":
                                navTv.setGravity(Gravity.LEFT);
                                break;
                            case "center":
                                navTv.setGravity(Gravity.CENTER);
                                break;
                            case "right":
                                navTv.setGravity(Gravity.RIGHT);
                                break;
                        }
                        navTv.setTextColor(Color.parseColor(autoBlock.getTextFontColor()));
                        // The font value is parsed as an integer and applied in scaled pixels, the
                        // unit that TextView.setTextSize(float) uses. Non-numeric text throws
                        // NumberFormatException into the catch.
                        navTv.setTextSize(Integer.valueOf(autoBlock.getTextFont()));
                        navTv.setText(autoBlock.getTxtTitle());
                        navRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SPUtils.homeToPage(SPCustomActivity.this, autoBlock.getUrlType(), autoBlock.getAppUrl());
                            }
                        });
                        parentLayout.addView(blockView);
                        break;
                    // Activity block. activityType 0 shows the block's team products through
                    // home_product_view, and any other value shows a flash-sale strip with a
                    // countdown.
                    case "6":
                        if (autoBlock.getActivityType() == 0) {
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_product_view, null);
                            // Reuses the product layout but only its first tab, shown as a title
                            // when tabType is 1.
                            RelativeLayout productRl = blockView.findViewById(R.id.title_rl1);
                            TextView productTv = blockView.findViewById(R.id.title_tv1);
                            productTv.setText(autoBlock.getTabTitle());
                            if (autoBlock.getTabType() == 1) {
                                productRl.setVisibility(View.VISIBLE);
                            } else {
                                productRl.setVisibility(View.GONE);
                            }

                            RecyclerView productTeamRecyclerView = blockView.findViewById(R.id.product_recycler_view);
                            // Show type 0 gives a two-column grid, any other value a list, and
                            // both use divider_list_shape here. HomeActivityProductAdapter gets
                            // the same show type.
                            if (autoBlock.getShowType() == 0) {
                                productTeamRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                                Drawable drawable = getResources().getDrawable(R.drawable.divider_list_shape);
                                productTeamRecyclerView.addItemDecoration(new DividerGridItemDecoration(drawable));
                            } else {
                                productTeamRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                                Drawable drawable = getResources().getDrawable(R.drawable.divider_list_shape);
                                productTeamRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawable));
                            }
                            productTeamRecyclerView.setHasFixedSize(true);
                            productTeamRecyclerView.setNestedScrollingEnabled(false);

                            productTeamRecyclerView.setAdapter(new HomeActivityProductAdapter(this, autoBlock.getShowType()
                                    , autoBlock.getTeamGoodList()));
                        } else {
                            // Flash-sale strip: a title from the formatted start time, a
                            // countdown, an optional product scroll and a link to the full
                            // flash-sale screen.
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_auto_flash_sale, null);
                            TextView flashSaleTimeTv = blockView.findViewById(R.id.flash_time_tv);
                            CountdownView countdownView = blockView.findViewById(R.id.flash_countdown_view);
                            RelativeLayout moreFlashSale = blockView.findViewById(R.id.flash_more_rl);
                            SPProductScrollView productScrollView = blockView.findViewById(R.id.flash_sale_scroll_view);
                            flashSaleTimeTv.setText(autoBlock.getStartTimeFormat() + "点专场");

                            long startTime;
                            long endTime;
                            final List<SPFlashSale> list = autoBlock.getFlashSales();
                            // Times arrive in seconds and are scaled by 1000L, so the multiply is
                            // done in long and does not overflow int. With sales present, the
                            // window is the first sale's start to end. Otherwise it runs from the
                            // server time to the block's end time and the product strip is hidden.
                            if (list != null && list.size() > 0) {
                                startTime = list.get(0).getStartTime() * 1000L;
                                endTime = list.get(0).getEndTime() * 1000L;
                                // Only the sale list is handed to the scroll view; the countdown
                                // uses just the first sale's times.
                                productScrollView.setDataSource(list);
                                productScrollView.setVisibility(View.VISIBLE);
                            } else {
                                startTime = autoBlock.getServerTime() * 1000L;
                                endTime = autoBlock.getEndTime() * 1000L;
                                productScrollView.setVisibility(View.GONE);
                            }

                            // Counts the window's length rather than the time left from now: start
                            // 1000 s and end 4600 s give 3 600 000 ms, one hour.
                            countdownView.start(endTime - startTime);
                            // Copied to a final local so the anonymous listener can capture it,
                            // since blockView is a reassigned local.
                            final View finalBlockView = blockView;
                            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                @Override
                                public void onEnd(CountdownView cv) {
                                    // On expiry the strip hides, and initData refetches the page,
                                    // clearing parentLayout and rebuilding every block from the
                                    // new response.
                                    finalBlockView.setVisibility(View.GONE);
                                    initData();
                                }
                            });

                            moreFlashSale.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(SPCustomActivity.this, SPFlashSaleActivity.class));
                                }
                            });
                        }
                        // Shared tail for both activity types; blockView is non-null here because
                        // each branch inflates a view.
                        int spacing6 = autoBlock.getSpacing();

                        LinearLayout.LayoutParams productLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        productLayoutParams.setMargins(0, 0, 0, spacing6);
                        blockView.setLayoutParams(productLayoutParams);
                        parentLayout.addView(blockView);
                        break;
                    // Coupon grid: couponStyle "0" gives three columns, any other value two. The
                    // style string also goes to the adapter, which renders the block's nav
                    // entries.
                    case "7":
                        final int spacing7 = autoBlock.getSpacing();
                        blockView = LayoutInflater.from(this).inflate(R.layout.home_coupon_view, null);

                        LinearLayout.LayoutParams couponLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        couponLayoutParams.setMargins(0, 0, 0, spacing7);
                        blockView.setLayoutParams(couponLayoutParams);

                        RecyclerView couponRecycler = blockView.findViewById(R.id.coupon_recycler_view);
                        // equals is called on the style itself, so a null couponStyle throws
                        // NullPointerException into the catch.
                        if (autoBlock.getCouponStyle().equals("0")) {
                            couponRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                            Drawable drawable = getResources().getDrawable(R.drawable.divider_list_shape);
                            couponRecycler.addItemDecoration(new DividerGridItemDecoration(drawable));
                        } else {
                            couponRecycler.setLayoutManager(new GridLayoutManager(this, 2));
                            Drawable drawable = getResources().getDrawable(R.drawable.divider_list_shape);
                            couponRecycler.addItemDecoration(new DividerGridItemDecoration(drawable));
                        }
                        couponRecycler.setHasFixedSize(true);
                        couponRecycler.setNestedScrollingEnabled(false);
                        couponRecycler.setAdapter(new HomeAutoCouponAdapter(this, autoBlock.getCouponStyle()
                                , autoBlock.getAutoNavList()));
                        parentLayout.addView(blockView);
                        break;
                    // Search header, not a block view, so nothing is added to parentLayout and
                    // blockView stays null. Search style 0 or 1 picks the first or second field,
                    // and every other value picks the third.
                    case "8":
                        homeSearchView.setVisibility(View.VISIBLE);

                        if (autoBlock.getSearchStyle() == 0) {
                            searchKeyEt1.setVisibility(View.VISIBLE);
                            searchKeyEt2.setVisibility(View.GONE);
                            searchKeyEt3.setVisibility(View.GONE);
                        } else if (autoBlock.getSearchStyle() == 1) {
                            searchKeyEt1.setVisibility(View.GONE);
                            searchKeyEt2.setVisibility(View.VISIBLE);
                            searchKeyEt3.setVisibility(View.GONE);
                        } else {
                            searchKeyEt1.setVisibility(View.GONE);
                            searchKeyEt2.setVisibility(View.GONE);
                            searchKeyEt3.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Notice bar: an icon plus a TextSwitcher that cycles the block's notices
                    // every 3 s when there is more than one.
                    case "10":
                        final int spacing9 = autoBlock.getSpacing();
                        blockView = LayoutInflater.from(this).inflate(R.layout.home_notice_view, null);

                        LinearLayout.LayoutParams noticeLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        noticeLayoutParams.setMargins(0, 0, 0, spacing9);
                        blockView.setLayoutParams(noticeLayoutParams);
                        RelativeLayout noticeRl = blockView.findViewById(R.id.notice_rl);
                        ImageView noticeImg = blockView.findViewById(R.id.notice_img);
                        // Stored in the field so switcherRunnable and startFlipping can reach it;
                        // a later notice block overwrites it.
                        navSwitcher = blockView.findViewById(R.id.nav_switcher);
                        noticeRl.setBackgroundColor(Color.parseColor(autoBlock.getMsgBgColor()));
                        // setFactory must run before any setText, because the switcher swaps
                        // between two children the factory creates. Each child is single-line and
                        // ellipsized at the end, so long notices are cut instead of wrapping.
                        navSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                            @SuppressLint("ResourceType")
                            @Override
                            public View makeView() {
                                TextView textView = new TextView(SPCustomActivity.this);
                                textView.setSingleLine();
                                textView.setTextSize(Integer.valueOf(autoBlock.getTextFont()));
                                textView.setTextColor(Color.parseColor(autoBlock.getMsgFontColor()));
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                textView.setSingleLine();

                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                // Gravity CENTER places each child in the middle of the switcher's
                                // frame.
                                layoutParams.gravity = Gravity.CENTER;

                                textView.setLayoutParams(layoutParams);
                                // Padding is 25 raw pixels on each side, not scaled by screen
                                // density.
                                textView.setPadding(25, 0, 25, 0);

                                return textView;
                            }
                        });

                        // Published through the field for the flipper and the click listener.
                        noticeNavList = autoBlock.getAutoNavList();
                        // A single notice is shown at once and never flips, because startFlipping
                        // needs more than one entry. An empty list shows no text.
                        if (noticeNavList.size() == 1) {
                            navSwitcher.setText(noticeNavList.get(0).getNoticeInfo());
                            index = 0;
                        }

                        if (noticeNavList.size() > 1) {
                            // The first notice appears after 1 s, and startFlipping queues the
                            // first flip at 3 s, so entry 1 follows 2 s later.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    navSwitcher.setText(noticeNavList.get(0).getNoticeInfo());
                                    index = 0;
                                }
                            }, 1000);
                            // The slide animations play on each setText made after they are set,
                            // including the delayed first one.
                            navSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));
                            navSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top));

                            // The tap target follows what is shown: index % size is the entry the
                            // last flip displayed.
                            navSwitcher.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, noticeNavList.get(index % noticeNavList.size()).getUrlType()
                                            , noticeNavList.get(index % noticeNavList.size()).getAppUrl());
                                }
                            });
                            // Starts the 3000 ms cycle; any flip queued by an earlier notice block
                            // is removed first.
                            startFlipping();
                        }

                        // The icon loads for every notice block, whatever the number of entries.
                        Glide.with(this)
                                .load(SPUtils.getTotalUrl(autoBlock.getNoticePic()))
                                .asBitmap()
                                .fitCenter()
                                .placeholder(R.drawable.category_default)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(noticeImg);

                        parentLayout.addView(blockView);
                        break;
                    // News list under a title, rendered by HomeAutoNewsAdapter; the bottom margin
                    // is applied after the adapter is set.
                    case "12":
                        blockView = LayoutInflater.from(this).inflate(R.layout.home_news_view, null);
                        TextView newsTitleTv = blockView.findViewById(R.id.news_title_tv);
                        RecyclerView newsRecyclerView = blockView.findViewById(R.id.news_recycler_view);

                        newsTitleTv.setText(autoBlock.getNewTitle());
                        // Vertical list inside the outer scroll view; like the product lists, it
                        // turns nested scrolling off.
                        newsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                        Drawable drawable = getResources().getDrawable(R.drawable.divider_list_shape);
                        newsRecyclerView.addItemDecoration(new ListDividerItemDecoration(drawable));
                        newsRecyclerView.setHasFixedSize(true);
                        newsRecyclerView.setNestedScrollingEnabled(false);

                        List<SPNews> newsList = autoBlock.getNewsList();
                        newsRecyclerView.setAdapter(new HomeAutoNewsAdapter(this, newsList));

                        int spacing10 = autoBlock.getSpacing();
                        LinearLayout.LayoutParams newsParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        newsParams.setMargins(0, 0, 0, spacing10);
                        blockView.setLayoutParams(newsParams);
                        parentLayout.addView(blockView);
                        break;
                    // Product carousel: SPShopUtils.handleRecommendGoods groups the products into
                    // pages, and HomeRecommendAdapter shows each page.
                    case "13":
                        final int spacing11 = autoBlock.getSpacing();
                        blockView = LayoutInflater.from(this).inflate(R.layout.home_multicast_view, null);
                        LinearLayout.LayoutParams multiCastParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        multiCastParams.setMargins(0, 0, 0, spacing11);
                        blockView.setLayoutParams(multiCastParams);

                        TextView multiCastTv = blockView.findViewById(R.id.multi_title_tv);
                        ConvenientBanner multicastBanner = blockView.findViewById(R.id.multi_convenient_banner);

                        multicastBanner.setPageIndicator(new int[]{R.drawable.indicator_gray_shape,
                                R.drawable.indicator_red_shape});
                        multicastBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                        // The title shows only when nameShow is 1.
                        if (autoBlock.getNameShow() == 1) {
                            multiCastTv.setText(autoBlock.getTabTitle());
                            multiCastTv.setVisibility(View.VISIBLE);
                        } else {
                            multiCastTv.setVisibility(View.GONE);
                        }

                        List<SPProduct> allList = autoBlock.getProducts();
                        // A null or empty product list hides the banner, while the pages are still
                        // set below.
                        if (allList != null && allList.size() > 0) {
                            multicastBanner.setVisibility(View.VISIBLE);
                        } else {
                            multicastBanner.setVisibility(View.GONE);
                        }
                        List<List<SPProduct>> tuList = SPShopUtils.handleRecommendGoods(allList);
                        // With exactly one page, swiping and looping are turned off so that page
                        // stays in place; any other count, zero included, leaves both on.
                        multicastBanner.setManualPageable(tuList.size() != 1);
                        multicastBanner.setCanLoop(tuList.size() != 1);
                        multicastBanner.setPages(new CBViewHolderCreator() {
                            @Override
                            public HomeRecommendAdapter createHolder() {
                                return new HomeRecommendAdapter();
                            }
                        }, tuList);

                        parentLayout.addView(blockView);
                        break;
                    // Video block with a container sized from the window width.
                    case "14":
                        final int spacing12 = autoBlock.getSpacing();
                        blockView = LayoutInflater.from(this).inflate(R.layout.home_video_view, null);

                        LinearLayout.LayoutParams videoLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        videoLayoutParams.setMargins(0, 0, 0, spacing12);
                        blockView.setLayoutParams(videoLayoutParams);
                        LinearLayout videoViewLl = blockView.findViewById(R.id.video_view_ll);
                        SimpleVideoView simpleVideoView = blockView.findViewById(R.id.simple_video_view);
                        // 411:287 aspect: a 1080 px window gives 1080 * 287 / 411 = 754 px of
                        // height.
                        videoViewLl.setLayoutParams(new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)
                                , SPUtils.getWindowWidth(this) * 287 / 411));

                        // The video URL goes through getTotalUrl, while the cover image value is
                        // passed to the view as is.
                        simpleVideoView.setVideoUri(Uri.parse(SPUtils.getTotalUrl(autoBlock.getVideoUrl())));
                        simpleVideoView.setInitPicture(autoBlock.getVideoImg());
                        parentLayout.addView(blockView);
                        break;
                    // Article block. articleType 0 to 4 picks one of five layouts showing the
                    // block's title and content with one to three images from the nav entries.
                    // Other types add nothing.
                    case "15":
                        final int spacing13 = autoBlock.getSpacing();
                        final int articleStyle = autoBlock.getArticleType();
                        // Types 0 to 2 read entry 0, type 3 entries 0 and 1, and type 4 entries 0
                        // to 2, all without size checks.
                        final List<SPAutoNav> articleNavList = autoBlock.getAutoNavList();

                        if (articleStyle == 0) {
                            /* -----------------------1 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_chart_list_view1, null);
                            ImageView chartImg = blockView.findViewById(R.id.chart_list_img);
                            TextView chartTitleTv = blockView.findViewById(R.id.chart_list_title_tv);
                            TextView chartContentTv = blockView.findViewById(R.id.chart_list_content_tv);

                            // The image shows icon_product_null until the bitmap loads, like the
                            // other article styles.
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(chartImg);
                            chartTitleTv.setText(autoBlock.getTitle());
                            chartContentTv.setText(autoBlock.getContent());

                            LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            chartParams.setMargins(0, 0, 0, spacing13);
                            blockView.setLayoutParams(chartParams);
                        } else if (articleStyle == 1) {
                            /* -----------------------2 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_chart_list_view2, null);
                            ImageView chartImg = blockView.findViewById(R.id.chart_list_img);
                            TextView chartTitleTv = blockView.findViewById(R.id.chart_list_title_tv);
                            TextView chartContentTv = blockView.findViewById(R.id.chart_list_content_tv);

                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(chartImg);
                            chartTitleTv.setText(autoBlock.getTitle());
                            chartContentTv.setText(autoBlock.getContent());

                            LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            chartParams.setMargins(0, 0, 0, spacing13);
                            blockView.setLayoutParams(chartParams);
                        } else if (articleStyle == 2) {
                            /* -----------------------3 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_chart_list_view3, null);
                            ImageView chartImg = blockView.findViewById(R.id.chart_list_img);
                            TextView chartTitleTv = blockView.findViewById(R.id.chart_list_title_tv);
                            TextView chartContentTv = blockView.findViewById(R.id.chart_list_content_tv);
                            // Full-width image at 27:19, so a 1080 px window gives 1080 * 19 / 27
                            // = 760 px of height.
                            chartImg.setLayoutParams(new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this)
                                    , SPUtils.getWindowWidth(this) * 19 / 27));

                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(chartImg);
                            chartTitleTv.setText(autoBlock.getTitle());
                            chartContentTv.setText(autoBlock.getContent());

                            LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            chartParams.setMargins(0, 0, 0, spacing13);
                            blockView.setLayoutParams(chartParams);
                        } else if (articleStyle == 3) {
                            /* -----------------------4 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_chart_list_view4, null);
                            ImageView chartImg1 = blockView.findViewById(R.id.chart_list_img1);
                            ImageView chartImg2 = blockView.findViewById(R.id.chart_list_img2);
                            TextView chartTitleTv = blockView.findViewById(R.id.chart_list_title_tv);
                            TextView chartContentTv = blockView.findViewById(R.id.chart_list_content_tv);

                            // Two half-width images whose height is computed from the full width,
                            // 1080 * 19 / 54 = 380 px, which keeps the 27:19 ratio for each half.
                            LinearLayout.LayoutParams chartImgParams = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 2, SPUtils.getWindowWidth(this) * 19 / 54);
                            chartImg1.setLayoutParams(chartImgParams);
                            chartImg2.setLayoutParams(chartImgParams);

                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(chartImg1);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(chartImg2);
                            chartTitleTv.setText(autoBlock.getTitle());
                            chartContentTv.setText(autoBlock.getContent());

                            LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            chartParams.setMargins(0, 0, 0, spacing13);
                            blockView.setLayoutParams(chartParams);
                        } else if (articleStyle == 4) {
                            /* -----------------------5 -------------------------------*/
                            blockView = LayoutInflater.from(this).inflate(R.layout.home_chart_list_view5, null);
                            ImageView chartImg1 = blockView.findViewById(R.id.chart_list_img1);
                            ImageView chartImg2 = blockView.findViewById(R.id.chart_list_img2);
                            ImageView chartImg3 = blockView.findViewById(R.id.chart_list_img3);
                            TextView chartTitleTv = blockView.findViewById(R.id.chart_list_title_tv);
                            TextView chartContentTv = blockView.findViewById(R.id.chart_list_content_tv);

                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(0).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(chartImg1);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(1).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(chartImg2);
                            Glide.with(this)
                                    .load(SPUtils.getTotalUrl(articleNavList.get(2).getPic()))
                                    .asBitmap()
                                    .fitCenter()
                                    .placeholder(R.drawable.icon_product_null)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(chartImg3);
                            chartTitleTv.setText(autoBlock.getTitle());
                            chartContentTv.setText(autoBlock.getContent());

                            // The same 27:19 ratio at a third of the width: 360 wide by 1080 * 19
                            // / 81 = 253 px.
                            LinearLayout.LayoutParams chartImgParams = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(this) / 3, SPUtils.getWindowWidth(this) * 19 / 81);
                            chartImg1.setLayoutParams(chartImgParams);
                            chartImg2.setLayoutParams(chartImgParams);
                            chartImg3.setLayoutParams(chartImgParams);

                            LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            chartParams.setMargins(0, 0, 0, spacing13);
                            blockView.setLayoutParams(chartParams);
                        }

                        // The whole article view is one tap target leading to the block's url; the
                        // individual images have no listeners.
                        if (blockView != null) {
                            blockView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, autoBlock.getUrlType(), autoBlock.getAppUrl());
                                }
                            });

                            parentLayout.addView(blockView);
                        }
                        break;
                    // Rich text block rendering the block's HTML content in a WebView. It uses its
                    // own local view rather than blockView.
                    case "16":
                        final int spacing14 = autoBlock.getSpacing();
                        View richTextView = LayoutInflater.from(this).inflate(R.layout.home_rich_text_view, null);
                        LinearLayout.LayoutParams richTextParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        richTextParams.setMargins(0, 0, 0, spacing14);
                        richTextView.setLayoutParams(richTextParams);

                        WebView richTextWebView = richTextView.findViewById(R.id.rich_web_view);
                        // Only a non-empty colour string is parsed, so a block without one keeps
                        // the WebView's default background.
                        if (!SPStringUtils.isEmpty(autoBlock.getBgColor())) {
                            richTextWebView.setBackgroundColor(Color.parseColor(autoBlock.getBgColor()));
                        }
                        // A null base URL loads the HTML with about:blank as its base, so relative
                        // links in the content have nothing to resolve against.
                        richTextWebView.loadDataWithBaseURL(null, autoBlock.getContent(), "text/html", "utf-8", null);
                        richTextWebView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Any gesture ending in ACTION_UP navigates, including a scroll
                                // inside the WebView. Returning false leaves the event to the
                                // WebView's own handling as well.
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    SPUtils.homeToPage(SPCustomActivity.this, autoBlock.getUrlType(), autoBlock.getAppUrl());
                                }
                                return false;
                            }
                        });

                        parentLayout.addView(richTextView);
                        break;
                    // Single-line text bar. Background, colours, font and tap sit on the TextView
                    // itself, and left or right alignment keeps the text vertically centred.
                    case "17":
                        final int spacing15 = autoBlock.getSpacing();
                        View singleTextView = LayoutInflater.from(this).inflate(R.layout.home_single_text_view, null);
                        LinearLayout.LayoutParams singleTextParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        singleTextParams.setMargins(0, 0, 0, spacing15);
                        singleTextView.setLayoutParams(singleTextParams);

                        TextView singleNavTv = singleTextView.findViewById(R.id.single_tv);
                        switch (autoBlock.getTextAlign()) {
                            case "left":
                                singleNavTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                break;
                            case "center":
                                singleNavTv.setGravity(Gravity.CENTER);
                                break;
                            case "right":
                                singleNavTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }

                        // Both colours go through Color.parseColor, so an unparsable value throws
                        // into the catch before the text is set.
                        singleNavTv.setBackgroundColor(Color.parseColor(autoBlock.getTextBgColor()));
                        singleNavTv.setTextColor(Color.parseColor(autoBlock.getTextFontColor()));
                        singleNavTv.setTextSize(Integer.valueOf(autoBlock.getTextFont()));
                        singleNavTv.setText(autoBlock.getTxtTitle());
                        singleNavTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SPUtils.homeToPage(SPCustomActivity.this, autoBlock.getUrlType(), autoBlock.getAppUrl());
                            }
                        });
                        parentLayout.addView(singleTextView);
                        break;
                    // Nearby stores: shows the saved location text and, when a saved position
                    // exists, fetches shops within the block's search radius.
                    case "18":
                        final int spacing16 = autoBlock.getSpacing();
                        View storeView = LayoutInflater.from(this).inflate(R.layout.home_store_view, null);
                        LinearLayout.LayoutParams storeParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        storeParams.setMargins(0, 0, 0, spacing16);
                        storeView.setLayoutParams(storeParams);

                        TextView storeTitleTv = storeView.findViewById(R.id.store_title_tv);
                        TextView locationAddressTv = storeView.findViewById(R.id.location_address_tv);
                        // Final so the asynchronous success callback can attach the adapter once
                        // the shop list arrives.
                        final RecyclerView storeRecyclerView = storeView.findViewById(R.id.store_recycler_view);
                        storeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                        Drawable storeDrawable = getResources().getDrawable(R.drawable.divider_list_shape);
                        storeRecyclerView.addItemDecoration(new ListDividerItemDecoration(storeDrawable));
                        storeRecyclerView.setHasFixedSize(true);
                        storeRecyclerView.setNestedScrollingEnabled(false);
                        storeTitleTv.setText(autoBlock.getTopTitle());
                        // Shows the value stored under "location_key", as it stands.
                        locationAddressTv.setText(SPSaveData.getString(this, "location_key"));

                        // All three saved values must be non-empty. Otherwise no request is made
                        // and the list stays without an adapter, showing no rows.
                        if (!SPStringUtils.isEmpty(SPSaveData.getString(this, "longitude"))
                                && !SPStringUtils.isEmpty(SPSaveData.getString(this, "latitude"))
                                && !SPStringUtils.isEmpty(SPSaveData.getString(this, "province"))) {
                            RequestParams params = new RequestParams();
                            params.put("lng", SPSaveData.getString(this, "longitude"));
                            params.put("lat", SPSaveData.getString(this, "latitude"));
                            params.put("province", SPSaveData.getString(this, "province"));
                            // The block's radius is sent as the search_radius parameter alongside
                            // the saved coordinates and province.
                            params.put("search_radius", autoBlock.getSearchRadius());

                            // Asynchronous: the view is already in parentLayout when the response
                            // arrives, and only then is the adapter attached. A failure just shows
                            // a toast.
                            SPHomeRequest.getShopList(params, new SPSuccessListener() {
                                @Override
                                public void onResponse(String msg, Object response) {
                                    // Raw List cast; the elements are passed unchecked to
                                    // HomeAutoStoreAdapter in whatever type the request delivered.
                                    List storeList = (List) response;
                                    HomeAutoStoreAdapter storeAdapter = new HomeAutoStoreAdapter(SPCustomActivity.this, storeList);
                                    storeRecyclerView.setAdapter(storeAdapter);
                                }
                            }, new SPFailureListener() {
                                @Override
                                public void onResponse(String errorMsg, int errorCode) {
                                    showFailedToast(errorMsg);
                                }
                            });
                        }

                        parentLayout.addView(storeView);
                        break;
                    // Unknown block types produce no view and the loop moves on.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Logs the stack trace, then toasts the message; e.getMessage() can be null for some
            // exceptions.
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    /**
     * Schedules the next flip 3000 ms out, only when the notice list has more than one entry.
     * Removing any queued copy first means repeated calls never stack several pending flips.
     * Called before any notice block has set noticeNavList, it throws NullPointerException.
     */
    public void startFlipping() {
        if (noticeNavList.size() > 1) {
            handler.removeCallbacks(switcherRunnable);
            // Set before posting, because switcherRunnable checks it and stops without
            // rescheduling while it is false.
            isFlipping = true;
            handler.postDelayed(switcherRunnable, 3000);
        }
    }

    /**
     * Handles the header views registered in initEvent; other ids fall through the switch with no
     * effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // All three search fields lead to the same search screen.
            case R.id.search_key_et1:
            case R.id.search_key_et2:
            case R.id.search_key_et3:
                startActivity(new Intent(SPCustomActivity.this, SPSearchCommonActivity.class));
                break;
            case R.id.image_left:
                // Runtime camera permission check from API 23 on; older versions grant it at
                // install. A missing grant requests it with code 101 and returns, so the scanner
                // does not open on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] perms = {Manifest.permission.CAMERA};
                    // Returns on the first permission not granted; with the single camera entry,
                    // that is one check.
                    for (String perm : perms) {
                        if (checkSelfPermission(perm)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(perms, 101);
                            return;
                        }
                    }
                }
                startActivity(new Intent(this, CaptureActivity.class));
                break;
            case R.id.image_right:
                // Without a login, shows the not-logged-in toast and goes to the login page with
                // "Home", instead of the message centre.
                if (!SPMobileApplication.getInstance().isLogined()) {
                    showToastUnLogin();
                    toLoginPage("Home");
                    return;
                }
                startActivity(new Intent(this, SPMessageCenterActivity.class));
                break;
            case R.id.to_top_img:
                // Jumps to the top without animation and hides the button straight away rather
                // than waiting for the scroll listener.
                homeAutoScrollView.scrollTo(0, 0);
                toTopImg.setVisibility(View.GONE);
                break;
        }
    }
}
