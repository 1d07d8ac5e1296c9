/*
 * Binds a list of team member records into RecyclerView rows, inflating item_micro_team for each
 * holder and filling its four views on every bind. The adapter keeps the caller's list by
 * reference, so updateData swaps the whole list and redraws all rows at once, with no per-row
 * diffing.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrolin.shop.R;
import com.telrolin.shop.model.distribute.SPTeamModel;
import com.telrolin.shop.utils.SPUtils;

import java.util.List;

/**
 * The team's members: head picture, name, joining day and the commission their orders brought.
 */
public class MicroTeamAdapter extends RecyclerView.Adapter<MicroTeamAdapter.ViewHolder> {

    private Context mContext;
    /**
     * May be null until data arrives; getItemCount then reports zero rows, so onBindViewHolder is
     * never reached with a null list.
     */
    private List<SPTeamModel> mMembers;

    public MicroTeamAdapter(Context context, List<SPTeamModel> members) {
        mContext = context;
        mMembers = members;
    }

    /**
     * Stores the given list reference instead of copying it, then redraws every row; the list
     * passed in becomes the one the adapter reads from.
     */
    public void updateData(List<SPTeamModel> members) {
        mMembers = members;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_micro_team, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SPTeamModel member = mMembers.get(position);
        holder.nameTv.setText(member.getNickname());
        // The registration time is a PHP-style timestamp that SPUtils formats into the date text;
        // the prefix label is fixed.
        holder.timeTv.setText("加入时间：" + SPUtils.getTimeFormPhpTime2(member.getRegTime()));
        holder.moneyTv.setText("贡献佣金：¥" + member.getMoney());
        // The head picture value goes through SPUtils.getTotalUrl before Glide loads it; the
        // default head drawable shows until the load completes.
        Glide.with(mContext).load(SPUtils.getTotalUrl(member.getHeadPic())).placeholder(R.drawable.person_default_head).into(holder.headImg);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows nothing rather than failing before the
        // first update.
        return mMembers == null ? 0 : mMembers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headImg;
        TextView nameTv, timeTv, moneyTv;

        ViewHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.member_head_img);
            nameTv = (TextView) itemView.findViewById(R.id.member_name_tv);
            timeTv = (TextView) itemView.findViewById(R.id.member_time_tv);
            moneyTv = (TextView) itemView.findViewById(R.id.member_money_tv);
        }
    }
}
