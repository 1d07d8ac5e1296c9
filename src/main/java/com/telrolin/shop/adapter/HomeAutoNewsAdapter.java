/*
 * Binds each SPNews entry's title and add time into a two-line row. The view holder looks up both
 * text views once, and each bind only sets their text.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.model.SPNews;

import java.util.List;

/**
 * News of a configured page's news block: title and date.
 */
public class HomeAutoNewsAdapter extends RecyclerView.Adapter<HomeAutoNewsAdapter.ViewHolder> {

    private final Context context;
    private final List<SPNews> newsList;

    public HomeAutoNewsAdapter(Context context, List<SPNews> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both text views are set on every bind, so a recycled row never keeps a previous entry's
        // text.
        holder.titleTv.setText(newsList.get(position).getTitle());
        holder.timeTv.setText(newsList.get(position).getAddTime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as no items.
        return newsList == null ? 0 : newsList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final TextView timeTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.news_item_title_tv);
            timeTv = itemView.findViewById(R.id.news_item_time_tv);
        }
    }
}
