/*
 * Lets the user edit a nickname and hands the edited text back to the calling screen. The current
 * nickname arrives in the "value" extra and is placed in the text field. On confirm, the field's
 * text is returned under the same "value" key with RESULT_OK, and the screen closes. A text
 * watcher keeps the confirm button disabled while the field is empty.
 */
package com.telrolin.shop.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;

public class SPChangeNickNameActivity extends SPBaseActivity implements View.OnClickListener{

    @BindView(R.id.nick_name_et)
    EditText nickNameEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true,true, getString(R.string.change_nickname_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spchange_nickname);
        // Binding happens before init() so the annotated view fields are already set when any
        // setup code touches them.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Ties the confirm button's enabled state to the field's length: zero disables it, and any
     * other length enables it, even a single space, because the text is not trimmed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(editable.length() == 0){
              confirmTv.setEnabled(false);
            }else {
                confirmTv.setEnabled(true);
            }
        }
    };

    @Override
    public void initEvent() {
        nickNameEt.addTextChangedListener(textWatcher);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String nickName = getIntent().getStringExtra("value");
        nickNameEt.setText(nickName);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_tv) {
            String nickName = nickNameEt.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("value", nickName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void initSubViews() {

    }
}
