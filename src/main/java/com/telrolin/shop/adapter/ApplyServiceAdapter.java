package com.telrolin.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The after-sale photos; a tap on one removes it from the list and tells the listener its position.
 * (Brought in so the after-sale screen compiles; the after-sale issue completes that screen.)
 */
public class ApplyServiceAdapter extends BaseAdapter {

    private Context mContext;
    private List<Bitmap> mPhotos;
    private AddPicOnclickListener mListener;

    public ApplyServiceAdapter(Context context, List<Bitmap> photos, AddPicOnclickListener listener) {
        mContext = context;
        mPhotos = photos;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView img = new ImageView(mContext);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setImageBitmap(mPhotos.get(position));
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotos.remove(position);
                notifyDataSetChanged();
                mListener.addPic(position);
            }
        });
        return img;
    }

    public interface AddPicOnclickListener {
        void addPic(int position);
    }
}
