/*
 * Shows a splash screen, then, after a permission step and a network check, loads the shop config,
 * saves the device location and opens the next screen after three seconds. A VIEW link's bargainId
 * is kept and passed on as the bargain_id extra, and the application's join flag is set to 801 for
 * SPMainActivity to act on. From API 23, into runs only once PermissionUtils reports the
 * multi-permission grant; below that, onStart calls it directly.
 */
package com.telrolin.shop;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.common.PermissionUtils;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.home.SPHomeRequest;
import com.telrolin.shop.utils.SPAdjueAndroidP;
import com.telrolin.shop.utils.SPServerUtils;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.soubao.tpshop.utils.SPStringUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class SplashActivity extends SPBaseActivity {

    /**
     * Bargain id from the launching link; it is null when the app is started normally or the link
     * has no bargainId.
     */
    private String barGainId;

    ImageView welcomeBg;

    /** Holds the delayed start; onStop removes it, so only the run begun by the last onStart opens the next screen. */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 28 and later notched devices, the layout extends into the cutout on the short
        // edges and the status and navigation bars are hidden.
        if (Build.VERSION.SDK_INT >= 28 && SPAdjueAndroidP.hasNotchScreen(this)) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        setContentView(R.layout.activity_splash);
        init();
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Only VIEW launches read the link. The join flag is set whenever the link has data, even
        // when bargainId is absent and barGainId stays null.
        if ("android.intent.action.VIEW".equals(intent.getAction())){
            Uri uri = intent.getData();
            if (uri != null) {
                barGainId = uri.getQueryParameter("bargainId");
                Log.e("aaaa", uri.getLastPathSegment() + " | " + this.barGainId);
                SPMobileApplication.getInstance().setJoinActivity(801);
            }
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, so the permission request and the delayed
        // start repeat; onStop has removed the earlier start.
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

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message on this handler, which cancels
        // the delayed start.
        handler.removeCallbacksAndMessages(null);
    }

    private void into() {
        // Without a network nothing proceeds and the splash stays up with a toast; the next
        // onStart tries again.
        if (SPCommonUtils.isNetworkAvaiable(this)) {
            loadConfig();
            saveLocation();
            intoActivity();
        } else {
            showToast("无可用网络");
        }
    }


    /** Saves the shop's settings for SPServerUtils; without an answer its defaults stay. */
    private void loadConfig() {
        SPHomeRequest.getServiceConfig(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                SPServerUtils.saveConfig((JSONObject) response);
            }
        }, new SPFailureListener() {
            // Failures are ignored, so a failed config request still lets the app continue.
            @Override
            public void onResponse(String msg, int errorCode) {
            }
        });
    }

    /** Saves the device's last known location, its province and address line, for the nearby stores. */
    private void saveLocation() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers. The first one with a last known fix is
        // used, and the loop ends after it whether or not geocoding found an address.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            try {
                // Asks for a single address in the Chinese locale; an empty or null result stores
                // nothing.
                List<Address> addresses = new Geocoder(this, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses == null || addresses.isEmpty()) {
                    return;
                }
                SPSaveData.putValue(this, "province", addresses.get(0).getAdminArea());
                SPSaveData.putValue(this, "location_key", addresses.get(0).getAddressLine(0));
                // Coordinates are stored as decimal strings, so a longitude of 121.47 is saved as
                // "121.47".
                SPSaveData.putValue(this, "longitude", String.valueOf(location.getLongitude()));
                SPSaveData.putValue(this, "latitude", String.valueOf(location.getLatitude()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
    }

    private void intoActivity() {
        // The three-second delay is posted on the field handler so that onStop can cancel it if
        // the user leaves first.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The first launch goes through the guide, which records "First" as false.
                Intent intent = new Intent(SplashActivity.this, SPSaveData.getBoolean(SplashActivity.this, "First", true) ? WelcomeActivity.class : SPMainActivity.class);
                if (SplashActivity.this.barGainId != null && !SPStringUtils.isEmpty(SplashActivity.this.barGainId))
                    intent.putExtra("bargain_id", SplashActivity.this.barGainId);


                SplashActivity.this.startActivity(intent);
                // Slides the next screen in from the right; finish keeps the splash out of the
                // back stack.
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

    /**
     * Only a CODE_MULTI_PERMISSION grant continues to into; grants for any other request code
     * return without doing anything.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {

        @Override
        public void onPermissionGranted(int requestCode) {
            if (requestCode != PermissionUtils.CODE_MULTI_PERMISSION) {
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
        // Results arrive through onRequestPermissionsResult below, which forwards them to
        // PermissionUtils with the same callback.
        PermissionUtils.requestMultiPermissions(this, this.mPermissionGrant);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, this.mPermissionGrant);
    }
}
