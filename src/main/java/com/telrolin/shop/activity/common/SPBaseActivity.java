/*
 * Base screen that puts a subclass's layout under a shared title bar and runs setup in a fixed
 * order. A subclass calls setCustomerTitle, then super.onCreate and setContentView, then init,
 * which fills the title bar and runs initSubViews, initEvent and initData. It also keeps one
 * reusable loading dialog. Back presses first walk a web view's history when getWebView returns
 * one. It can also open the login page or a QQ chat.
 */
package com.telrolin.shop.activity.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.utils.SPConfirmDialog;
import com.telrolin.shop.utils.SPDialogUtils;
import com.telrolin.shop.utils.SPServerUtils;
import com.soubao.tpshop.utils.SPStringUtils;

/**
 * Base of the app's screens: the title bar set up by setCustomerTitle (called before
 * super.onCreate), the init hooks, toasts, the loading indicator and the way to the login page.
 */
public abstract class SPBaseActivity extends FragmentActivity implements SPIViewController {

    /**
     * The three title settings are only stored here; setContentView reads mTitleEnable and init
     * reads all three, so they must be set before both.
     */
    private boolean mBackEnable;
    private boolean mTitleEnable;
    private String mTitle;
    private ProgressDialog mLoadingDialog;

    public void setCustomerTitle(boolean backEnable, boolean titleEnable, String title) {
        this.mBackEnable = backEnable;
        this.mTitleEnable = titleEnable;
        this.mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** A screen with a title gets the title bar above its own layout. */
    @Override
    public void setContentView(int layoutResID) {
        // Without a title the layout is used as is, with no wrapper.
        if (!mTitleEnable) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The title bar is inflated first, so the screen's own layout comes after it and
        // getChildAt(1) finds it.
        getLayoutInflater().inflate(R.layout.sp_title_bar, root, true);
        getLayoutInflater().inflate(layoutResID, root, true);
        View content = root.getChildAt(1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
        // Zero height with weight 1 lets the content fill whatever the title bar leaves; the cast
        // holds because the LinearLayout parent produced these params.
        params.height = 0;
        params.weight = 1;
        super.setContentView(root);
    }

    /** Called by each screen after setContentView. */
    public void init() {
        // The title views exist only when setContentView added the bar, so this block runs only
        // then.
        if (mTitleEnable) {
            TextView titleTv = (TextView) findViewById(R.id.title_txtv);
            titleTv.setText(mTitle);
            View backImg = findViewById(R.id.title_back_img);
            backImg.setVisibility(mBackEnable ? View.VISIBLE : View.GONE);
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            findViewById(R.id.title_close_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close ends the screen at once and skips any web history that back would walk
                    // through.
                    finish();
                }
            });
        }
        // Views are looked up first, then listeners attached, then data loaded, so data callbacks
        // find both ready.
        initSubViews();
        initEvent();
        initData();
    }

    /** A web page with a title bar. */
    public void initWithWebTitle() {
        init();
    }

    /** A web page without a title bar. */
    public void initWebContact() {
        init();
    }

    /** Shows the title bar's close button once the web page has gone back. */
    public void showCloseImageView() {
        View closeImg = findViewById(R.id.title_close_img);
        if (closeImg != null) {
            closeImg.setVisibility(View.VISIBLE);
        }
    }

    /** The page's web view, for screens that show one. */
    public WebView getWebView() {
        // Null means there is no web page, so onBackPressed does a normal back; screens with a web
        // view override this.
        return null;
    }

    @Override
    public void onBackPressed() {
        WebView webView = getWebView();
        // While the page has history, back steps through it and reveals the close button, so the
        // user can still leave in one tap.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            showCloseImageView();
            return;
        }
        super.onBackPressed();
    }

    public abstract void initSubViews();

    public abstract void initEvent();

    public abstract void initData();

    public void showToast(String msg) {
        SPDialogUtils.showToast(this, msg);
    }

    public void showSuccessToast(String msg) {
        SPDialogUtils.showToast(this, msg);
    }

    public void showFailedToast(String msg) {
        SPDialogUtils.showToast(this, msg);
    }

    public void showToastUnLogin() {
        showToast(getString(R.string.toast_person_unlogin));
    }

    public void showLoadingSmallToast() {
        // The dialog is built once and reused; it is not shown while the activity is finishing.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage(getString(R.string.loading));
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingSmallToast() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showConfirmDialog(String message, String title, SPConfirmDialog.ConfirmDialogListener listener, int tag) {
        SPConfirmDialog.show(this, message, title, listener, tag);
    }

    public void toLoginPage() {
        startActivity(new Intent(this, SPLoginActivity.class));
    }

    public void toLoginPage(String from) {
        Intent intent = new Intent(this, SPLoginActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
    }

    /** Opens a QQ chat with the shop's customer service. */
    public void connectCustomer() {
        String qq = SPServerUtils.getCustomerQQ();
        // A missing or blank number gets a message instead of a chat link with no number.
        if (SPStringUtils.isEmpty(qq)) {
            showToast(getString(R.string.no_contact));
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
        } catch (Exception e) {
            showToast(getString(R.string.no_install_qq));
        }
    }

    @Override
    public void gotoLoginPage(String from) {
        toLoginPage(from);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog from outliving its window.
        hideLoadingSmallToast();
        super.onDestroy();
    }
}
