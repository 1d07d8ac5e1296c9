/*
 * Fetches message pages from SPUserRequest into a pull-to-refresh recycler view. onRefresh
 * replaces the list with page 1 and switches between the data and empty views. onLoadMore appends
 * the next page and steps the page counter back on failure, so the next load-more asks for that
 * page again. The adapter reads the shared mMessages field directly, so each change to it is
 * followed by notifyDataSetChanged.
 */
package com.telrolin.shop.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.model.SPMessageList;
import com.telrolin.shop.model.SPMessageNotice;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the type of the notice in extra "message" (all types without it), newest first
 * and paged; unread ones carry a dot. A row opens SPMessageDetailActivity, which marks it read, so
 * the list reloads whenever it shows again.
 */
public class SPMessageListActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private MessageAdapter mAdapter;
    private List<SPMessageList> mMessages = new ArrayList<>();
    /**
     * -1 when the intent has no notice; otherwise the notice's type, which is passed to every
     * request.
     */
    private int mType;
    /**
     * Last page asked for; onRefresh resets it to 1 and onLoadMore advances it.
     */
    private int mPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SPMessageNotice notice = (SPMessageNotice) getIntent().getSerializableExtra("message");
        mType = notice == null ? -1 : notice.getType();
        // -1 picks the general title; any other type indexes message_type_name, so type 2 shows
        // the array's third entry.
        super.setCustomerTitle(true, true, mType < 0 ? getString(R.string.title_push_message)
                : getResources().getStringArray(R.array.message_type_name)[mType]);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.super_recycler_view);
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_layout));
        // This activity is both the refresh and the load-more listener.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        mAdapter = new MessageAdapter();
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so read state changed by the detail screen shows up;
        // it is also the first load, as initData does nothing.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        SPUserRequest.getMessageList(mType, 1, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                refreshRecyclerView.setRefreshing(false);
                // The list object is replaced, so rows from earlier pages are dropped.
                mMessages = (List<SPMessageList>) obj;
                mAdapter.notifyDataSetChanged();
                if (mMessages.size() > 0) {
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int code) {
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request: after page 1 this asks for 2, and if that fails the
        // decrement below brings it back to 1.
        mPageIndex++;
        SPUserRequest.getMessageList(mType, mPageIndex, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                refreshRecyclerView.setLoadingMore(false);
                // Appended rows never switch the empty or data view; only onRefresh does that.
                mMessages.addAll((List<SPMessageList>) obj);
                mAdapter.notifyDataSetChanged();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int code) {
                refreshRecyclerView.setLoadingMore(false);
                mPageIndex--;
                showFailedToast(msg);
            }
        });
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Final so the click listener can capture it; each rebind sets a new listener for the
            // item now in the row.
            final SPMessageList message = mMessages.get(position);
            holder.titleTv.setText(message.getMessageTitle());
            holder.timeTv.setText(message.getSendTimeTexts());
            holder.contentTv.setText(message.getMessageContent());
            // isRead of 0 shows the unread dot; any other value hides it.
            holder.unreadView.setVisibility(message.getIsRead() == 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SPMessageListActivity.this, SPMessageDetailActivity.class);
                    // Only the rec_id is passed; the detail screen works from that id.
                    intent.putExtra("rec_id", message.getRecId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleTv, timeTv, contentTv;
            View unreadView;

            /**
             * Child views are looked up once per holder and reused on each bind.
             */
            ViewHolder(View itemView) {
                super(itemView);
                titleTv = (TextView) itemView.findViewById(R.id.message_title);
                timeTv = (TextView) itemView.findViewById(R.id.message_time);
                contentTv = (TextView) itemView.findViewById(R.id.message_content);
                unreadView = itemView.findViewById(R.id.message_unread_view);
            }
        }
    }
}
