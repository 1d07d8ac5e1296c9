/*
 * Hosts the shop's four bottom tabs (home, category, cart, person) as fragments in one container
 * and switches between them by hiding all four and showing one. onCreate sets up the views, adds
 * or restores the fragments, then selects the saved tab or home. Taps, back presses, onNewIntent
 * and onTabSelect all go through selectIndex, which recolours the tab bar and shows the matching
 * fragment. initData checks for an app update and stores a bargain id passed on by the splash
 * screen, setting the application's join flag to 801. onResume then uses that flag, sending a
 * logged-out user to login first and afterwards opening the bargain web page.
 */
package com.telrolin.shop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.fragment.SPCategoryFragment;
import com.telrolin.shop.fragment.SPHomeFragment;
import com.telrolin.shop.fragment.SPPersonFragment;
import com.telrolin.shop.fragment.SPShopCartFragment;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.model.SPAppData;
import com.telrolin.shop.utils.SPUpdateApp;
import com.telrolin.shop.widget.UpdateDialog;
import com.soubao.tpshop.utils.SPStringUtils;

public class SPMainActivity extends SPBaseActivity implements View.OnClickListener {
    /**
     * Bundle key under which onSaveInstanceState stores the current tab; onCreate reads it back
     * after a recreation.
     */
    public static final String CACHE_SELECT_INDEX = "cacheSelectIndex";
    /**
     * Tab indices run from 0 to 3, and onTabSelect treats any value outside that range as home.
     */
    public static final int INDEX_CATEGORY = 1;
    public static final int INDEX_HOME = 0;
    public static final int INDEX_PERSON = 3;
    public static final int INDEX_SHOPCART = 2;
    /**
     * Intent extra that onNewIntent reads to switch tab. existsIndexSelect overwrites it with -1
     * after use.
     */
    public static final String SELECT_INDEX = "selectIndex";
    /**
     * Assigned at the end of onCreate and cleared when that activity is destroyed. getInstance
     * returns null until the first onCreate completes.
     */
    private static SPMainActivity mInstance;
    /**
     * Update info from the last successful version check; showUpdateDialog reads its log text and
     * download URL from it.
     */
    private SPAppData appData;
    private ImageView cartImg;
    private LinearLayout cartLL;
    private TextView cartTv;
    private ImageView categoryImg;
    private LinearLayout categoryLL;
    private TextView categoryTv;
    private ImageView homeImg;
    private LinearLayout homeLL;
    private TextView homeTv;
    private SPCategoryFragment mCategoryFragment;
    /**
     * Index of the visible tab, kept up to date by selectIndex and saved across recreation; it is
     * public so other classes can read it.
     */
    public int mCurrentSelectIndex;
    private FragmentManager mFragmentManager;
    private SPHomeFragment mHomeFragment;
    /**
     * Set by the first back press on the home tab and cleared by a delayed runnable two seconds
     * later; a second press inside that window exits.
     */
    private boolean mBackPressedOnce;
    /**
     * True once the bargain link has sent a logged-out user to the login page.
     */
    private boolean mLoginAsked;
    private SPPersonFragment mPersonFragment;
    private SPShopCartFragment mShopCartFragment;
    private ImageView mineImg;
    private LinearLayout mineLL;
    private TextView mineTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, otherwise the framework
        // throws, so this runs before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.activity_main);
        // Makes the status bar transparent; see transparencyBar for how this differs by API level.
        transparencyBar(this);
        this.mFragmentManager = getSupportFragmentManager();
        init();
        // The fragments must exist before hiddenFragment and selectIndex, because both pass them
        // straight into fragment transactions.
        addFragment();
        // Hides all four tabs so that only the tab chosen next becomes visible, including after a
        // restore that brought every fragment back.
        hiddenFragment();
        // A recreated activity returns to the tab it was showing; a fresh start, or a bundle
        // without the key, gives home.
        if (savedInstanceState != null) {
            this.mCurrentSelectIndex = savedInstanceState.getInt(CACHE_SELECT_INDEX, INDEX_HOME);
        } else {
            this.mCurrentSelectIndex = INDEX_HOME;
        }
        selectIndex(this.mCurrentSelectIndex);
        // The static reference is published only after the tabs and fragments are fully set up.
        mInstance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A VIEW link stores its uid query parameter as leader_id. getQueryParameter gives null
        // when the link has no uid, and that null is what gets passed.
        if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                SPSaveData.putValue(this, "leader_id", uri.getQueryParameter("uid"));
            }
        }
        // 801 is the join-flag value set by initData or the splash screen when a bargain id came
        // in with the launch.
        if (SPMobileApplication.getInstance().getJoinActivity() == 801) {
            if (SPMobileApplication.getInstance().isLogined()) {
                this.mLoginAsked = false;
                // The id is read from saved data rather than the intent, so it is still there
                // after the round trip through the login page.
                String barId = SPSaveData.getString(this, "bargain_id");
                if (barId != null) {
                    Intent intent = new Intent(this, SPCommonWebActivity.class);
                    intent.putExtra("web_title", "帮好友砍一刀");
                    // String.format puts the stored id into the id parameter and the constant 1
                    // into app, so an id of 42 gives id=42&app=1.
                    intent.putExtra("web_url", String.format("http://www.shop.example//index.php?m=Mobile&c=Bargain&a=index&id=%s&app=%s", barId, 1));
                    // The flag is cleared before the page opens, so the next onResume does not
                    // open the bargain page again.
                    SPMobileApplication.getInstance().setJoinActivity(0);
                    startActivity(intent);
                    return;
                }
                return;
            }
            // Not logged in: the login page opens once and the flag stays 801, so the first onResume
            // after login opens the bargain page. Back from it still logged out, the flag is dropped.
            if (this.mLoginAsked) {
                this.mLoginAsked = false;
                SPMobileApplication.getInstance().setJoinActivity(0);
                return;
            }
            this.mLoginAsked = true;
            Intent intent2 = new Intent(this, SPLoginActivity.class);
            intent2.putExtra("from", "home");
            startActivity(intent2);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CACHE_SELECT_INDEX, this.mCurrentSelectIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static is cleared only if it still points at this activity, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void initSubViews() {
        this.homeLL = (LinearLayout) findViewById(R.id.home_ll);
        this.homeImg = (ImageView) findViewById(R.id.home_img);
        this.homeTv = (TextView) findViewById(R.id.home_tv);
        this.categoryLL = (LinearLayout) findViewById(R.id.category_ll);
        this.categoryImg = (ImageView) findViewById(R.id.category_img);
        this.categoryTv = (TextView) findViewById(R.id.category_tv);
        this.cartLL = (LinearLayout) findViewById(R.id.cart_ll);
        this.cartImg = (ImageView) findViewById(R.id.cart_img);
        this.cartTv = (TextView) findViewById(R.id.cart_tv);
        this.mineLL = (LinearLayout) findViewById(R.id.mine_ll);
        this.mineImg = (ImageView) findViewById(R.id.mine_img);
        this.mineTv = (TextView) findViewById(R.id.mine_tv);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets another screen bring this activity forward with a selectIndex extra to jump to a
        // tab. The new intent is not passed to setIntent, so getIntent in onResume still returns
        // the launching intent.
        existsIndexSelect(intent);
    }

    @Override
    public void initEvent() {
        this.homeLL.setOnClickListener(this);
        this.categoryLL.setOnClickListener(this);
        this.cartLL.setOnClickListener(this);
        this.mineLL.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The version check runs on every creation, including recreation after a configuration
        // change.
        checkVersion();
        if (getIntent() != null) {
            String bargain_id = getIntent().getStringExtra("bargain_id");
            // The id is stored and the flag raised here; onResume, which runs after onCreate, acts
            // on them.
            if (bargain_id != null && !SPStringUtils.isEmpty(bargain_id)) {
                SPSaveData.putValue(this, "bargain_id", bargain_id);
                SPMobileApplication.getInstance().setJoinActivity(801);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_ll:
                // The cart data is refreshed on every tap of its tab, even when the cart is
                // already showing.
                this.mShopCartFragment.refreshData();
                selectIndex(INDEX_SHOPCART);
                return;
            case R.id.category_ll:
                selectIndex(INDEX_CATEGORY);
                return;
            case R.id.home_ll:
                selectIndex(INDEX_HOME);
                return;
            case R.id.mine_ll:
                selectIndex(INDEX_PERSON);
                return;
            default:
                return;
        }
    }

    /**
     * Each case sets the chosen tab's icon to checked with red text and the other three to normal
     * with dark text, then shows that tab's fragment. An index outside 0 to 3 only updates
     * mCurrentSelectIndex and leaves the bar and fragments unchanged.
     */
    private void selectIndex(int index) {
        this.mCurrentSelectIndex = index;
        switch (index) {
            case INDEX_HOME:
                this.homeImg.setImageResource(R.drawable.icon_tab_home_checked);
                this.homeTv.setTextColor(Color.parseColor("#e23435"));
                this.categoryImg.setImageResource(R.drawable.icon_tab_category_normal);
                this.categoryTv.setTextColor(Color.parseColor("#222222"));
                this.cartImg.setImageResource(R.drawable.icon_tab_cart_normal);
                this.cartTv.setTextColor(Color.parseColor("#222222"));
                this.mineImg.setImageResource(R.drawable.icon_tab_person_normal);
                this.mineTv.setTextColor(Color.parseColor("#222222"));
                showFragment(this.mHomeFragment);
                return;
            case INDEX_CATEGORY:
                this.homeImg.setImageResource(R.drawable.icon_tab_home_normal);
                this.homeTv.setTextColor(Color.parseColor("#222222"));
                this.categoryImg.setImageResource(R.drawable.icon_tab_category_checked);
                this.categoryTv.setTextColor(Color.parseColor("#e23435"));
                this.cartImg.setImageResource(R.drawable.icon_tab_cart_normal);
                this.cartTv.setTextColor(Color.parseColor("#222222"));
                this.mineImg.setImageResource(R.drawable.icon_tab_person_normal);
                this.mineTv.setTextColor(Color.parseColor("#222222"));
                // Showing a hidden fragment does not call its onResume, so it is called directly
                // here to let the category tab reload each time it is selected.
                this.mCategoryFragment.onResume();
                showFragment(this.mCategoryFragment);
                return;
            case INDEX_SHOPCART:
                this.homeImg.setImageResource(R.drawable.icon_tab_home_normal);
                this.homeTv.setTextColor(Color.parseColor("#222222"));
                this.categoryImg.setImageResource(R.drawable.icon_tab_category_normal);
                this.categoryTv.setTextColor(Color.parseColor("#222222"));
                this.cartImg.setImageResource(R.drawable.icon_tab_cart_checked);
                this.cartTv.setTextColor(Color.parseColor("#e23435"));
                this.mineImg.setImageResource(R.drawable.icon_tab_person_normal);
                this.mineTv.setTextColor(Color.parseColor("#222222"));
                showFragment(this.mShopCartFragment);
                return;
            case INDEX_PERSON:
                this.homeImg.setImageResource(R.drawable.icon_tab_home_normal);
                this.homeTv.setTextColor(Color.parseColor("#222222"));
                this.categoryImg.setImageResource(R.drawable.icon_tab_category_normal);
                this.categoryTv.setTextColor(Color.parseColor("#222222"));
                this.cartImg.setImageResource(R.drawable.icon_tab_cart_normal);
                this.cartTv.setTextColor(Color.parseColor("#222222"));
                this.mineImg.setImageResource(R.drawable.icon_tab_person_checked);
                this.mineTv.setTextColor(Color.parseColor("#e23435"));
                // The same direct onResume call as the category tab, so the person tab also
                // refreshes on each selection.
                this.mPersonFragment.onResume();
                showFragment(this.mPersonFragment);
                return;
            default:
                return;
        }
    }

    private void addFragment() {
        // After a recreation the fragment manager has restored the four tabs; they are taken back
        // by tag, not added again.
        if (this.mFragmentManager.findFragmentByTag("home") != null) {
            // All four tags are always added in one transaction, so finding home means the other
            // three exist as well.
            this.mHomeFragment = (SPHomeFragment) this.mFragmentManager.findFragmentByTag("home");
            this.mCategoryFragment = (SPCategoryFragment) this.mFragmentManager.findFragmentByTag("category");
            this.mShopCartFragment = (SPShopCartFragment) this.mFragmentManager.findFragmentByTag("cart");
            this.mPersonFragment = (SPPersonFragment) this.mFragmentManager.findFragmentByTag("person");
            return;
        }
        FragmentTransaction ft = this.mFragmentManager.beginTransaction();
        this.mHomeFragment = SPHomeFragment.newInstance();
        this.mCategoryFragment = SPCategoryFragment.newInstance();
        this.mShopCartFragment = SPShopCartFragment.newInstance();
        this.mPersonFragment = SPPersonFragment.newInstance();
        ft.add(R.id.content, this.mHomeFragment, "home");
        ft.add(R.id.content, this.mCategoryFragment, "category");
        ft.add(R.id.content, this.mShopCartFragment, "cart");
        ft.add(R.id.content, this.mPersonFragment, "person");
        // commitAllowingStateLoss lets the transaction go through even after state has been saved;
        // a commit made at that point can be lost if the activity is later recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * Two transactions are queued one after the other, hide all and then show one, so they run in
     * that order and the chosen fragment ends up visible.
     */
    private void showFragment(Fragment fragment) {
        hiddenFragment();
        FragmentTransaction ft = this.mFragmentManager.beginTransaction();
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    private void hiddenFragment() {
        FragmentTransaction ft = this.mFragmentManager.beginTransaction();
        ft.hide(this.mHomeFragment);
        ft.hide(this.mCategoryFragment);
        ft.hide(this.mShopCartFragment);
        ft.hide(this.mPersonFragment);
        ft.commitAllowingStateLoss();
    }

    private void checkVersion() {
        try {
            // Sends the installed versionName to the server, and the success response is cast to
            // SPAppData.
            SPUserRequest.getUpdateInfo(getPackageManager().getPackageInfo(getPackageName(), 0).versionName, new SPSuccessListener() {

                @Override
                public void onResponse(String msg, Object response) {
                    SPMainActivity.this.appData = (SPAppData) response;
                    // Only an isNew value of 1 opens the update dialog; any other value shows
                    // nothing.
                    if (SPMainActivity.this.appData.getIsNew() == 1) {
                        SPMainActivity.this.showUpdateDialog();
                    }
                }
            }, new SPFailureListener() {

                @Override
                public void onResponse(String msg, int errorCode) {
                    SPMainActivity.this.showFailedToast(msg);
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup uses the app's own package name. If it fails, the exception is only
            // logged and no version check is sent.
            e.printStackTrace();
        }
    }

    public void showUpdateDialog() {
        final UpdateDialog.Builder builder = new UpdateDialog.Builder(this);
        builder.setMessage(this.appData.getLog());
        // The dialog is held in a final local so that both click listeners can dismiss it.
        final UpdateDialog dialog = builder.create();
        builder.setCancelOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        builder.setDownloadOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From API 23, storage write permission is checked at runtime. If it is missing,
                // it is requested with code 101 and the dialog stays open, so the user has to tap
                // download again after granting.
                if (Build.VERSION.SDK_INT >= 23) {
                    for (String s : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}) {
                        if (SPMainActivity.this.checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                            SPMainActivity.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
                            return;
                        }
                    }
                }
                // Starts the APK download from the URL in the update info, then closes the dialog.
                new SPUpdateApp().downLoadApk(SPMainActivity.this, SPMainActivity.this.appData.getUrl());
                dialog.dismiss();
            }
        });
        // Touching outside does not close the dialog; only the cancel or download button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // On any other tab, back returns to home instead of leaving. On home, two presses within
        // 2000 ms are needed to exit.
        if (this.mCurrentSelectIndex == INDEX_HOME) {
            if (!this.mBackPressedOnce) {
                this.mBackPressedOnce = true;
                showToast(getString(R.string.exit_again_press));
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        SPMainActivity.this.mBackPressedOnce = false;
                    }
                }, 2000);
                return;
            }
            finish();
            // After finish, System.exit ends the whole process rather than just this activity.
            System.exit(0);
            return;
        }
        // The flag is reset so that the first back press after arriving on home shows the toast
        // again.
        onTabSelect(INDEX_HOME);
        this.mBackPressedOnce = false;
    }

    /**
     * Out-of-range positions fall back to home; for example, the -1 written back by
     * existsIndexSelect selects tab 0.
     */
    public void onTabSelect(int position) {
        if (position < INDEX_HOME || position > INDEX_PERSON) {
            position = INDEX_HOME;
        }
        selectIndex(position);
    }

    public static SPMainActivity getInstance() {
        return mInstance;
    }

    private void existsIndexSelect(Intent current) {
        if (current.hasExtra(SELECT_INDEX)) {
            int index = current.getIntExtra(SELECT_INDEX, -1);
            // The extra stays present but now holds -1, so reading the same intent again selects
            // home instead of repeating the earlier tab.
            current.putExtra(SELECT_INDEX, -1);
            onTabSelect(index);
        }
    }

    /**
     * From API 21 the status bar is drawn transparent over the content, and the light-status-bar
     * flag takes effect from API 23. On API 19 and 20 the older translucent flag is used, and
     * below 19 nothing changes.
     */
    @TargetApi(19)
    public static void transparencyBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
