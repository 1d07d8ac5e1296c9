/*
 * Region picker that walks four levels, province to town, fetching each level's list from the
 * server by the region picked one level up. mChosen holds one pick per level, with index equal to
 * level, and mLevel is the level on screen. loadLevel changes the list and the level only on
 * success, and showTabs redraws the tabs from them. Returning the picks needs at least three of
 * them.
 */
package com.telrolin.shop.activity.person.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.person.SPRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a region level by level: province, city, district, town. The tabs show what is chosen and
 * go back to their level; btn_back steps one level back; btn_right (or picking a town) returns the
 * chosen regions as extra "regions" (at least down to the district).
 */
public class SPCitySelectActivity extends SPBaseActivity {

    /**
     * Tab order matches level numbers 0 to 3, so a tab's index is the level it loads.
     */
    private static final int[] TABS = {R.id.rb_province, R.id.rb_city, R.id.rb_district, R.id.rb_town};

    ListView dataListView;

    private final ArrayList<SPRegion> mChosen = new ArrayList<>();
    private List<SPRegion> mRegions = new ArrayList<>();
    private int mLevel;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.title_city_select));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        mAdapter = new ArrayAdapter<>(this, R.layout.item_region);
        dataListView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picks at this level and deeper are dropped first: with [P, C, D] and level 1 on
                // screen, picking C2 leaves [P, C2].
                mChosen.subList(mLevel, mChosen.size()).clear();
                mChosen.add(mRegions.get(position));
                // A town pick at the last level returns at once; at other levels the next level
                // loads.
                if (mLevel == TABS.length - 1) {
                    confirm();
                } else {
                    loadLevel(mLevel + 1);
                }
            }
        });
    }

    @Override
    public void initData() {
        loadLevel(0);
    }

    /** Lists the regions of a level under the one chosen above it. */
    private void loadLevel(final int level) {
        // Provinces use parent id 0; every deeper level uses the id of the pick one level up.
        String parentID = level == 0 ? "0" : mChosen.get(level - 1).getId();
        SPPersonRequest.getRegionsWithParentID(parentID, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                // Level and list change only here, so a failed load keeps the previous list on
                // screen.
                mLevel = level;
                mRegions = (List<SPRegion>) obj;
                mAdapter.clear();
                for (SPRegion region : mRegions) {
                    mAdapter.add(region.getName());
                }
                showTabs();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errorMsg, int errorCode) {
                showFailedToast(errorMsg);
            }
        });
    }

    private void showTabs() {
        for (int i = 0; i < TABS.length; i++) {
            RadioButton tab = (RadioButton) findViewById(TABS[i]);
            // Tabs show up to one past the picks: with two picks, tabs 0 to 2 are visible and tab
            // 2 shows the choose prompt.
            tab.setVisibility(i <= mChosen.size() ? View.VISIBLE : View.GONE);
            tab.setText(i < mChosen.size() ? mChosen.get(i).getName() : getString(R.string.city_select_choose));
            tab.setChecked(i == mLevel);
        }
    }

    private void confirm() {
        // Fewer than three picks means no district yet, so nothing is returned.
        if (mChosen.size() < 3) {
            showToast(getString(R.string.city_select_incomplete));
            return;
        }
        Intent data = new Intent();
        data.putExtra("regions", mChosen);
        setResult(RESULT_OK, data);
        finish();
    }

    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            if (mLevel == 0) {
                finish();
            } else {
                // Back steps one level up without touching the picks; the next item click trims
                // them.
                loadLevel(mLevel - 1);
            }
        } else if (id == R.id.btn_right) {
            confirm();
        } else {
            // A tab loads its own level; tabs past the picks are hidden, so a visible tab's parent
            // pick exists.
            for (int i = 0; i < TABS.length; i++) {
                if (TABS[i] == id) {
                    loadLevel(i);
                }
            }
        }
    }
}
