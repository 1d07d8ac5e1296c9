/*
 * initData sends a logged-out user to login and closes; otherwise it shows the login user's
 * nickname, the head picture through Glide and a 400 by 400 QR code of a store address that ends
 * with the user's ID.
 */
package com.telrolin.shop.activity.person.user;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.utils.SPUtils;

/**
 * 推广海报: the user's picture and name with the QR code of the user's micro shop link (the link
 * that sharing the shop sends).
 */
public class SPUserPosterActivity extends SPBaseActivity {

    private ImageView headImg, qrImg;
    private TextView nameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "推广海报");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_poster);
        super.init();
    }

    @Override
    public void initSubViews() {
        headImg = (ImageView) findViewById(R.id.poster_head_img);
        qrImg = (ImageView) findViewById(R.id.poster_qr_img);
        nameTv = (TextView) findViewById(R.id.poster_name_tv);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        if (!SPMobileApplication.getInstance().isLogined()) {
            toLoginPage();
            // Closed after opening login so this screen is not left under it.
            finish();
            return;
        }
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        nameTv.setText(user.getNickName());
        // The default head shows while loading; SOURCE caches the downloaded original on disk.
        Glide.with(this).load(SPUtils.getTotalUrl(user.getHeadPic())).placeholder(R.drawable.person_default_head)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(headImg);
        String url = "http://www.shop.example//index.php?m=Mobile&c=Distribut&a=my_store&first_leader=" + user.getUserID();
        // Built from the string above on every initData call; width and height are in pixels.
        qrImg.setImageBitmap(SPUtils.createQRImage(url, 400, 400));
    }
}
