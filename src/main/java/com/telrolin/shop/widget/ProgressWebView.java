package com.telrolin.shop.widget;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * The app's web view: JavaScript and DOM storage on, http(s) links open inside it, other schemes
 * (tel:, mailto:, app links) go to the app that handles them, and a thin bar along the top shows
 * how far the page has loaded. The bar reads getProgress() itself, so a WebChromeClient set by
 * the screen does not stop it.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar mProgressBar;

    /**
     * Polls the load every 100 ms while the bar shows. It stops itself once progress reaches 100.
     */
    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            mProgressBar.setProgress(getProgress());
            if (getProgress() < 100 && mProgressBar.getVisibility() == VISIBLE) {
                postDelayed(this, 100);
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // 3 dp in pixels, truncated: density 2.0 gives 6 px and density 1.5 gives 4 px.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView lays out children as an AbsoluteLayout, so the bar sits at x 0, y 0 over the
        // page.
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        mProgressBar.setVisibility(GONE);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No app handles this link: stay on the page.
                }
                // true for every other scheme, whether or not an app took it, so the WebView never
                // tries to load it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setProgress(getProgress());
                mProgressBar.setVisibility(VISIBLE);
                // Drop any pending run first, so a second page start does not leave two pollers
                // running.
                removeCallbacks(mProgressUpdater);
                post(mProgressUpdater);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stop polling and hide the bar once the page is done.
                removeCallbacks(mProgressUpdater);
                mProgressBar.setVisibility(GONE);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stop the 100 ms reposting once the view leaves the window.
        removeCallbacks(mProgressUpdater);
        super.onDetachedFromWindow();
    }
}
