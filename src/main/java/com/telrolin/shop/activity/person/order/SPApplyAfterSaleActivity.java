/*
 * Collects and submits an after-sale request for one order line. initData fetches the product for
 * the intent's rec_id, and refreshView fills the form. Click handlers then set the service type,
 * the received or not-received choice, a quantity between 1 and the ordered count, a reason, and a
 * description of at most maxLimit characters. Photos from the camera or gallery pass through
 * onActivityResult into saveImage, which appends a JPEG file to images and the bitmap to photos,
 * the list the grid adapter shows. The title-bar commit text calls apply, which validates the
 * form, uploads the fields with the image files, broadcasts "apply_change" and finishes.
 */
package com.telrolin.shop.activity.person.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.ApplyServiceAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.utils.ImageUtils;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.ListDataDialog;
import com.telrolin.shop.widget.PhotoDialog;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请售后
 */
public class SPApplyAfterSaleActivity extends SPBaseActivity implements View.OnClickListener, ApplyServiceAdapter.AddPicOnclickListener {
    @BindView(R.id.add_btn)
    Button addBtn;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.apply_rl)
    RelativeLayout applyRl;
    private TextView commitTv;
    @BindView(R.id.connect_tv)
    TextView connectTv;
    @BindView(R.id.count_et)
    EditText countEt;
    @BindView(R.id.good_img)
    ImageView goodImg;
    @BindView(R.id.good_name)
    TextView goodName;
    @BindView(R.id.good_num)
    TextView goodNum;
    @BindView(R.id.good_price)
    TextView goodPrice;
    @BindView(R.id.has_good_ll)
    LinearLayout hasGoodLl;
    @BindView(R.id.no_good_ll)
    LinearLayout noGoodLl;
    @BindView(R.id.no_report_img)
    ImageView noReportImg;
    @BindView(R.id.pic_grid)
    GridView picGrid;
    @BindView(R.id.problem_et)
    EditText problemEt;
    @BindView(R.id.reason_tv)
    TextView reasonTv;
    @BindView(R.id.reason_view)
    TextView reasonView;
    @BindView(R.id.reduce_btn)
    Button reduceBtn;
    @BindView(R.id.reportImg)
    ImageView reportImg;
    @BindView(R.id.service_phone)
    TextView servicePhone;
    @BindView(R.id.service_tv1)
    TextView serviceTv1;
    @BindView(R.id.service_tv2)
    TextView serviceTv2;
    @BindView(R.id.service_tv3)
    TextView serviceTv3;
    @BindView(R.id.store_address)
    TextView storeAddress;
    @BindView(R.id.tvt_sum)
    TextView tvtSum;
    /**
     * Grid adapter over photos. The adapter receives this activity as its AddPicOnclickListener,
     * so addPic below is its callback.
     */
    private ApplyServiceAdapter adapter;
    /**
     * Upper bound for the quantity stepper. refreshView sets it from the product's ordered count,
     * and the stepper also starts at this value.
     */
    private int num = 1;
    /**
     * Service phone for the dial button. It is kept as an empty string rather than null, so the
     * isEmpty check in onClick decides whether to dial.
     */
    private String phone = "";
    /**
     * Service type sent as "type". setService sets it to 0, 1 or 2 for the first, second or third
     * service button.
     */
    private int applyType = 0;
    private SPProduct mProduct;
    /**
     * Description length cap in characters; apply() checks it too.
     */
    private int maxLimit = 500;
    /**
     * Sent as is_receive "1" or "0". When true, apply() refuses to submit without at least one
     * saved photo.
     */
    private boolean hasReport = true;//是否已收到货
    private final static int REQUEST_CODE_PHOTO = 1;//调用相册
    private final static int REQUEST_CODE_CAMERA = 2;//照相
    /**
     * Bitmaps shown by the grid adapter. saveImage appends here only after the JPEG write
     * succeeds, in the same step that appends to images.
     */
    private List<Bitmap> photos;
    /**
     * Target passed to the camera as EXTRA_OUTPUT, either a content URI or a file URI; takePhoto
     * sets it.
     */
    private Uri imageUri;
    /**
     * Saved JPEG files that apply() uploads. An empty list blocks submission when hasReport is
     * true.
     */
    private List<File> images=new ArrayList<>();
    /**
     * Folder under external storage's DCIM/Camera where saveImage writes each picture.
     */
    private String imageDataPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator;
    /**
     * Order line id taken from the intent. It is sent both with the fetch in initData and with the
     * submit in apply.
     */
    private String recId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "申请售后");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_after_sale);
        // Binding runs before super.init(), so the @BindView fields are already set before
        // anything later reads them.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void initSubViews() {
        // The commit button is a TextView created at runtime and right-aligned in the title bar's
        // FrameLayout. It is not a bound view, so initEvent wires its click separately.
        FrameLayout rootView = (FrameLayout) findViewById(R.id.title_normal_layout);
        commitTv = new TextView(this);
        commitTv.setText("提交");
        commitTv.setTextColor(getResources().getColor(R.color.red));
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity=Gravity.RIGHT;
        commitTv.setPadding(0,0,10,0);
        params.setMargins(0,0,30,0);
        commitTv.setGravity(Gravity.CENTER_VERTICAL);
        commitTv.setTextSize(16);
        rootView.addView(commitTv,params);
        // The grid normally has four columns. onActivityResult switches it to five when five
        // photos hide the add button, and addPic switches it back to four.
        picGrid.setNumColumns(4);
        photos=new ArrayList<>();
        adapter=new ApplyServiceAdapter(this,photos,this);
        picGrid.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        connectTv.setOnClickListener(this);
        serviceTv1.setOnClickListener(this);
        serviceTv2.setOnClickListener(this);
        serviceTv3.setOnClickListener(this);
        reduceBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        hasGoodLl.setOnClickListener(this);
        noGoodLl.setOnClickListener(this);
        reasonView.setOnClickListener(this);
        addImg.setOnClickListener(this);
        // commitTv only exists once initSubViews has created it; if this ran earlier, the call
        // would throw NullPointerException.
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apply();
            }
        });
        //监听输入的字数
        problemEt.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int number = s.length();
                // 超出字数上限时去掉最后一个字符，重新设置文本会再次触发本回调
                if (problemEt != null && number > maxLimit) {
                    // Only the last character of the whole text is cut, and setText re-enters this
                    // callback. Example: a paste brings the text to 503 characters, so it is cut
                    // to 502, then 501, then 500. At 500 the else branch shows 500/500, and the
                    // toast is requested on each cutting pass.
                    String editable = s.toString();
                    String str = editable.substring(0, editable.length() - 1);
                        problemEt.setText(str);
                        //设置新的光标所在位置
                        problemEt.setSelection(problemEt.getText().length());
                    showToast("问题描述字数过多！");
                } else {
                    // The counter shows the current length over the cap, for example 42/500.
                    tvtSum.setText(number + "/" + maxLimit);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
        // Without a rec_id extra, no request is made and only a toast is shown, so mProduct stays
        // null.
        if (getIntent()!=null && getIntent().getStringExtra("rec_id")!=null){
            recId = getIntent().getStringExtra("rec_id");
            RequestParams params=new RequestParams();
            params.put("rec_id",recId);
            showLoadingSmallToast();
            // On success the response object is cast to SPProduct, the form is filled and the
            // apply area is shown. On failure the area is hidden and the error is shown.
            SPPersonRequest.getApplyWithParameter(params, new SPSuccessListener() {
                @Override
                public void onResponse(String result, Object response) {
                    hideLoadingSmallToast();
                    mProduct = (SPProduct) response;
                    refreshView();
                    applyRl.setVisibility(View.VISIBLE);
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String error, int errorCode) {
                    hideLoadingSmallToast();
                    showFailedToast(error);
                    applyRl.setVisibility(View.GONE);
                }
            });
        }else {
            showToast(getString(R.string.data_error));
        }
    }

    /**
     * 刷新界面
     */
    @SuppressLint("SetTextI18n")
    private void refreshView(){
        goodName.setText(mProduct.getGoodsName());
        goodPrice.setText("价格：￥"+mProduct.getGoodsPrice());
        // num becomes both the stepper's maximum and its starting value, so the request defaults
        // to the full ordered quantity.
        num = mProduct.getGoodsNum();
        goodNum.setText("数量：x"+mProduct.getGoodsNum());
        countEt.setText(""+num);
        // A null or empty store address or phone becomes an empty string. The views then never
        // show null, and onClick can test phone with isEmpty.
        String address = SPStringUtils.isEmpty(mProduct.getStoreAddress()) ? "" : mProduct.getStoreAddress();
        phone = SPStringUtils.isEmpty(mProduct.getServicePhone()) ? "" : mProduct.getServicePhone();
        storeAddress.setText(address);
        servicePhone.setText(phone);
        Glide.with(this).load(SPUtils.getTotalUrl(mProduct.getGoodsImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(goodImg);
        // Resets the received section to match the default applyType 0: only the not-received row
        // is visible, and it is selected.
        hasGoodLl.setVisibility(View.GONE);
        noGoodLl.setVisibility(View.VISIBLE);
        checkReport(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_btn:
                plusCount();
                break;
            case R.id.add_img://添加图片
                selectImage();
                break;
            case R.id.connect_tv:
                if (!SPStringUtils.isEmpty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    // The dial intent starts only when some app can handle ACTION_DIAL; otherwise
                    // the click does nothing.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }else {
                    showToast(getString(R.string.no_contact));
                }
                break;
            case R.id.has_good_ll:
                checkReport(true);
                break;
            case R.id.no_good_ll:
                checkReport(false);
                break;
            case R.id.reason_view:
                selectReason();
                break;
            case R.id.reduce_btn:
                minCount();
                break;
            case R.id.service_tv1:
                setService(true,false,false);
                break;
            case R.id.service_tv2:
                setService(false,true,false);
                break;
            case R.id.service_tv3:
                setService(false,false,true);
                break;
        }
    }

    /**
     * 选择原因
     */
    private void selectReason(){
        // Reason labels come from the apply_reason string array. The picked label is written into
        // reasonTv, which apply() reads back as the reason to send.
        final String[] items=getResources().getStringArray(R.array.apply_reason);
        ListDataDialog dialog=new ListDataDialog(this,"选择原因",items);
        dialog.setDataDialogLister(new ListDataDialog.DataDialogLister() {
            @Override
            public void chooseItem(int position) {
                reasonTv.setText(items[position]);
            }
        });
    }

    /**
     * 数量减
     */
    @SuppressLint("SetTextI18n")
    private void minCount(){
        // countEt is expected to hold an integer, since parseInt throws NumberFormatException on
        // anything else. The value never drops below 1.
        int count=Integer.parseInt(countEt.getText().toString());
        if (count<=1){
            return;
        }
        count--;
        countEt.setText(""+count);
    }

    /**
     * 数量增加
     */
    @SuppressLint("SetTextI18n")
    private void plusCount(){
        int count=Integer.parseInt(countEt.getText().toString());
        // The count is capped at num, the ordered quantity. With num 3 and count 3 the click is
        // ignored; with count 2 it becomes 3.
        if (count>=num){
            return;
        }
        count++;
        countEt.setText(""+count);
    }

    /**
     * Selects one of three service types by the first true flag and repaints all three buttons.
     * Type 0 shows only the not-received row and forces it; type 1 shows only the received row and
     * forces it; type 2 shows both and preselects received. With all flags false, nothing changes.
     */
    private void setService(boolean isTv1,boolean isTv2,boolean isTv3){
        if (isTv1){
            applyType =0;
            serviceTv1.setBackgroundResource(R.drawable.corners_red_btn_shape);
            serviceTv2.setBackgroundResource(R.drawable.corners_gray_btn_shape);
            serviceTv3.setBackgroundResource(R.drawable.corners_gray_btn_shape);
            serviceTv1.setTextColor(getResources().getColor(R.color.red));
            serviceTv2.setTextColor(getResources().getColor(R.color.color_font_333));
            serviceTv3.setTextColor(getResources().getColor(R.color.color_font_333));
            hasGoodLl.setVisibility(View.GONE);
            noGoodLl.setVisibility(View.VISIBLE);
            checkReport(false);
        }else if (isTv2){
            applyType =1;
            serviceTv1.setBackgroundResource(R.drawable.corners_gray_btn_shape);
            serviceTv2.setBackgroundResource(R.drawable.corners_red_btn_shape);
            serviceTv3.setBackgroundResource(R.drawable.corners_gray_btn_shape);
            serviceTv1.setTextColor(getResources().getColor(R.color.color_font_333));
            serviceTv2.setTextColor(getResources().getColor(R.color.red));
            serviceTv3.setTextColor(getResources().getColor(R.color.color_font_333));
            hasGoodLl.setVisibility(View.VISIBLE);
            noGoodLl.setVisibility(View.GONE);
            checkReport(true);
        }else if (isTv3){
            applyType =2;
            serviceTv1.setBackgroundResource(R.drawable.corners_gray_btn_shape);
            serviceTv2.setBackgroundResource(R.drawable.corners_gray_btn_shape);
            serviceTv3.setBackgroundResource(R.drawable.corners_red_btn_shape);
            serviceTv1.setTextColor(getResources().getColor(R.color.color_font_333));
            serviceTv2.setTextColor(getResources().getColor(R.color.color_font_333));
            serviceTv3.setTextColor(getResources().getColor(R.color.red));
            hasGoodLl.setVisibility(View.VISIBLE);
            noGoodLl.setVisibility(View.VISIBLE);
            checkReport(true);
        }
    }

    /**
     * Sets hasReport and swaps the two radio images so exactly one shows as checked; true means
     * received.
     */
    private void checkReport(boolean flag){
        if (flag){
            hasReport = true;
            reportImg.setImageResource(R.drawable.radio_checked);
            noReportImg.setImageResource(R.drawable.radio_nocheck);
        }else {
            hasReport = false;
            reportImg.setImageResource(R.drawable.radio_nocheck);
            noReportImg.setImageResource(R.drawable.radio_checked);
        }
    }

    /**
     * 上传图片
     */
    private void selectImage(){
        PhotoDialog dialog=new PhotoDialog(this,"上传照片");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setPhotoDialogLister(new PhotoDialog.PhotoDialogLister() {
            @Override
            public void takePhoto() {
                // Camera output always goes to the same service.jpg at the external storage root.
                // The file is deleted and recreated empty before each capture, and
                // onActivityResult reads the same path back.
                String path = Environment.getExternalStorageDirectory()
                        .getPath();
                File file = new File(path,"service.jpg");
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //拍照后保存图片
                try {
                    // On API 23 and later, one missing permission of the three triggers a request
                    // for all of them with code 101. The method then returns without opening the
                    // camera.
                    if (Build.VERSION.SDK_INT >= 23) {
                        String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                        for (String per : mPermissionList) {
                            if (checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(mPermissionList, 101);
                                return;
                            }
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(SPApplyAfterSaleActivity.this, getPackageName()+".fileprovider", file);
                    } else {
                        imageUri = Uri.fromFile(file);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void choosePhoto() {
                // The gallery needs only the two storage permissions and follows the same
                // request-and-return pattern with code 101.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                    for (String per : mPermissionList) {
                        if (checkSelfPermission(per)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(mPermissionList, 101);
                            return;
                        }
                    }
                }
                //启动系统相册
                Intent intent = new Intent(Intent.ACTION_PICK,null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, REQUEST_CODE_PHOTO);
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap=null;
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // data is read only on RESULT_OK. The picked URI is turned into a file path,
                    // then ImageUtils loads a compressed bitmap from it. A null path or bitmap
                    // leaves both lists untouched.
                    Uri uri = data.getData();
                    String path = ImageUtils.getImagePathFromImageUri(this, uri);
                    if (path != null) {
                        bitmap = ImageUtils.getYaSuoBitmapFromImagePath(this, path, 0, 0);
                    }
                    if (bitmap!=null){
                        saveImage(bitmap);
                        // Five or more photos hide the add button and widen the grid to five
                        // columns; below five, the button stays visible.
                        if (photos.size()>=5){
                            addImg.setVisibility(View.GONE);
                            picGrid.setNumColumns(5);
                        }else {
                            addImg.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory()
                            .getPath();
                    File file = new File(path,"service.jpg");
                    // Reads back the fixed service.jpg that the camera wrote through imageUri,
                    // rather than anything carried in data.
                    String mCurrentPhotoPath = ImageUtils.getImagePathFromImageUri(this, Uri.fromFile(file));
                    if (mCurrentPhotoPath != null) {
                        bitmap = ImageUtils.getYaSuoBitmapFromImagePath(this, mCurrentPhotoPath, 0, 0);
                    }
                    if (bitmap!=null){
                        saveImage(bitmap);
                        if (photos.size()>=5){
                            addImg.setVisibility(View.GONE);
                            picGrid.setNumColumns(5);
                        }else {
                            addImg.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Writes the compressed bitmap as a new JPEG in imageDataPath and records it for upload and
     * for the grid; if storage is not mounted or the write fails, neither list grows.
     */
    private void saveImage(Bitmap bitmap) {
        // Without mounted external storage, only a toast is shown and neither list grows.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            showToast("SD存储卡不可用");
            return;
        }
        File file = new File(imageDataPath);
        file.mkdirs();// 创建文件夹
        // Each save gets a name built from the current time in milliseconds, placed in
        // imageDataPath.
        String fileName = getSavePathName();
        File saveFile=new File(fileName);
        try {
            if (!saveFile.exists())
                saveFile.createNewFile();
            FileOutputStream b = new FileOutputStream(saveFile);
            // Quality 100 is JPEG's highest setting. Both lists grow only after the stream has
            // been written and closed without an IOException.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
            b.close();
            images.add(saveFile);
            photos.add(bitmap);
            // 通知相册更新
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(saveFile);
            intent.setData(uri);
            sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getSavePathName() {
        // imageDataPath already ends in a separator, so the result holds a doubled slash, as in
        // .../Camera//<millis>.jpg. java.io.File reduces it to a single one.
        return imageDataPath + "/" + System.currentTimeMillis() + ".jpg";
    }

    private void apply(){
        String tips="";
        String number=countEt.getText().toString();
        String reason=reasonTv.getText().toString();
        String problem=problemEt.getText().toString();
        // Checks run in order, and only the first failure is shown: missing reason, then a blank
        // description (whitespace only counts as blank), then a description longer than maxLimit.
        if (SPStringUtils.isEmpty(reason)){
            tips="请选择退换货原因";
        }else if (problem.trim().isEmpty()){
            tips="请输入问题描述";
        }else if (problem.length()>maxLimit){
            tips="问题描述字数过多";
        }
        if (!SPStringUtils.isEmpty(tips)){
            showToast(tips);
            return;
        }
        RequestParams params=new RequestParams();
        params.put("rec_id",recId);
        params.put("goods_id",mProduct.getGoodsId());
        params.put("order_id",mProduct.getOrderId());
        params.put("order_sn",mProduct.getOrderSn());
        params.put("spec_key",mProduct.getSpecKey());
        // goods_num is sent as the text of countEt, not num; type carries applyType.
        params.put("goods_num",number);
        params.put("type", applyType);
        params.put("reason", reason);
        params.put("describe", problem);
        // is_receive mirrors hasReport. When the goods are received, at least one saved photo is
        // required, and this is checked only after the params are built.
        if (hasReport){
            params.put("is_receive","1");
        }else {
            params.put("is_receive","0");
        }
        if (hasReport){
            if (images.size()<=0){
                showToast("请上传照片");
                return;
            }
        }
        showLoadingSmallToast();
        // Success shows the server's message, broadcasts "apply_change" and closes this screen.
        // Failure keeps the screen open and shows the error.
        SPPersonRequest.exchangeApplyWithParameter(params, images, new SPSuccessListener() {
            @Override
            public void onResponse(String result, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(result);
                sendBroadcast(new Intent("apply_change"));
                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String error, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(error);
            }
        });
    }

    @Override
    public void addPic(int position) {
        addImg.setVisibility(View.VISIBLE);
        picGrid.setNumColumns(4);
        images.remove(position);
    }
}
