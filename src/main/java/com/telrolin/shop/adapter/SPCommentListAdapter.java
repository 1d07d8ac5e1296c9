/*
 * Shows the goods for one comment-center tab, chosen by the status fixed at construction. Status 1
 * shows the comment text, status 0 shows the comment button, and any other value shows neither.
 * updateData replaces the list, turning null into an empty list. The button starts
 * SPCommentOrderActivity directly and passes the row's SPCommentData as an extra.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.shop.SPCommentOrderActivity;
import com.telrolin.shop.model.SPCommentData;
import com.telrolin.shop.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of one comment center tab: waiting ones (status 0) have a 评价 button that opens
 * SPCommentOrderActivity with the goods as "comment"; commented ones show the comment.
 */
public class SPCommentListAdapter extends RecyclerView.Adapter<SPCommentListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Fixed for the adapter's lifetime; it controls only which of the two views is visible.
     */
    private int mStatus;
    private List<SPCommentData> mComments = new ArrayList<>();

    public SPCommentListAdapter(Context context, int status) {
        mContext = context;
        mStatus = status;
    }

    public void updateData(List<SPCommentData> comments) {
        mComments = comments == null ? new ArrayList<SPCommentData>() : comments;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPCommentData comment = mComments.get(position);
        holder.nameTv.setText(comment.getGoodsName());
        Glide.with(mContext).load(SPUtils.getTotalUrl(comment.getCommentImg())).placeholder(R.drawable.icon_product_null).into(holder.goodsImg);
        holder.contentTv.setText(comment.getContent());
        // Content is always set but stays visible only on the commented tab.
        holder.contentTv.setVisibility(mStatus == 1 ? View.VISIBLE : View.GONE);
        holder.commentBtn.setVisibility(mStatus == 0 ? View.VISIBLE : View.GONE);
        // Rebound on every bind, so a recycled row always opens the goods it currently shows.
        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // putExtra with this object only compiles if SPCommentData is Serializable or
                // Parcelable; the receiving activity reads it under the key "comment".
                mContext.startActivity(new Intent(mContext, SPCommentOrderActivity.class).putExtra("comment", comment));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView nameTv, contentTv, commentBtn;

        ViewHolder(View itemView) {
            super(itemView);
            goodsImg = (ImageView) itemView.findViewById(R.id.comment_goods_img);
            nameTv = (TextView) itemView.findViewById(R.id.comment_goods_name_tv);
            contentTv = (TextView) itemView.findViewById(R.id.comment_content_tv);
            commentBtn = (TextView) itemView.findViewById(R.id.comment_btn);
        }
    }
}
