/*
 * Stacks three children in this frame: the VideoView at the bottom, the picture over it, and a
 * centred play label on top. The setters only store the video URI and picture URL, and play()
 * reads them later, so both should be set before the label is tapped. Outside SPVideoActivity,
 * play() starts that activity with both values as extras; inside it, play() hides the picture and
 * starts the VideoView on the URI. isPlaying and pause pass straight through to the VideoView.
 */
package com.telrolin.shop.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.shop.SPVideoActivity;
import com.telrolin.shop.utils.SPUtils;

/**
 * The goods video: its first picture with a play button. On the goods page play opens the video
 * page (SPVideoActivity with videoUri and videoImg); there it plays in place.
 */
public class MediaVideoView extends FrameLayout {

    private final VideoView videoView;
    private final ImageView pictureImg;
    private Uri videoUri;
    private String picture;
    private boolean fullScreen;

    public MediaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Children added later are drawn on top, so this order puts the picture over the video and
        // the label over both.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        pictureImg = new ImageView(context);
        pictureImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pictureImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView playTv = new TextView(context);
        playTv.setId(R.id.video_play_tv);
        playTv.setText(R.string.video_play);
        playTv.setTextColor(0xffffffff);
        playTv.setBackgroundColor(0x99000000);
        playTv.setPadding(30, 15, 30, 15);
        addView(playTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    public void setVideoUri(Uri uri) {
        videoUri = uri;
    }

    public void setInitPicture(String url) {
        picture = url;
        // Loads the picture at once and also keeps the URL, since play() passes it as videoImg.
        Glide.with(getContext()).load(SPUtils.getTotalUrl(url)).into(pictureImg);
    }

    private void play() {
        // On any other screen the video is not played here; only the stored values are handed to
        // the video page.
        if (!(getContext() instanceof SPVideoActivity)) {
            Intent intent = new Intent(getContext(), SPVideoActivity.class);
            intent.putExtra("videoUri", videoUri);
            intent.putExtra("videoImg", picture);
            getContext().startActivity(intent);
            return;
        }
        // The picture is hidden so the video underneath becomes visible.
        pictureImg.setVisibility(GONE);
        videoView.setVideoURI(videoUri);
        videoView.start();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setNoFullScreen() {
        fullScreen = false;
    }
}
