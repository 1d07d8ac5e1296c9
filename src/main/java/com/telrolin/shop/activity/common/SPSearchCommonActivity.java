/*
 * Search entry screen with a history of past keys. mKeys is the adapter's backing list and also
 * what is saved to SPSaveData as a JSON array. Every change goes through saveKeys, which saves the
 * list and refreshes it. A search moves its key to the front and opens the product list with extra
 * searchKey.
 */
package com.telrolin.shop.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soubao.tpshop.utils.SPStringUtils;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.shop.SPProductListActivity;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.widget.SPSearchView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 搜索: a keyword opens the product list for it and goes to the top of the search history (kept in
 * SPSaveData); tapping a history key searches it again; the delete button clears the history.
 */
public class SPSearchCommonActivity extends SPBaseActivity {

    private static final String HISTORY_KEY = "search_key_history";

    @BindView(R.id.search_delete_btn)
    TextView deleteBtn;
    @BindView(R.id.search_key_layout)
    LinearLayout buttonGallery;
    @BindView(R.id.search_key_list)
    ListView searchKeyList;
    @BindView(R.id.search_view)
    SPSearchView searchView;

    /**
     * The adapter wraps this same list, so edits appear after notifyDataSetChanged.
     */
    private List<String> mKeys = new ArrayList<>();
    private ArrayAdapter<String> mKeyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.search_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spsearch_common);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        mKeyAdapter = new ArrayAdapter<>(this, R.layout.item_search_key, mKeys);
        searchKeyList.setAdapter(mKeyAdapter);
    }

    @Override
    public void initEvent() {
        searchView.setSearchViewListener(new SPSearchView.SPSearchViewListener() {
            @Override
            public void onSearch(String key) {
                search(key);
            }
        });
        searchKeyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history tap runs the same path, so the tapped key also moves to the front.
                search(mKeys.get(position));
            }
        });
    }

    @Override
    public void initData() {
        String saved = SPSaveData.getString(this, HISTORY_KEY);
        try {
            // No saved history reads as an empty array.
            JSONArray keys = new JSONArray(saved == null ? "[]" : saved);
            for (int i = 0; i < keys.length(); i++) {
                mKeys.add(keys.getString(i));
            }
        } catch (JSONException e) {
            // Malformed saved text drops the whole history, including keys read before the error.
            mKeys.clear();
        }
        showKeys();
    }

    /**
     * Only the delete button acts; the cleared list is saved at once.
     */
    public void onButtonClick(View view) {
        if (view.getId() == R.id.search_delete_btn) {
            mKeys.clear();
            saveKeys();
        }
    }

    private void search(String key) {
        // Null, empty or blank keys are refused with a message and not saved.
        if (SPStringUtils.isEmpty(key)) {
            showToast(getString(R.string.search_empty_key));
            return;
        }
        // Removing before inserting keeps keys unique with the most recent first: history [a, b,
        // c] searched for b becomes [b, a, c].
        mKeys.remove(key);
        mKeys.add(0, key);
        saveKeys();
        Intent intent = new Intent(this, SPProductListActivity.class);
        intent.putExtra("searchKey", key);
        startActivity(intent);
    }

    private void saveKeys() {
        // The whole list is rewritten on each save.
        SPSaveData.putValue(this, HISTORY_KEY, new JSONArray(mKeys).toString());
        showKeys();
    }

    private void showKeys() {
        mKeyAdapter.notifyDataSetChanged();
        // The history area hides when there are no keys.
        buttonGallery.setVisibility(mKeys.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
