/*
 * Lists the agreement documents under the title "用户须知". Its click handlers open the registration
 * agreement in SPCommonWebActivity, passing a title and URL, or open SPPrivacyPolicyActivity.
 */
package com.telrolin.shop.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrolin.shop.R;

/**
 * 客户协议列表[用户须知以及用户注册协议]
 */
public class SPAgreementListActivity extends SPBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "用户须知");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spagreement_list);
        super.init();
    }

    @Override
    public void initSubViews() {

    }

    /**
     * 用户注册协议
     */
    public void onAgreementClick(View v) {
        // This handler and onPolicyClick keep the public (View) signature that an XML
        // android:onClick attribute needs.
        Intent intent = new Intent(SPAgreementListActivity.this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "用户注册协议");
        // SPCommonWebActivity receives the page as the web_title and web_url extras.
        intent.putExtra("web_url", "http://www.shop.example//index.php?m=api&c=Article&a=agreement&doc_code=agreement");
        startActivity(intent);
    }

    /**
     * 隐私政策
     */
    public void onPolicyClick(View v) {
        Intent intent = new Intent(this, SPPrivacyPolicyActivity.class);
        startActivity(intent);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

}
