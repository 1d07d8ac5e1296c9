/*
 * Lists message categories in a RecyclerView, one message_center_list_item row per
 * SPMessageNotice. The list stays null until updateData supplies one, and getItemCount reports
 * zero until then. onBindViewHolder picks the icon and title from the notice type, shows an unread
 * badge capped at 9+, and fills the time and content. It also makes the row open
 * SPMessageListActivity with the notice passed as an extra.
 */
package com.telrolin.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.person.user.SPMessageListActivity;
import com.telrolin.shop.model.SPMessageNotice;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 消息中心列表适配器
 */

public class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Null until the first updateData call; after that it is never null, because a null argument
     * is replaced with an empty list.
     */
    private List<SPMessageNotice> mMessageNotice;

    public MessageCenterAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 更新数据
     */
    public void updateData(List<SPMessageNotice> messageNoticeList) {
        // A null input becomes an empty list, so the adapter shows no rows instead of keeping the
        // old data.
        if (messageNoticeList == null) {
            mMessageNotice = new ArrayList<SPMessageNotice>();
        } else
            mMessageNotice = messageNoticeList;
        // Redraws every row, since the whole list may have been replaced.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item layout's root keeps its width
        // and height.
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_center_list_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Types 0, 1 and 2 map to the notice, activity and logistics icons and titles. Any other
        // type sets neither, so the row keeps whatever icon and title its view already held.
        final SPMessageNotice mesgNotice = mMessageNotice.get(position);
        if (mesgNotice.getType() == 0) {
            viewHolder.messageImg.setImageResource(R.drawable.mesg_notes);
            viewHolder.messageTitle.setText("通知");
        } else if (mesgNotice.getType() == 1) {
            viewHolder.messageImg.setImageResource(R.drawable.mesg_activity);
            viewHolder.messageTitle.setText("活动");
        } else if (mesgNotice.getType() == 2) {
            viewHolder.messageImg.setImageResource(R.drawable.mesg_logistics);
            viewHolder.messageTitle.setText("物流");
        }
        // Unread count of zero or less hides the badge, 1 to 8 shows the number, and 9 or more
        // shows 9+. So 5 shows 5, while 9 and 12 both show 9+.
        if (mesgNotice.getNoRead() <= 0) {
            viewHolder.messageNum.setVisibility(View.GONE);
        } else if (mesgNotice.getNoRead() >= 9) {
            viewHolder.messageNum.setVisibility(View.VISIBLE);
            viewHolder.messageNum.setText("9+");
        } else {
            viewHolder.messageNum.setVisibility(View.VISIBLE);
            viewHolder.messageNum.setText(mesgNotice.getNoRead() + "");
        }
        // Empty time or content clears the text a recycled row showed.
        if (!SPStringUtils.isEmpty(mesgNotice.getSendTimeText())) {
            viewHolder.messageTime.setText(mesgNotice.getSendTimeText());
        } else {
            viewHolder.messageTime.setText("");
        }
        if (!SPStringUtils.isEmpty(mesgNotice.getMessageContent())) {
            viewHolder.messageContent.setText(mesgNotice.getMessageContent());
        } else {
            viewHolder.messageContent.setText("");
        }

        // 跳转到具体的消息
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SPMessageListActivity.class);
                intent.putExtra("message", mesgNotice);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list has been supplied yet.
        return mMessageNotice == null ? 0 : mMessageNotice.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView messageImg;
        TextView messageTitle;
        TextView messageNum;
        TextView messageTime;
        TextView messageContent;

        public ViewHolder(View itemView) {
            super(itemView);
            messageImg = (ImageView) itemView.findViewById(R.id.message_img);
            messageNum = (TextView) itemView.findViewById(R.id.message_num);
            messageTitle = (TextView) itemView.findViewById(R.id.message_title);
            messageTime = (TextView) itemView.findViewById(R.id.message_time);
            messageContent = (TextView) itemView.findViewById(R.id.message_content);
        }
    }
}
