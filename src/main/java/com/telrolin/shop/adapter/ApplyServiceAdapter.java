/*
 * Shows a list of bitmaps, each with a delete mark. A tap on the mark removes that bitmap from the
 * caller's own list, refreshes the view and then reports the removed position to the listener.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telrolin.shop.R;

import java.util.List;

/**
 * The photos picked for an after-sale application or a comment; a tap on a photo's delete mark
 * removes it from the list and tells the listener its position.
 */
public class ApplyServiceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list itself. Removals here change the caller's data, which is why the listener
     * only needs the position.
     */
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
        // Reuses convertView when given. The bitmap and the click listener are set again on every
        // call, so a reused row never keeps another photo's state.
        View item = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.apply_service_item, parent, false);
        ((ImageView) item.findViewById(R.id.photo_img)).setImageBitmap(mPhotos.get(position));
        item.findViewById(R.id.photo_delete_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the item at the position this row was bound to. notifyDataSetChanged
                // then rebinds every row with its new position.
                mPhotos.remove(position);
                notifyDataSetChanged();
                // The listener is called after the removal, so the caller sees a list already one
                // shorter.
                mListener.addPic(position);
            }
        });
        return item;
    }

    public interface AddPicOnclickListener {
        void addPic(int position);
    }
}
