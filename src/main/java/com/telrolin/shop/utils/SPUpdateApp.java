/*
 * Downloads an APK from a URL into the app's external files directory behind a progress dialog,
 * then hands the file to the system installer. A failed download only closes the dialog and shows
 * a toast.
 */
package com.telrolin.shop.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * Downloads a new app version into the app's storage and asks Android to install it.
 */
public class SPUpdateApp {

    public void downLoadApk(final Activity activity, String url) {
        final File apk = new File(activity.getExternalFilesDir(null), "shop_update.apk");
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        // The dialog cannot be cancelled, so it stays up until onSuccess or onFailure dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        new AsyncHttpClient().get(url, new FileAsyncHttpResponseHandler(apk) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // A non-positive total is skipped so the division never runs by zero. For example,
                // 512 of 2048 bytes sets the progress to 25.
                if (totalSize > 0) {
                    progressDialog.setProgress((int) (bytesWritten * 100 / totalSize));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                progressDialog.dismiss();
                installApk(activity, file);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                progressDialog.dismiss();
                SPDialogUtils.showToast(activity, "下载失败");
            }
        });
    }

    private void installApk(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The new-task flag lets the installer start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
