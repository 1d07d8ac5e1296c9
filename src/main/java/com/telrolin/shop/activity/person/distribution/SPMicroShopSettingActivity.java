/*
 * Lets a distributor edit their micro-shop profile. initData fetches the current store info, and
 * refreshView fills the four text fields and the shop image. The change button validates the
 * fields and posts them back to the server, with an image file if one has been made. The image
 * path runs from camera or gallery through onActivityResult to shearPhoto, which starts the system
 * crop writing to desUri. The result with code 103 then goes to saveImage, which writes a JPEG and
 * sets storeFile for the next upload. imageUri carries the camera target across the camera round
 * trip, and desUri is the fixed crop output shared by shearPhoto and the crop result.
 */
package com.telrolin.shop.activity.person.distribution;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.distribute.SPDistributeStore;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.PhotoDialog;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SPMicroShopSettingActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Request codes for the gallery pick and camera capture results; the crop step uses the
     * literal 103 instead, and onActivityResult checks for 103 before these two.
     */
    private static final int REQUEST_CODE_PHOTO = 0x1;

    private static final int REQUEST_CODE_CAMERA = 0x2;

    /**
     * Folder under the public DCIM/Camera directory where saveImage writes the cropped image; the
     * path already ends in a separator.
     */
    private String imageDataPath = Environment.getExternalStorageDirectory()
            + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

    @BindView(R.id.shopName_et)
    EditText shopNameEt;
    @BindView(R.id.realName_et)
    EditText realNameEt;
    @BindView(R.id.tel_et)
    EditText telEt;
    @BindView(R.id.qq_et)
    EditText qqEt;
    @BindView(R.id.shop_img)
    ImageView shopImg;
    @BindView(R.id.change_tv)
    TextView changeTv;

    /**
     * Cropped image written by saveImage; it stays null until a crop has been saved, and while it
     * is null changeStoreInfo sends no store_img part.
     */
    private File storeFile;

    /**
     * Fixed crop output file: shearPhoto tells the crop activity to write here, and the 103 result
     * reads the bitmap back from it, so each crop overwrites the previous one.
     */
    private Uri desUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "storeimg.jpg"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "店铺设置");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_shop_setting);
        // Binding happens before super.init() so the annotated view fields are already set when it
        // runs.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {
        shopImg.setOnClickListener(this);
        changeTv.setOnClickListener(this);
    }

    @Override
    public void initData() {

        showLoadingSmallToast();
        // The loading toast is hidden on both outcomes; on failure the form stays blank and this
        // callback shows no message of its own.
        SPPersonRequest.getDistributionInfo(new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object data) {
                hideLoadingSmallToast();
                // The cast relies on the request layer delivering an SPDistributeStore as data on
                // success.
                SPDistributeStore info = (SPDistributeStore) data;
                refreshView(info);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String failureMsg, int failureCode) {
                hideLoadingSmallToast();
            }
        });
    }

    private void refreshView(SPDistributeStore info) {
        // Each value that SPStringUtils.isEmpty rejects becomes an empty string, so setText gets
        // blank text instead of the raw value.
        String storeName = SPStringUtils.isEmpty(info.getStoreName()) ? "" : info.getStoreName();
        String trueName = SPStringUtils.isEmpty(info.getTrueName()) ? "" : info.getTrueName();
        String mobile = SPStringUtils.isEmpty(info.getTel()) ? "" : info.getTel();
        String qq = SPStringUtils.isEmpty(info.getqQ()) ? "" : info.getqQ();

        shopNameEt.setText(storeName);
        realNameEt.setText(trueName);
        telEt.setText(mobile);
        qqEt.setText(qq);

        // A non-empty image path goes through SPUtils.getTotalUrl before loading;
        // DiskCacheStrategy.SOURCE makes Glide cache the downloaded original rather than a resized
        // result.
        String imageUrl = SPStringUtils.isEmpty(info.getStoreImg()) ? "" : SPUtils.getTotalUrl(info.getStoreImg());
        Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shopImg);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.shop_img:
                selectImage();
                break;

            case R.id.change_tv:
                changeStoreInfo();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: store name, real name, phone
     * present, then phone format. QQ is optional and is sent trimmed even when empty.
     */
    private void changeStoreInfo() {

        if (shopNameEt.getText().toString().trim().isEmpty()) {
            showToast("请输入店铺名称");
            return;
        }

        if (realNameEt.getText().toString().trim().isEmpty()) {
            showToast("请输入真实姓名");
            return;
        }

        if (telEt.getText().toString().trim().isEmpty()) {
            showToast("请输入手机号");
            return;
        }

        if (!SPUtils.isPhoneLegal(telEt.getText().toString())) {
            showToast("手机号不合法");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("store_name", shopNameEt.getText().toString().trim());
        params.put("true_name", realNameEt.getText().toString().trim());
        params.put("mobile", telEt.getText().toString().trim());
        params.put("qq", qqEt.getText().toString().trim());
        // store_img is attached only after a crop has been saved; if the file cannot be opened,
        // the exception is printed and the request goes out without the image.
        if (storeFile != null) {
            try {
                params.put("store_img", storeFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        showLoadingSmallToast();
        SPPersonRequest.changeDistributionInfo(params, new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object data) {
                hideLoadingSmallToast();
                showSuccessToast(successMsg);

                // Announces the change to any receiver registered for the contribute_change action
                // before the screen closes.
                sendBroadcast(new Intent("contribute_change"));

                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String failureMsg, int failureCode) {
                hideLoadingSmallToast();
                showFailedToast(failureMsg);
            }
        });

    }

    /**
     * Shows the photo source dialog; each choice launches an activity whose result arrives in
     * onActivityResult, and cancel does nothing.
     */
    private void selectImage() {
        final PhotoDialog dialog = new PhotoDialog(this);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setPhotoDialogLister(new PhotoDialog.PhotoDialogLister() {
            @Override
            public void takePhoto() {
                //创建file,调用系统拍照
                File photoFile = new File(Environment.getExternalStorageDirectory(), "store.jpg");
                // The camera target store.jpg in the external storage root is deleted and
                // recreated, so the capture lands in a fresh empty file; a failure here is only
                // printed.
                try {
                    if (photoFile.exists()) {
                        photoFile.delete();
                    }
                    photoFile.createNewFile();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
                try {
                    // On API 23+ without CAMERA permission, the method asks for it and returns
                    // without launching the camera, so the user has to pick take photo again after
                    // granting.
                    if (Build.VERSION.SDK_INT >= 23) {
                        String[] mPermissionList = new String[]{Manifest.permission.CAMERA};
                        //验证是否许可权限
                        for (String str : mPermissionList) {
                            if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                                //申请权限
                                requestPermissions(mPermissionList, 101);
                                return;
                            }
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(SPMicroShopSettingActivity.this, getPackageName() + ".fileprovider", photoFile);
                    } else {
                        imageUri = Uri.fromFile(photoFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // EXTRA_OUTPUT makes the camera write the full picture into imageUri, so the
                // camera branch of onActivityResult crops imageUri rather than reading the result
                // Intent.
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(camera, REQUEST_CODE_CAMERA);// 执行拍照

            }

            @Override
            public void choosePhoto() {
                // Picker limited to images in external media; the chosen item's Uri comes back as
                // the result Intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_PHOTO);
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    /**
     * Set by takePhoto just before the camera starts and read when the REQUEST_CODE_CAMERA result
     * returns.
     */
    private Uri imageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled crop is ignored. If nothing can be read from desUri, the bitmap stays null and
        // the current image is kept.
        if (requestCode == 103 && resultCode == RESULT_OK) {   //截图
            Bitmap bitmap = null;
            try {
                // On API 23+ without WRITE_EXTERNAL_STORAGE, the method requests it and returns
                // before reading desUri, so this crop result is neither shown nor saved.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    //验证是否许可权限
                    for (String str : mPermissionList) {
                        if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                            //申请权限
                            requestPermissions(mPermissionList, 101);
                            return;
                        }
                    }
                }
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), desUri);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != bitmap) {
                // saveImage sets storeFile only if the write succeeds, but the bitmap is shown in
                // shopImg either way.
                saveImage(bitmap);
                shopImg.setImageBitmap(bitmap);
            }

        } else {
            // Both source results feed the crop step; a non-OK result, such as a cancelled pick or
            // capture, leaves everything unchanged.
            switch (requestCode) {
                case REQUEST_CODE_PHOTO:
                    if (resultCode == RESULT_OK) {
                        shearPhoto(data.getData());
                    }
                    break;

                case REQUEST_CODE_CAMERA:
                    if (resultCode == RESULT_OK) {
                        shearPhoto(imageUri);
                    }
                    break;

            }
        }


    }

    /**
     * Starts the system crop on uri. The 5:2 ratio matches the 375x150 output (375 / 150 = 2.5 = 5
     * / 2), and return-data false means the image comes back only through the file desUri, not as
     * an Intent extra.
     */
    private void shearPhoto(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 24+ the source may be a FileProvider content Uri, so the crop app is granted read
        // access to it.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // 设置数据uri和类型为图片类型
        intent.setDataAndType(uri, "image/*");
        // 显示View为可裁剪的
        intent.putExtra("crop", "true");
        // 裁剪的宽高的比例为5:2
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 2);
        // 输出图片的宽高为375x150
        intent.putExtra("outputX", 375);//生成的照片像素
        intent.putExtra("outputY", 150);
        intent.putExtra("output", desUri);//裁剪后的图片Uri路径
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 103);
    }

    /**
     * Runs only when external storage is mounted; otherwise a toast reports the card unavailable
     * and storeFile keeps its old value.
     */
    private void saveImage(Bitmap bitmap) {

        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File fileFolder = new File(imageDataPath);
            if (!fileFolder.exists()) {
                fileFolder.mkdirs();
            }
            String imageFileName = imageDataPath + "/store.jpg";

            try {
                FileOutputStream fos = new FileOutputStream(imageFileName);
                // JPEG at quality 100 keeps the crop at full quality; storeFile is set only after
                // the stream closes, so an IOException from opening or closing leaves storeFile
                // unchanged.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();

                storeFile = new File(imageFileName);
                // The media scanner broadcast makes the saved file show up in gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri localUri = Uri.fromFile(storeFile);
                intent.setData(localUri);
                sendBroadcast(intent);

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            showToast("SD存储卡不可用");
        }
    }
}
