/*
 * Shows one row per seat of a group. First come the joined members, each with nickname and head
 * picture, then a fixed empty-seat label and image for the seats still free.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrolin.shop.R;
import com.telrolin.shop.model.shop.SPTeamFollow;
import com.telrolin.shop.utils.SPUtils;

import java.util.List;

/**
 * The members' seats of a group besides its founder: the members who joined, then the empty seats.
 */
public class GroupTeamAdapter extends BaseAdapter {

    private Context mContext;
    private int seats;
    private List<SPTeamFollow> follows;

    public GroupTeamAdapter(Context context, int seats, List<SPTeamFollow> follows) {
        mContext = context;
        this.seats = seats;
        this.follows = follows;
    }

    @Override
    public int getCount() {
        // With 4 seats and 1 member this gives 4 rows: the member and 3 empty seats. If members
        // outnumber seats, every member is still shown.
        return Math.max(seats, follows.size());
    }

    @Override
    public Object getItem(int position) {
        // Empty seats have no model, so they return null.
        return position < follows.size() ? follows.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_group_member, parent, false);
        ImageView headImg = (ImageView) view.findViewById(R.id.head_img);
        TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
        // Both branches set the name and the image, so a recycled row never shows a previous
        // member in an empty seat.
        if (position < follows.size()) {
            SPTeamFollow follow = follows.get(position);
            nameTv.setText(follow.getNickname());
            // The head picture's path goes through SPUtils.getTotalUrl before Glide loads it, and
            // the default head shows until it arrives.
            Glide.with(mContext).load(SPUtils.getTotalUrl(follow.getHeadPic())).placeholder(R.drawable.person_default_head).into(headImg);
        } else {
            nameTv.setText(R.string.group_seat_empty);
            headImg.setImageResource(R.drawable.group_seat_empty);
        }
        return view;
    }
}
