package com.telrolin.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.common.PermissionUtils;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.utils.SPAdjueAndroidP;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.soubao.tpshop.utils.SPStringUtils;

/**
 * Launch screen: asks for permissions, checks the network, then opens SPMainActivity after 3000 ms
 * and finishes.
 */
public class SplashActivity extends SPBaseActivity {

    private String barGainId;

    ImageView welcomeBg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on notched screens from API 28 up: sets the cutout mode and adds system UI flags to
        // the existing ones.
        if (Build.VERSION.SDK_INT >= 28 && SPAdjueAndroidP.hasNotchScreen(this)) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(params);
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | 1024 | 4 | 2);
        }
        setContentView(R.layout.activity_splash);
        init();
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Deep link: bargainId is kept for SPMainActivity, and join flag 801 is set.
        if ("android.intent.action.VIEW".equals(intent.getAction())){
            Uri uri = intent.getData();
            if (uri != null) {
                barGainId = uri.getQueryParameter("bargainId");
                Log.e("aaaa", uri.getLastPathSegment() + " | " + this.barGainId);
                SPMobileApplication.getInstance().setJoinActivity(801);
            }
        }
        Intent this_intent = getIntent();
        String action = this_intent.getAction();
        Uri data = this_intent.getData();


    }



    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, so the permission request and the delayed
        // start can repeat.
        if (Build.VERSION.SDK_INT >= 23) {
            requestMulti();
        } else {
            into();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void into() {
        if (SPCommonUtils.isNetworkAvaiable(this)) {
            intoActivity();
        } else {
            // Without a network only a toast shows, and the app stays here until onStart runs
            // again.
            showToast("无可用网络");
        }
    }


    private void intoActivity() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The first launch goes through the guide, which records "First" as false.
                Intent intent = new Intent(SplashActivity.this, SPSaveData.getBoolean(SplashActivity.this, "First", true) ? WelcomeActivity.class : SPMainActivity.class);
                // Only a non-empty id is forwarded, under the "bargain_id" key that
                // SPMainActivity.initData reads.
                if (SplashActivity.this.barGainId != null && !SPStringUtils.isEmpty(SplashActivity.this.barGainId))
                    intent.putExtra("bargain_id", SplashActivity.this.barGainId);


                SplashActivity.this.startActivity(intent);
                // Called right after startActivity so this transition is the one used.
                SplashActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                SplashActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {

        @Override
        public void onPermissionGranted(int requestCode) {
            // Only request code 100 goes on to into(); any other code does nothing.
            if (requestCode != 100) {
                switch (requestCode) {
                    case 1:
                    case 2:
                    case 3:
                    default:
                        switch (requestCode) {
                            default:
                                return;
                        }
                }
            } else {
                SplashActivity.this.into();
            }
        }
    };

    public void requestMulti() {
        PermissionUtils.requestMultiPermissions(this, this.mPermissionGrant);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go back to PermissionUtils so that mPermissionGrant gets called.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, this.mPermissionGrant);
    }
}
