/*
 * Inflates the sheet, hides the title when it is null or empty, and pins the window to the bottom
 * at full width. All three buttons go to onClick. The cancel button calls cancel(), which fires
 * the cancel listener installed in the constructor, so the lister's cancel() runs just as it does
 * for the back key. The other two buttons call dismiss(), which does not fire that listener, so
 * takePhoto or choosePhoto is their only callback.
 */
package com.telrolin.shop.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrolin.shop.R;

/**
 * A sheet at the bottom of the screen offering 拍照 / 从相册选择 / 取消. Each choice closes the
 * sheet and then tells the lister; cancelling it any other way (back key, a touch outside when
 * allowed) also calls cancel().
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until set; every callback path checks for it.
     */
    private PhotoDialogLister mLister;

    public PhotoDialog(Context context) {
        // With a null title, the title view is hidden.
        this(context, null);
    }

    @SuppressLint("InflateParams")
    public PhotoDialog(Context context, String title) {
        super(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null);
        TextView titleTv = (TextView) view.findViewById(R.id.photo_title_tv);
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }
        view.findViewById(R.id.photo_take_tv).setOnClickListener(this);
        view.findViewById(R.id.photo_choose_tv).setOnClickListener(this);
        view.findViewById(R.id.photo_cancel_tv).setOnClickListener(this);
        setContentView(view);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        // This is the only place the lister's cancel() is called from.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mLister != null) {
                    mLister.cancel();
                }
            }
        });
    }

    public void setPhotoDialogLister(PhotoDialogLister lister) {
        mLister = lister;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_cancel_tv) {
            cancel();
            return;
        }
        // The sheet is dismissed first, even when no lister is set.
        dismiss();
        if (mLister == null) {
            return;
        }
        // An id matching neither choice just closes the sheet.
        if (id == R.id.photo_take_tv) {
            mLister.takePhoto();
        } else if (id == R.id.photo_choose_tv) {
            mLister.choosePhoto();
        }
    }

    public interface PhotoDialogLister {

        void takePhoto();

        void choosePhoto();

        void cancel();
    }
}
