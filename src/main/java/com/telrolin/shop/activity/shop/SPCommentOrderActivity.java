/*
 * Lets a buyer rate one purchased item with text, star ranks and photos. initData reads the
 * SPCommentData passed as the "comment" extra, shows its goods name and image, and hides the
 * delivery row for promType 5 or lifting items. A watcher caps the text at 120 characters. Photos
 * come from the camera or gallery via PhotoDialog and onActivityResult, where saveImage writes
 * each one as a JPEG, appends its file to images and appends its bitmap to photos, the list the
 * grid adapter shows. commitComment validates the input, posts a fresh SPCommentData through
 * SPPersonRequest, and on success broadcasts "comment_change" and closes.
 */
package com.telrolin.shop.activity.shop;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.telrolin.shop.model.SPCommentData;
import com.telrolin.shop.utils.ImageUtils;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.PhotoDialog;
import com.telrolin.shop.widget.SPStarView;
import com.soubao.tpshop.utils.SPStringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SPCommentOrderActivity extends SPBaseActivity implements View.OnClickListener, ApplyServiceAdapter.AddPicOnclickListener {

    @BindView(R.id.product_pic_img)
    ImageView productPicImg;
    @BindView(R.id.product_name_tv)
    TextView productNameTv;
    @BindView(R.id.comment_content_et)
    EditText commentContentEt;
    @BindView(R.id.limit_tv)
    TextView limitTv;
    @BindView(R.id.picGrid)
    GridView picGrid;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.anonymous_rb)
    ToggleButton anonymousRb;
    @BindView(R.id.deliver_ll)
    LinearLayout deliverLl;
    @BindView(R.id.product_lever_star)
    SPStarView productLeverStar;
    @BindView(R.id.product_deliver_star)
    SPStarView productDeliverStar;
    @BindView(R.id.product_service_star)
    SPStarView productServiceStar;
    @BindView(R.id.product_comment_star)
    SPStarView productCommentStar;

    /**
     * Grid adapter built on photos. This activity is passed in as its AddPicOnclickListener, so
     * addPic receives its callbacks.
     */
    private ApplyServiceAdapter adapter;
    /**
     * Submit label created in code and placed at the right of the title bar. Tapping it runs
     * commitComment.
     */
    private TextView tvCommit;

    /**
     * Comment target taken from the intent. Its order and goods ids go into the request, and its
     * promType and lifting flag decide whether delivery is rated. commitComment reads it directly,
     * so submitting needs the comment extra to have been present.
     */
    private SPCommentData mComment;

    // 最大输入限制 120字
    private int maxLimit = 120;
    /**
     * Bitmaps shown in the grid; saveImage adds one with its file, so they stay in step with images.
     */
    private List<Bitmap> photos;
    /**
     * Request codes that tell gallery results and camera results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_PHOTO = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    /**
     * Set by takePhoto and handed to the camera as the output location.
     */
    private Uri imageUri;
    private String imageDataPath = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;//图片存储路径
    //当前需要上传的图片
    private List<File> images = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.Commodity_evaluation_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_order);
        // Fills the @BindView fields from the layout set just above, so it has to follow
        // setContentView and come before any use of those fields.
        ButterKnife.bind(this);
        super.init();
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void initSubViews() {
        commentContentEt.setBackgroundColor(getResources().getColor(R.color.button_nav_bg));
        // The title bar's FrameLayout hosts the submit label, which is added at the end of this
        // method.
        FrameLayout titleLayout = (FrameLayout) findViewById(R.id.title_normal_layout);
        tvCommit = new TextView(this);
        tvCommit.setText("提交");
        tvCommit.setTextColor(getResources().getColor(R.color.red));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT;
        tvCommit.setPadding(0, 0, 10, 0);
        layoutParams.setMargins(0, 0, 10, 0);
        tvCommit.setGravity(Gravity.CENTER_VERTICAL);
        tvCommit.setTextSize(16);

        // The same list object is given to the adapter, so a new picture appears only when
        // saveImage adds to this list and notifyDataSetChanged is called.
        photos = new ArrayList<Bitmap>();
        adapter = new ApplyServiceAdapter(SPCommentOrderActivity.this, photos, this);
        // Four columns while the add button shows. onActivityResult switches to five once five
        // pictures are held, and addPic goes back to four.
        picGrid.setNumColumns(4);
        picGrid.setAdapter(adapter);

        titleLayout.addView(tvCommit, layoutParams);
        // Anonymous is on by default. Its checked state becomes isAnonymous 1 or 0 on commit.
        anonymousRb.setChecked(true);
    }

    @Override
    public void initEvent() {
        addImg.setOnClickListener(this);
        anonymousRb.setOnClickListener(this);

        commentContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int length = charSequence.length();
                // On overflow the characters just typed past 120 are dropped and the text reset,
                // which calls this listener again with the text at 120; the caret stays after
                // what was kept.
                if ((commentContentEt != null) && (length > maxLimit)) {
                    String oldString = charSequence.toString();
                    // Example: with 118 characters, pasting 5 at index 118 gives i=118, i2=5 and
                    // length 123. The excess is 3, so end is 120. The text becomes the first 120
                    // characters plus nothing after index 123, and the caret sits at 120.
                    int end = i + i2 - (length - maxLimit);
                    String newString = oldString.substring(0, end) + oldString.substring(i + i2);
                    commentContentEt.setText(newString);
                    commentContentEt.setSelection(end);
                    showToast("评价描述字数过多！");
                } else {
                    // Reached only when within the limit, so the counter reads like 37/120, and
                    // after a trim it reads 120/120 from the re-entered call.
                    limitTv.setText(length + "/" + maxLimit);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitComment();
            }
        });
    }

    @Override
    public void initData() {
        // Without the comment extra, only an error toast appears and mComment stays null. The
        // header and the delivery row keep their layout defaults.
        if (getIntent() != null && getIntent().getSerializableExtra("comment") != null) {

            mComment = (SPCommentData) getIntent().getSerializableExtra("comment");
            // The second check overwrites the first, so it repeats promType 5: neither a promType 5
            // item nor a lifting one shows the delivery row, whose rating is then not sent.
            if (mComment.getPromType() == 5) {
                deliverLl.setVisibility(View.GONE);
            } else {
                deliverLl.setVisibility(View.VISIBLE);
            }
            if (mComment.getPromType() == 5 || mComment.isLifting()) {
                deliverLl.setVisibility(View.GONE);
            } else {
                deliverLl.setVisibility(View.VISIBLE);
            }
            productNameTv.setText(mComment.getGoodsName());

            // Glide decodes the image as a bitmap, scales it to fit and shows a placeholder until
            // it loads. SOURCE caches the downloaded original on disk.
            Glide.with(this).load(SPUtils.getTotalUrl(mComment.getCommentImg())).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productPicImg);

        } else {
            showToast(getString(R.string.data_error));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_img://增加照片
                selectImage();
                break;
            case R.id.anonymous_rb:
                // A ToggleButton flips its checked state before onClick runs, so isChecked here is
                // already the new state. The background is chosen from it, while the checked flag
                // itself decides the anonymous value sent on commit.
                if (anonymousRb.isChecked()) {
                    anonymousRb.setBackgroundResource(R.drawable.radio_nocheck);
                } else {
                    anonymousRb.setBackgroundResource(R.drawable.radio_checked);
                }
                break;
        }
    }

    /**
     * @Description : 提交评价
     */
    private void commitComment() {
        // The checks run in a fixed order and only the first failure is reported. Whitespace-only
        // text counts as empty. When a check fails, its message is shown and nothing is sent.
        String error = "";
        String content = commentContentEt.getText().toString();

        if (content.trim().isEmpty()) {
            error = "请输入评价内容";
        } else if (content.length() > maxLimit) {
            error = "评价内容过长";
        } else if (productLeverStar.getRank() + 1 < 1) {
            error = "请对商品等级进行评价";
        } else if (!(mComment.getPromType() == 5 || mComment.isLifting()) && productDeliverStar.getRank() + 1 < 1) {
            error = "请对物流等级进行评价";
        } else if (productServiceStar.getRank() + 1 < 1) {
            error = "请对服务等级进行评价";
        } else if (productCommentStar.getRank() + 1 < 1) {
            error = "请对商品评价进行评价";
        }
        if (!SPStringUtils.isEmpty(error)) {
            showToast(error);
            return;
        }

        SPCommentData commentData = new SPCommentData();
        commentData.setOrderId(mComment.getOrderId());
        commentData.setGoodsId(mComment.getGoodsId());
        commentData.setGoodsRank(productLeverStar.getRank() + 1);
        // The same test written as its negation. deliverRank is set only for items whose delivery
        // row was visible, and is left unset otherwise.
        if (mComment.getPromType() != 5 && !mComment.isLifting()) {
            commentData.setDeliverRank(productDeliverStar.getRank() + 1);
        }
        commentData.setServiceRank(productServiceStar.getRank() + 1);
        commentData.setGoodsScore(productCommentStar.getRank() + 1);
        commentData.setContent(content);
        // The files written by saveImage, minus any removed through addPic, are what gets
        // uploaded. The bitmaps in photos are not sent.
        commentData.setImages(images);
        if (anonymousRb.isChecked()) {
            commentData.setIsAnonymous(1);
        } else {
            commentData.setIsAnonymous(0);
        }
        // Both the success listener and the failure listener hide this loading toast, so it does
        // not stay up after a reply.
        showLoadingSmallToast();
        SPPersonRequest.commentGoodsWithGoodsID(commentData, new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(successMsg);

                // Sends a broadcast with action comment_change before finishing, so receivers
                // elsewhere can refresh. The screen closes only on success, so the input stays in
                // place after a failure.
                sendBroadcast(new Intent("comment_change"));
                SPCommentOrderActivity.this.finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String failMsg, int code) {
                hideLoadingSmallToast();
                showFailedToast(failMsg);
            }
        });
    }

    // 拍照或从相册选择图片
    private void selectImage() {

        PhotoDialog photoDialog = new PhotoDialog(this);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.setPhotoDialogLister(new PhotoDialog.PhotoDialogLister() {
            @Override
            public void takePhoto() {

                // The camera writes into this fixed file. Any old copy is deleted and an empty
                // file created first. An IOException here is only logged, and the flow still goes
                // on to the permission check.
                File imageFile = new File(Environment.getExternalStorageDirectory(), "comment.jpg");

                try {
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // On API 23 and up, if any of the three permissions is missing, all three are
                    // requested with code 101 and the method returns without opening the camera.
                    // takePhoto then has to run again once they are granted.
                    if (Build.VERSION.SDK_INT >= 23) {
                        String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        for (String permission : mPermissionList) {
                            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                SPCommentOrderActivity.this.requestPermissions(mPermissionList, 101);
                                return;
                            }
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(SPCommentOrderActivity.this, getPackageName() + ".fileprovider", imageFile);
                    } else {
                        imageUri = Uri.fromFile(imageFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // With EXTRA_OUTPUT the camera stores the full picture at imageUri. That is why
                // the result handler reads comment.jpg instead of the returned intent.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void choosePhoto() {
                // The gallery needs only the two storage permissions. A missing one triggers the
                // same request code 101 and an early return.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    for (String permission : mPermissionList) {
                        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            SPCommentOrderActivity.this.requestPermissions(mPermissionList, 101);
                            return;
                        }
                    }
                }
                // Picks from external media images, restricted to image types. The chosen item's
                // uri comes back in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_PHOTO);
            }

            @Override
            public void cancel() {

            }
        });
        photoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
                // A cancelled pick leaves the lists and the grid as they are, and so does a path
                // or bitmap that comes back null.
                if (resultCode == RESULT_OK) {
                    // The picker returns a content uri, which ImageUtils resolves to a file path
                    // before decoding.
                    String imagePath = ImageUtils.getImagePathFromImageUri(SPCommentOrderActivity.this, data.getData());
                    if (imagePath != null) {
                        bitmap = ImageUtils.getYaSuoBitmapFromImagePath(SPCommentOrderActivity.this, imagePath, 0, 0);
                    }
                    if (bitmap != null) {
                        saveImage(bitmap);
                        // Once photos holds five pictures, the add button is hidden and the grid
                        // widens to five columns. Below five, the button stays visible.
                        if (photos.size() >= 5) {
                            addImg.setVisibility(View.GONE);
                            picGrid.setNumColumns(5);
                        } else {
                            addImg.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    File tempFile = new File(Environment.getExternalStorageDirectory(), "comment.jpg");
                    String imagePath = ImageUtils.getImagePathFromImageUri(SPCommentOrderActivity.this, Uri.fromFile(tempFile));
                    if (imagePath != null) {
                        bitmap = ImageUtils.getYaSuoBitmapFromImagePath(SPCommentOrderActivity.this, imagePath, 0, 0);
                    }
                    if (bitmap != null) {
                        saveImage(bitmap);
                        if (photos.size() >= 5) {
                            addImg.setVisibility(View.GONE);
                            picGrid.setNumColumns(5);
                        } else {
                            addImg.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存Bitmap到系统相册
     */
    private void saveImage(Bitmap mbitmap) {
        // Without mounted external storage, nothing is written or added to images or photos, and
        // the user sees a toast.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            showToast("SD存储卡不可用");
            return;
        }

        File path = new File(imageDataPath);
        // Creates the DCIM/Camera folder and any missing parents. Its false result for an existing
        // folder is not checked.
        path.mkdirs();
        String savePathName = getSavePathName();
        File imageFile = new File(savePathName);
        try {
            if (!imageFile.exists())
                imageFile.createNewFile();
            FileOutputStream fos;
            fos = new FileOutputStream(imageFile);
            // 压缩并写到文件
            mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // Both lists are appended only after the file is written and closed. An IOException
            // above leaves them unchanged, so that picture is neither shown nor uploaded.
            images.add(imageFile);
            photos.add(mbitmap);
            // 通知系统去识别图片
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(imageFile));
            sendBroadcast(intent);

        } catch (IOException e) {
            // Failures are only logged. The caller still refreshes the grid, which then shows no
            // new picture.
            e.printStackTrace();
        }
    }

    /**
     * 根据时间戳生成张片的名字
     */
    private String getSavePathName() {
        // Names come from the current millisecond, so two saves in the same millisecond would
        // point at the same file.
        return imageDataPath + "/" + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public void addPic(int position) {
        // Called by ApplyServiceAdapter with a grid position. images loses an entry, so a slot is
        // free again: the add button returns and the grid goes back to four columns.
        addImg.setVisibility(View.VISIBLE);
        picGrid.setNumColumns(4);

        // Removes the file at position so it is not uploaded. position must lie within images, or
        // remove throws IndexOutOfBoundsException.
        images.remove(position);
    }
}
