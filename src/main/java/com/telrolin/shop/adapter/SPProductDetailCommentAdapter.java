/*
 * Renders goods comments in a RecyclerView from the adapter's own list, which setData refills by
 * copying, optionally cut to the first max entries. Each row loads the commenter's head picture,
 * turns the rank into five stars, and turns the add time into a date shown before the spec.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.model.shop.SPGoodsComment;
import com.telrolin.shop.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods comments: head, name, stars, spec, text and date.
 */
public class SPProductDetailCommentAdapter extends RecyclerView.Adapter<SPProductDetailCommentAdapter.ViewHolder> {

    private final Context context;
    /**
     * Owned by the adapter; setData copies into it, so later changes to the caller's list do not
     * show.
     */
    private final List<SPGoodsComment> comments = new ArrayList<>();

    public SPProductDetailCommentAdapter(Context context) {
        this.context = context;
    }

    /** Shows the comments, at most max of them (0 = all). */
    public void setData(List<SPGoodsComment> data, int max) {
        comments.clear();
        // For example, 8 comments with max 3 keep the first 3. A max of 0 or below, or a list no
        // longer than max, keeps all of them.
        comments.addAll(max > 0 && data.size() > max ? data.subList(0, max) : data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.product_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SPGoodsComment comment = comments.get(position);
        Glide.with(context).load(SPUtils.getTotalUrl(comment.getHeadPic())).asBitmap().fitCenter()
                .placeholder(R.drawable.person_default_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.headImg);
        holder.nameTv.setText(comment.getNickname());
        // Filled stars fill the first getGoodsRank places and empty stars the rest, so rank 3
        // gives ★★★☆☆. A rank of 0 or less gives all empty, and above 5 gives all filled.
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            stars.append(i < comment.getGoodsRank() ? "★" : "☆");
        }
        holder.rankTv.setText(stars);
        holder.contentTv.setText(comment.getContent());
        // The add time is read as seconds and scaled to milliseconds, so 86400 becomes 86400000,
        // one day after the epoch. It is formatted as year-month-day in the device's time zone,
        // and the spec follows after two spaces.
        holder.specTv.setText(DateFormat.format("yyyy-MM-dd", comment.getAddTime() * 1000) + "  " + comment.getSpecKeyName());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Finds the five views once per created row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headImg;
        TextView nameTv, rankTv, contentTv, specTv;

        ViewHolder(View view) {
            super(view);
            headImg = (ImageView) view.findViewById(R.id.comment_head_img);
            nameTv = (TextView) view.findViewById(R.id.comment_name_tv);
            rankTv = (TextView) view.findViewById(R.id.comment_rank_tv);
            contentTv = (TextView) view.findViewById(R.id.comment_content_tv);
            specTv = (TextView) view.findViewById(R.id.comment_spec_tv);
        }
    }
}
