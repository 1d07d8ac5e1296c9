/*
 * Inflates its layout into itself and sends both the search button and every editor action on the
 * field to search(). search() hands the trimmed text, which may be empty, to the listener. Without
 * a listener, both actions do nothing.
 */
package com.telrolin.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrolin.shop.R;

/**
 * 搜索框: a keyword field and a search button; the button or the keyboard's search key hands the
 * trimmed keyword to the listener.
 */
public class SPSearchView extends LinearLayout {

    public interface SPSearchViewListener {
        void onSearch(String key);
    }

    private EditText mSearchEt;
    /**
     * Holds a single listener; setting another one replaces it.
     */
    private SPSearchViewListener mListener;

    public SPSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        mSearchEt = (EditText) findViewById(R.id.search_et);
        findViewById(R.id.search_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                // Returns true for every editor action, not just search, so the field's default
                // handling of those actions does not run.
                return true;
            }
        });
    }

    public void setSearchViewListener(SPSearchViewListener listener) {
        mListener = listener;
    }

    private void search() {
        if (mListener != null) {
            mListener.onSearch(mSearchEt.getText().toString().trim());
        }
    }
}
