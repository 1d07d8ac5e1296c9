/*
 * Shows one goods on three pages: the goods itself, its HTML description and its comments, reached
 * by tabs or by swiping. initData asks SPShopRequest.getGoodsDetail for the goodsID extra and
 * stores the goods, gallery, comment summary, delivery address, activity list, collect flag and
 * description from the response. It then maps every spec key to its price model, preselects the
 * specs of the itemID extra, and only then sets the pager adapter. The pages read that state back
 * from the activity, ContentFragment through goodsContent and CommentFragment through getProduct,
 * so no page is created before the load succeeds. A page change recolors the tabs, a tab tap moves
 * the pager, and hideTitle, showTitle and shareView are public for outside callers.
 */
package com.telrolin.shop.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.SPProductDetailCommentAdapter;
import com.telrolin.shop.fragment.SPProductInfoFragment;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.SPSpecPriceModel;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.model.shop.SPActivity;
import com.telrolin.shop.model.shop.SPCommentTitleModel;
import com.telrolin.shop.model.shop.SPGoodsComment;
import com.telrolin.shop.model.shop.SPProductSpec;
import com.telrolin.shop.widget.NoScrollViewPager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods page (extras goodsID, optional itemID preselects that spec): loads the goods, then
 * pages through the goods (SPProductInfoFragment), its description and its comments.
 */
public class SPProductDetailActivity extends SPBaseActivity implements View.OnClickListener {

    public NoScrollViewPager contentViewPager;
    public View pagerTab;
    public View titleTv;
    /**
     * Tab views in page order (goods, description, comments), so a tab's index is its page.
     */
    private TextView[] tabs;

    private SPProduct product;
    private List<String> imgUrls;
    /**
     * selectSpecMap maps a spec group name to the chosen spec id, and specPriceMap maps a spec key
     * (spec ids joined by "_") to its price model. The getters return these same maps, so a
     * caller's changes show here.
     */
    private final Map<String, String> selectSpecMap = new HashMap<>();
    private final Map<String, SPSpecPriceModel> specPriceMap = new HashMap<>();
    private SPCommentTitleModel commentTitleModel;
    private SPConsigneeAddress consigneeAddress;
    /**
     * Holds an empty list until the load replaces it with the response's "activity" value.
     */
    private List<SPActivity> activityList = new ArrayList<>();
    /**
     * The response's is_collect value, or 0 when the key is absent.
     */
    private int collect;
    private String goodsContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.product_detail_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spproduct_detail);
        init();
    }

    @Override
    public void initSubViews() {
        contentViewPager = (NoScrollViewPager) findViewById(R.id.content_view_pager);
        pagerTab = findViewById(R.id.detail_tab_ll);
        titleTv = findViewById(R.id.detail_title_tv);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_goods_tv), (TextView) findViewById(R.id.tab_content_tv),
                (TextView) findViewById(R.id.tab_comment_tv)};
    }

    @Override
    public void initEvent() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        contentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    // The tab of the selected page turns red, and the others go back to the
                    // default font color.
                    tabs[i].setTextColor(getResources().getColor(i == position ? R.color.red : R.color.color_font_333));
                }
            }
        });
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPShopRequest.getGoodsDetail(getIntent().getStringExtra("goodsID"), new SPSuccessListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                JSONObject detail = (JSONObject) response;
                // opt returns null for an absent key, so any of these fields may be null, while
                // optInt gives 0 and optString an empty string instead. The values are taken as
                // model objects already stored in the JSONObject.
                product = (SPProduct) detail.opt("goods");
                imgUrls = (List<String>) detail.opt("gallery");
                commentTitleModel = (SPCommentTitleModel) detail.opt("comment");
                consigneeAddress = (SPConsigneeAddress) detail.opt("consignee");
                activityList = (List<SPActivity>) detail.opt("activity");
                collect = detail.optInt("is_collect");
                goodsContent = detail.optString("goods_content");
                // Every spec key of the goods is registered before selectItem runs, because
                // selectItem searches specPriceMap.
                for (SPSpecPriceModel model : product.getSpecPriceModels()) {
                    specPriceMap.put(model.getKey(), model);
                }
                // A null or unknown itemID matches no model, so no spec is preselected.
                selectItem(getIntent().getStringExtra("itemID"));
                // The adapter is set only now, after every field above is filled, because the
                // pages read them.
                contentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Gives a new fragment per position; FragmentPagerAdapter calls getItem
                        // only when that position has no fragment yet.
                        return position == 0 ? new SPProductInfoFragment() : position == 1 ? new ContentFragment() : new CommentFragment();
                    }

                    @Override
                    public int getCount() {
                        return 3;
                    }
                });
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    /** Chooses the spec values of the spec goods itemId (none when it is not one of this goods'). */
    private void selectItem(String itemId) {
        // The model whose item id, as a string, equals itemId has its key split into spec ids, and
        // every group holding one of those ids gets it. With key "3_7", a color group {3, 4} and a
        // size group {7, 8}, the choice becomes color 3 and size 7.
        for (SPSpecPriceModel model : specPriceMap.values()) {
            if (String.valueOf(model.getItemId()).equals(itemId)) {
                List<String> ids = Arrays.asList(model.getKey().split("_"));
                for (Map.Entry<String, List<SPProductSpec>> group : product.getSpecGroupMap().entrySet()) {
                    for (SPProductSpec spec : group.getValue()) {
                        if (ids.contains(spec.getId())) {
                            selectSpecMap.put(group.getKey(), spec.getId());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // indexOf finds which tab was tapped; only the three tabs use this listener, so the index
        // is always a page.
        scrollPosition(Arrays.asList(tabs).indexOf(v));
    }

    public void scrollPosition(int position) {
        contentViewPager.setCurrentItem(position);
    }

    public SPProduct getProduct() {
        return product;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public Map<String, List<SPProductSpec>> getSpecGroupMap() {
        // Valid only after the load, because product is null until then.
        return product.getSpecGroupMap();
    }

    public Map<String, String> getSelectSpecMap() {
        return selectSpecMap;
    }

    public Map<String, SPSpecPriceModel> getSpecPriceMap() {
        return specPriceMap;
    }

    public SPCommentTitleModel getCommentTitleModel() {
        return commentTitleModel;
    }

    public SPConsigneeAddress getConsigneeAddress() {
        return consigneeAddress;
    }

    public List<SPActivity> getActivityList() {
        return activityList;
    }

    public int getCollect() {
        return collect;
    }

    /** Hides the title bar and the tabs (the video in landscape). */
    public void hideTitle() {
        ((View) findViewById(R.id.title_txtv).getParent()).setVisibility(View.GONE);
        pagerTab.setVisibility(View.GONE);
    }

    public void showTitle() {
        ((View) findViewById(R.id.title_txtv).getParent()).setVisibility(View.VISIBLE);
        // Shows the title bar and the tabs again, undoing hideTitle.
        pagerTab.setVisibility(View.VISIBLE);
    }

    /** Shares the goods through the share SDK. */
    public void shareView() {
        // Shares a web link built from the goods id, titled with the goods name and described by
        // the goods remark.
        UMWeb web = new UMWeb(String.format("http://www.shop.example//index.php?m=Mobile&c=Goods&a=goodsInfo&id=%s", product.getGoodsId()));
        web.setTitle(product.getGoodsName());
        web.setDescription(product.getGoodsRemark());
        // The first gallery image becomes the thumbnail, but only when the gallery has one.
        if (imgUrls.size() > 0) {
            web.setThumb(new UMImage(this, imgUrls.get(0)));
        }
        // The share panel offers four targets. Success and error each show a toast, while start
        // and cancel do nothing.
        new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        showToast(getString(R.string.product_share_done));
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable t) {
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                    }
                }).open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the fragment's own requests (the delivery address) come through here
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The goods description (HTML). */
    public static class ContentFragment extends Fragment {
        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The WebView is built in code. With a null base URL the description is loaded as
            // utf-8 HTML, and an absent goods_content leaves the page blank; the host activity
            // must be a SPProductDetailActivity.
            WebView webView = new WebView(getActivity());
            webView.loadDataWithBaseURL(null, ((SPProductDetailActivity) getActivity()).goodsContent, "text/html", "utf-8", null);
            return webView;
        }
    }

    /** All comments of the goods. */
    public static class CommentFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final RecyclerView commentRv = new RecyclerView(getActivity());
            commentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            final SPProductDetailCommentAdapter adapter = new SPProductDetailCommentAdapter(getActivity());
            // The adapter starts empty and is filled when the comment request returns; on failure
            // the list stays empty.
            commentRv.setAdapter(adapter);
            // getProduct is non-null here because the pager, and so this fragment, is created only
            // after the goods has loaded.
            SPShopRequest.getGoodsCommentWithGoodsID(((SPProductDetailActivity) getActivity()).getProduct().getGoodsId(), 0, 0,
                    new SPSuccessListener() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onResponse(String msg, Object response) {
                            adapter.setData((List<SPGoodsComment>) response, 0);
                        }
                    }, new SPFailureListener() {
                        @Override
                        public void onResponse(String msg, int errorCode) {
                        }
                    });
            return commentRv;
        }
    }
}
