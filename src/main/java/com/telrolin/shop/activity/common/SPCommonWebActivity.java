/*
 * Shows a web page inside the app and links it to native code. The caller passes the address in
 * the "web_url" extra and, optionally, a title in "web_title". initSubViews appends the login user
 * id, token and device id as query parameters before loading the page. Page scripts reach this
 * object as "tpshop" to open native pages, close the screen or fill in return-shipment details,
 * which are posted to the server. File inputs on the page open an image dialog. The camera or
 * gallery result comes back through onActivityResult and is handed to whichever WebView callback
 * is pending.
 */
package com.telrolin.shop.activity.common;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.person.distribution.SPMicroShopActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.widget.CustomDatePicker;
import com.telrolin.shop.widget.PhotoDialog;
import com.telrolin.shop.widget.ProgressWebView;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用的以web显示的页面
 *
 */

public class SPCommonWebActivity extends SPBaseActivity {



    /**
     * Address from the "web_url" extra. It must be present, because initSubViews calls indexOf on
     * it.
     */
    private String mWebUrl;
    private ProgressWebView mWebView;

    /**
     * Request codes for the camera and gallery intents; onActivityResult does not tell them apart.
     */
    private final static int PHOTO_REQUEST = 100;
    private final static int IMAGE_REQUEST = 120;

    /**
     * Output target for the camera: a content Uri from FileProvider on Android 7.0 and later, a
     * file Uri before that. A camera result with no data falls back to it.
     */
    private Uri imageUri;
    /**
     * The file name is fixed when the activity is created, so every photo taken in this instance
     * is written to the same path.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() +"/"+ SystemClock.currentThreadTimeMillis() + ".jpg");

    /**
     * File-chooser callback from the older openFileChooser path. It is held until a result or a
     * cancel delivers a value, and is then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With a title, the base class sets up a title bar. Without one, the window title feature
        // is removed, which Android requires before any content is set.
        String webTitle = getIntent().getStringExtra("web_title");
        if(!SPStringUtils.isEmpty(webTitle)){
            setCustomerTitle(true,true,webTitle);
        }else {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        mWebUrl = getIntent().getStringExtra("web_url");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);

        if(!SPStringUtils.isEmpty(webTitle)){
            super.initWithWebTitle();
        }else {
            super.initWebContact();
        }




    }

    @Override
    public void initSubViews() {
        // The activity itself is exposed to page scripts as "tpshop"; only methods marked
        // @JavascriptInterface can be called from JavaScript.
        mWebView = (ProgressWebView) findViewById(R.id.webView);
        //js
        mWebView.addJavascriptInterface(this, "tpshop");
        //取消滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        // The three openFileChooser overloads are not overrides: older WebView versions find them
        // by signature, while onShowFileChooser serves Android 5.0 and later. Every variant stores
        // its callback and opens the same picker dialog.
        mWebView.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;

                selectImage();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;

                selectImage();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;

                selectImage();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                mUploadCallbackAboveL = valueCallback;

                selectImage();
                // Returning true tells WebView that the app answers the callback itself, so the
                // callback must receive a value, even null, before the page can open another
                // chooser.
                return true;
            }

        });


        // Login and device identifiers go out as query parameters. The token is added with the
        // user id only when it is not empty.
        RequestParams requestParams = new RequestParams();
        if(SPMobileApplication.getInstance().isLogined()){
            SPUser user = SPMobileApplication.getInstance().getLoginUser();
            requestParams.put("user_id",user.getUserID());
            if(!SPStringUtils.isEmpty(user.getToken()))
                requestParams.put("token",user.getToken());
        }

        if(SPMobileApplication.getInstance().getDeviceId_2() != null){
            requestParams.put("unique_id",SPMobileApplication.getInstance().getDeviceId_2());
        }

        String urlsuffix;
        if (mWebUrl.indexOf('?') == -1)
            urlsuffix = "?";
        else
            urlsuffix = "&";

        mWebView.loadUrl(mWebUrl + urlsuffix + requestParams);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    /**
     * 根据不同方式选择图片
     */
    private void selectImage() {
       // Picker for the page's file input. It ignores back presses and outside touches, and its
       // cancel action answers the pending callback with null.
       final PhotoDialog pickImageDialog = new PhotoDialog(this);
        pickImageDialog.setCancelable(false);
        pickImageDialog.setCanceledOnTouchOutside(false);
        pickImageDialog.setPhotoDialogLister(new PhotoDialog.PhotoDialogLister() {
            @Override
            public void takePhoto() {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Android 7.0 and later reject file Uris passed to other apps, so the camera
                    // gets a content Uri under this package's ".fileprovider" authority.
                    imageUri = FileProvider.getUriForFile(SPCommonWebActivity.this, getPackageName() + ".fileprovider", fileUri);
                }
                Intent intent =new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, PHOTO_REQUEST);
            }

            @Override
            public void choosePhoto() {
                // Gallery pick limited to images; the chosen item comes back as the result
                // Intent's data Uri.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK,null);
                galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                startActivityForResult(galleryIntent, IMAGE_REQUEST);

            }

            @Override
            public void cancel() {
                cancelFilePathCallback();
            }
        });

        pickImageDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri result = null;
        // A cancel from either the camera or the gallery answers the pending callback with null.
        // WebView needs that answer before the file input works again.
        if(resultCode == RESULT_CANCELED){
            cancelFilePathCallback();
        }else if(mUploadMessage != null || mUploadCallbackAboveL != null){
            if (data != null && resultCode == RESULT_OK) {

                result = data.getData();

            } else if (resultCode == RESULT_OK) {
                result = imageUri; // the camera wrote the photo to imageUri and returns no data
            }


            // The array callback from onShowFileChooser takes precedence, and it rebuilds its Uris
            // from the Intent itself instead of using result.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

            }
        }
    }

    /**
     * Array callback from onShowFileChooser; it is set there and cleared once answered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int resultCode, Intent data) {
        if (mUploadCallbackAboveL == null) {
            return;
        }
        // results stays null for any result code other than RESULT_OK, and that null is delivered
        // to the page.
        Uri[] results = null;

        if (resultCode == RESULT_OK) {
            if (data == null) {
                // No Intent means the camera path, so the photo path held in imageUri is returned
                // as a one-element array.
                results = new Uri[]{imageUri};

            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // Multiple picks arrive as ClipData, and each item's Uri fills the array in order:
                // three picks give a three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A single data string, when present, replaces any array built from ClipData.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};

            }
        }
        // The callback is cleared after answering, so a later result or cancel cannot answer it
        // twice.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Answers only one pending callback with null, meaning nothing was chosen; the array callback
     * is checked first.
     */
    private void cancelFilePathCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Views of the return-shipment form. They are rebound on each showReturnLogistics call, so
     * confirmInfo reads the form currently shown. returnId is the id the page passed in.
     */
    private TextView sendTimeTv;
    private EditText companyEt;
    private EditText shippingEt;
    private EditText orderSnEt;
    private int returnId;
    /**
     * 填写退换货物流信息
     */
    @JavascriptInterface
    public void returnLogistics(final int id) {
        runOnUiThread(() -> showReturnLogistics(id)); // the bridge calls on its own thread; the form is UI
    }

    private void showReturnLogistics(final int id) {
        // Kept in a field because confirmInfo runs later, from the confirm button, and sends it as
        // "id".
        returnId= id;
        final Dialog dialog = new Dialog(this,R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        companyEt=view.findViewById(R.id.company_et);
        shippingEt=view.findViewById(R.id.shipping_et);
        orderSnEt=view.findViewById(R.id.orderSn_et);
        sendTimeTv=view.findViewById(R.id.sendTime_tv);
        TextView confirmBtn=view.findViewById(R.id.confirm_btn);
        TextView cancelBtn=view.findViewById(R.id.cancel_btn);
        //获取当前时间
        String  mNowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // The time is formatted with hours and minutes so it can serve as the picker's upper
        // bound. Only the part before the space, the yyyy-MM-dd date, is shown.
        sendTimeTv.setText(mNowTime.split(" ")[0]);
        // The picker runs from a fixed lower bound up to the moment the form opened, so a later
        // ship date cannot be chosen. The handler again keeps only the date part.
        final CustomDatePicker  customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                sendTimeTv.setText(time.split(" ")[0]);

            }
        }, "1918-01-01 00:00", mNowTime); // 日期格式为 yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        sendTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker at the date currently shown.
                customDatePicker.show(sendTimeTv.getText().toString());
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmInfo();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //将布局设置给Dialog
        dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchors the sheet to the bottom edge at full width.
        lp.gravity= Gravity.BOTTOM|Gravity.FILL_HORIZONTAL;
        //宽度铺满，高度自适应
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        // Outside taps do not close the form; the cancel button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        //显示Dialog
        dialog.show();
    }
    /**
     * Checks company, fee, tracking number and date in that order, and stops at the first blank
     * one with a toast. Blank means empty after trimming, but the untrimmed text is what gets
     * sent.
     */
    private void confirmInfo() {
        if(companyEt.getText().toString().trim().isEmpty()){
            showToast("请填写快递公司");
            return;
        }
        if(shippingEt.getText().toString().trim().isEmpty()){
            showToast("请填写快递用费");
            return;
        }
        if(orderSnEt.getText().toString().trim().isEmpty()){
            showToast("请填写快递单号");
            return;
        }
        if(sendTimeTv.getText().toString().trim().isEmpty()){
            showToast("请选择发货时间");
            return;
        }
        // Sends the form under the server's express_* keys, together with the id from
        // returnLogistics.
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", returnId);
        requestParams.put("express_name", companyEt.getText().toString());
        requestParams.put("express_fee", shippingEt.getText().toString());
        requestParams.put("express_sn", orderSnEt.getText().toString());
        requestParams.put("express_time", sendTimeTv.getText().toString());
        // On success it shows the server message and closes the screen. On failure it shows the
        // error and leaves the form open for another try.
        SPPersonRequest.returnLogistics(requestParams, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object object) {
                showSuccessToast(msg);
                //关闭当前页面
                success();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String error, int errorCode) {
                showFailedToast(error);
            }
        });
    }

    /**
     * 关闭当前页面
     */
    private void success() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }).start();
    }

    /**
     * 去分销店铺
     */
    @JavascriptInterface
    public void gotoDistributeStore() {
        // Opens the distribution shop page on top of this screen, which stays in the back stack.
        Intent intent = new Intent(this,SPMicroShopActivity.class);
        startActivity(intent);

    }

    /**
     * Called from JavaScript with a goods id only; the product page receives it as "goodsID".
     */
    @JavascriptInterface
    public void goProductDetail(String goodsId){
        Intent intent = new Intent(this,SPProductDetailActivity.class);
        intent.putExtra("goodsID",goodsId);
        startActivity(intent);
    }

    /**
     * Variant that also passes an item id, as "itemID".
     */
    @JavascriptInterface
    public void goProductDetail(String goodsId,String itemId){
        Intent intent = new Intent(this,SPProductDetailActivity.class);
        intent.putExtra("goodsID",goodsId);
        intent.putExtra("itemID",itemId);
        startActivity(intent);
    }
    /**
     * Lets the page close this screen.
     */
    @JavascriptInterface
    public void exit() {
        this.finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page's history and shows the close control; with no history
        // left, the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                showCloseImageView();
                return true;
            } else
                finish();
        }
        // Back keys that finish the activity, and all other keys, still reach the base handler.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Override of the base hook. It returns the view found in initSubViews, which is null until
     * that method runs.
     */
    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
