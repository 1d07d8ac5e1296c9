/*
 * Shows pickup points in a RecyclerView, each with a check mark, the shop name, the full address
 * and a contact line. Tapping a row passes its point to the LiftingAddressListener; the adapter
 * only draws the select flag each point already carries. The map label starts SPStoreMapActivity
 * with the point as the "address" extra. updateData swaps the whole list and redraws.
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

import com.telrolin.shop.R;
import com.telrolin.shop.activity.shop.SPStoreMapActivity;
import com.telrolin.shop.model.shop.SPLiftingAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Pickup points: a row chooses its point, its 地图 opens the point on the map.
 */
public class SPLiftingAddressListAdapter extends RecyclerView.Adapter<SPLiftingAddressListAdapter.ViewHolder> {

    /**
     * The adapter changes no select flag itself, so check marks only move when the data is bound
     * again.
     */
    public interface LiftingAddressListener {
        void checkAddress(SPLiftingAddress address);
    }

    private Context mContext;
    private LiftingAddressListener mListener;
    /**
     * Starts empty so getItemCount works before the first updateData.
     */
    private List<SPLiftingAddress> mAddresses = new ArrayList<>();

    public SPLiftingAddressListAdapter(Context context, LiftingAddressListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void updateData(List<SPLiftingAddress> addresses) {
        // Null becomes an empty list, so getItemCount and binding never see null; any other list
        // is held as given.
        mAddresses = addresses == null ? new ArrayList<SPLiftingAddress>() : addresses;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lifting_address, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPLiftingAddress address = mAddresses.get(position);
        // Only a select value of exactly 1 shows as checked; any other value shows unchecked.
        holder.checkImg.setImageResource(address.getSelect() == 1 ? R.drawable.icon_checked : R.drawable.icon_checkno);
        holder.nameTv.setText(address.getShopName());
        holder.addressTv.setText(address.getFullAddress());
        // One line from the lifting_work format, filled with phone, work time and work day in that
        // order.
        holder.workTv.setText(mContext.getString(R.string.lifting_work, address.getPhone(), address.getWorkTime(), address.getWorkDay()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.checkAddress(address);
            }
        });
        holder.mapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The point goes in as an Intent extra, so SPLiftingAddress must be a type
                // putExtra accepts, such as Serializable or Parcelable.
                mContext.startActivity(new Intent(mContext, SPStoreMapActivity.class).putExtra("address", address));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAddresses.size();
    }

    /**
     * Finds the five views once per created row, so binding only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView checkImg;
        TextView nameTv, addressTv, workTv, mapTv;

        ViewHolder(View itemView) {
            super(itemView);
            checkImg = (ImageView) itemView.findViewById(R.id.lifting_check_img);
            nameTv = (TextView) itemView.findViewById(R.id.lifting_name_tv);
            addressTv = (TextView) itemView.findViewById(R.id.lifting_address_tv);
            workTv = (TextView) itemView.findViewById(R.id.lifting_work_tv);
            mapTv = (TextView) itemView.findViewById(R.id.lifting_map_tv);
        }
    }
}
