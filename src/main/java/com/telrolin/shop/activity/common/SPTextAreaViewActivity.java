/*
 * Edits one text with a live length counter. The starting text comes from extra "value" and input
 * is capped at extra "limit" characters. The button returns the text as "value" with RESULT_OK.
 */
package com.telrolin.shop.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrolin.shop.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A text of at most "limit" characters (default 100), e.g. the buyer's message: starts with extra
 * "value" and hands the text back as "value".
 */
public class SPTextAreaViewActivity extends SPBaseActivity {

    @BindView(R.id.value_et)
    EditText valueEt;
    @BindView(R.id.limit_tv)
    TextView limitTv;

    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.order_message_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_area_view);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        // A missing extra falls back to 100 characters.
        limit = getIntent().getIntExtra("limit", 100);
        // The length filter also applies to setText, so a longer starting value is cut to the
        // limit.
        valueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
    }

    @Override
    public void initEvent() {
        valueEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is typed length over limit: 12 characters with the default limit
                // reads 12/100.
                limitTv.setText(s.length() + "/" + limit);
            }
        });
    }

    @Override
    public void initData() {
        String value = getIntent().getStringExtra("value");
        // Null becomes empty, so the counter starts at 0/limit.
        valueEt.setText(value == null ? "" : value);
        limitTv.setText(valueEt.length() + "/" + limit);
    }

    public void onButtonClick(View view) {
        // Any click wired to this handler returns the text and closes the screen.
        setResult(RESULT_OK, new Intent().putExtra("value", valueEt.getText().toString()));
        finish();
    }
}
