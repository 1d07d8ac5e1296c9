/*
 * Plays a video passed in the intent, with an optional cover picture, in a title-less window with
 * a translucent pixel format. The player box is sized to the screen width at a 411:287 ratio. On a
 * configuration change it fills the whole window in landscape and returns to that ratio in
 * portrait. Back leaves full-screen before it closes the screen.
 */
package com.telrolin.shop.activity.shop;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Surface;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telrolin.shop.R;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.MediaVideoView;
import com.soubao.tpshop.utils.SPStringUtils;

/**
 * 视频页面
 */
public class SPVideoActivity extends AppCompatActivity {

    private RelativeLayout videoViewRl;
    private MediaVideoView mediaVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this call comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.activity_video);
        initView();
    }

    private void initView() {
        //获取RelativeLayout
        videoViewRl = (RelativeLayout) findViewById(R.id.video_view_rl);
        // Multiplying before dividing keeps integer precision: a 1080-pixel width gives
        // 1080*287/411 = 754 pixels of height.
        LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this), SPUtils.getWindowWidth(this)*287/411);
        videoViewRl.setLayoutParams(detailsParams);

        mediaVideoView = (MediaVideoView) findViewById(R.id.media_video_view);

        if (getIntent() != null) {
            Uri videoUri = getIntent().getParcelableExtra("videoUri");
            String videoImg = getIntent().getStringExtra("videoImg");


            if (videoUri != null) {
                mediaVideoView.setVideoUri(videoUri);
            }

            // The cover picture is set only for a non-empty string; a missing video URI leaves the
            // player without a source.
            if (!SPStringUtils.isEmpty(videoImg)) {
                mediaVideoView.setInitPicture(videoImg);
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int currentOrientation = getWindowManager().getDefaultDisplay().getRotation();

        // ROTATION_180 matches neither branch, so the box keeps whatever size it last had.
        if (currentOrientation == Surface.ROTATION_90 ||
                currentOrientation == Surface.ROTATION_270) {//横屏
            LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this), SPUtils.getWindowHeight(this));
            videoViewRl.setLayoutParams(detailsParams);
        }else if (currentOrientation == Surface.ROTATION_0) {//竖屏
            LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(this), SPUtils.getWindowWidth(this)*287/411);
            videoViewRl.setLayoutParams(detailsParams);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen playback and closes the activity only when it is not full
        // screen.
        if (mediaVideoView.isFullScreen()) {
            mediaVideoView.setNoFullScreen();
        }else{
            finish();
        }
    }
}
