/*
 * Message detail screen: it reads the record id from the launching intent, asks the server for
 * that message and fills in the title, time and content. A failed request shows the error and
 * closes the screen.
 */
package com.telrolin.shop.activity.person.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.model.SPMessageList;

public class SPMessageDetailActivity extends SPBaseActivity {


    @BindView(R.id.message_title) TextView messageTitle;
    @BindView(R.id.message_type) TextView messageType;
    @BindView(R.id.message_time) TextView messageTime;
    @BindView(R.id.message_content) TextView messageContent;

    /**
     * Empty until initSubViews runs. It becomes null if the intent lacks a rec_id extra, and
     * initData sends it as it is.
     */
    private String recId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "消息详情");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        if (getIntent() != null) {
            recId = getIntent().getStringExtra("rec_id");
        }
    }

    /**
     * Depends on initSubViews having set recId first.
     */
    @Override
    public void initData() {
        SPUserRequest.getMessageDetails(recId, new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object obj) {

                // The result is cast directly to SPMessageList, so the success path expects that
                // type from the request.
                SPMessageList message = (SPMessageList) obj;
                refreshView(message);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String failureMsg, int errorCode) {
                showFailedToast(failureMsg);
                // finish closes the screen after the toast, so it does not stay open with empty
                // fields.
                finish();
            }
        });
    }

    @Override
    public void initEvent() {

    }

    private void refreshView(SPMessageList message) {
        messageTitle.setText(message.getMessageTitle());
        // The type line is fixed text, the same for every message.
        messageType.setText("类型：通知消息");
        messageTime.setText(message.getSendTimeTexts());
        messageContent.setText(message.getMessageContent());
    }
}
