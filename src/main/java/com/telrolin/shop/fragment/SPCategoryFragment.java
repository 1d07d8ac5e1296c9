/*
 * Shows a two-pane category browser. loadCategories fetches the list for id 0 into mCategories,
 * then select fetches the children of the chosen entry into mSubCategories. Both lists are changed
 * in place because the two CategoryAdapters hold them as their data. mSelected is shared by
 * select, the late-reply check and the left adapter's colouring, and it survives reloads, so a
 * refresh keeps the same entry chosen when it still exists. Loading runs whenever the tab becomes
 * visible, through onResume or onHiddenChanged.
 */
package com.telrolin.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPSearchCommonActivity;
import com.telrolin.shop.activity.shop.SPProductListActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.SPCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类 tab: the top-level categories on the left, the chosen one's sub-categories on the right; a
 * sub-category opens its goods list. The search bar opens the search page.
 */
public class SPCategoryFragment extends SPBaseFragment {

    private ListView mLeftLv;
    private GridView mSubGv;
    private List<SPCategory> mCategories = new ArrayList<>();
    private List<SPCategory> mSubCategories = new ArrayList<>();
    private CategoryAdapter mLeftAdapter;
    private CategoryAdapter mSubAdapter;
    /**
     * Index into mCategories of the chosen entry; it starts at 0, so the first category is chosen
     * after the first load.
     */
    private int mSelected;

    public static SPCategoryFragment newInstance() {
        return new SPCategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // init runs here rather than in lazyInit, so the adapters exist before onResume can
        // trigger a load.
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initSubView(View view) {
        mLeftLv = (ListView) view.findViewById(R.id.category_left_lv);
        mSubGv = (GridView) view.findViewById(R.id.category_sub_gv);
        mLeftAdapter = new CategoryAdapter(mCategories, R.layout.item_category_left, true);
        mSubAdapter = new CategoryAdapter(mSubCategories, R.layout.item_category_sub, false);
        mLeftLv.setAdapter(mLeftAdapter);
        mSubGv.setAdapter(mSubAdapter);
        view.findViewById(R.id.category_search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SPSearchCommonActivity.class));
            }
        });
    }

    @Override
    public void initEvent() {
        mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        mSubGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SPProductListActivity.class);
                // The sub-category's id goes to the goods list as the int extra category_id.
                intent.putExtra("category_id", mSubCategories.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
    }

    /** SPMainActivity also calls it by hand, while the tab is still hidden, maybe before the view exists. */
    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab skips the load; onHiddenChanged loads it when it is shown.
        if (!isHidden()) {
            loadCategories();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadCategories();
        }
    }

    /** Reloads the categories of the shown tab (none before its view exists). */
    private void loadCategories() {
        if (mLeftAdapter == null) {
            return;
        }
        SPShopRequest.getCategory(0, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                mCategories.clear();
                mCategories.addAll((List<SPCategory>) response);
                mLeftAdapter.notifyDataSetChanged();
                if (!mCategories.isEmpty()) {
                    // Clamps the old choice into the new list and reloads that entry's
                    // sub-categories, e.g. mSelected 5 with 3 categories selects index 2.
                    select(Math.min(mSelected, mCategories.size() - 1));
                }
            }
        }, new Failure());
    }

    /** Marks the category at position as chosen and shows its sub-categories, unless another is chosen by then. */
    private void select(final int position) {
        // mSelected is set before the request so that a later tap overrides this one and the left
        // list recolours at once.
        mSelected = position;
        mLeftAdapter.notifyDataSetChanged();
        SPShopRequest.getCategory(mCategories.get(position).getId(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // Drops a late reply: taps on 1 then 3 leave mSelected at 3, so if the reply for 1
                // arrives last it is ignored instead of replacing the sub-categories of 3.
                if (position != mSelected) {
                    return;
                }
                mSubCategories.clear();
                mSubCategories.addAll((List<SPCategory>) response);
                mSubAdapter.notifyDataSetChanged();
            }
        }, new Failure());
    }

    /**
     * Failures here only toast; this tab shows no refresh spinner to stop.
     */
    private class Failure extends SPFailureListener {
        @Override
        public void onResponse(String msg, int errorCode) {
            showFailedToast(msg);
        }
    }

    /** Category names; on the left the chosen one is white with red text. */
    private class CategoryAdapter extends ArrayAdapter<SPCategory> {

        private final boolean mLeft;

        CategoryAdapter(List<SPCategory> categories, int layout, boolean left) {
            // ArrayAdapter keeps the given list as its data, and its getView fills a TextView root
            // from the row layout, which the cast below relies on.
            super(getActivity(), layout, categories);
            mLeft = left;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) super.getView(position, convertView, parent);
            // The text is set from getName, replacing the toString text ArrayAdapter would show.
            textView.setText(getItem(position).getName());
            if (mLeft) {
                // Rows other than the chosen one get a grey background and dark text; the
                // sub-category grid is left uncoloured.
                textView.setBackgroundColor(position == mSelected ? Color.WHITE : Color.parseColor("#f5f5f5"));
                textView.setTextColor(Color.parseColor(position == mSelected ? "#e23435" : "#222222"));
            }
            return textView;
        }
    }
}
