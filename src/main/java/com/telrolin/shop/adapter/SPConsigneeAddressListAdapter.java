/*
 * Binds consignee addresses into rows and routes each tap target to its own AddressListener
 * method; the adapter never changes the data itself. The default state is worked out once per bind
 * and drives the mark's text, colour and icon together. A default change therefore only shows
 * after the host calls updateData with fresh rows.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.model.person.SPConsigneeAddress;

import java.util.List;

/**
 * Rows of consignee addresses: name, mobile, region and street, the default mark (tapping it on
 * another row makes that row the default), edit and delete. The listener hears every tap.
 */
public class SPConsigneeAddressListAdapter extends RecyclerView.Adapter<SPConsigneeAddressListAdapter.ViewHolder> {

    private Context mContext;
    private AddressListener mListener;
    /**
     * Null until updateData; getItemCount treats that as zero rows.
     */
    private List<SPConsigneeAddress> mAddresses;

    public SPConsigneeAddressListAdapter(Context context, AddressListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void updateData(List<SPConsigneeAddress> addresses) {
        mAddresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_consignee_address, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPConsigneeAddress address = mAddresses.get(position);
        // Only the exact string "1" marks the default; any other value, including null, counts as
        // not default.
        final boolean isDefault = "1".equals(address.getIsDefault());
        holder.nameTv.setText(address.getConsignee());
        holder.mobileTv.setText(address.getMobile());
        // The region parts and street are joined with no separator, in province, city, district,
        // town, street order.
        holder.addressTv.setText(address.getProvinceName() + address.getCityName() + address.getDistrictName()
                + address.getTownName() + address.getAddress());
        // Text, colour and icon all follow the same flag, so the mark on a recycled row is fully
        // reset on every bind.
        holder.defaultTv.setText(isDefault ? R.string.address_default : R.string.address_set_default);
        holder.defaultTv.setTextColor(mContext.getResources().getColor(isDefault ? R.color.address_default : R.color.address_normal));
        holder.defaultTv.setCompoundDrawablesWithIntrinsicBounds(isDefault ? R.drawable.icon_checked : R.drawable.icon_checkno, 0, 0, 0);
        holder.defaultTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the mark on the row that is already the default does nothing, so
                // onSetDefault only hears requests that would change the default.
                if (!isDefault) {
                    mListener.onSetDefault(address);
                }
            }
        });
        holder.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onEdit(address);
            }
        });
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDelete(address);
            }
        });
        // The whole row has its own callback, apart from the three text buttons inside it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(address);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAddresses == null ? 0 : mAddresses.size();
    }

    /**
     * Called without null checks, so the host must always supply an implementation.
     */
    public interface AddressListener {
        void onItemClick(SPConsigneeAddress address);

        void onEdit(SPConsigneeAddress address);

        void onDelete(SPConsigneeAddress address);

        void onSetDefault(SPConsigneeAddress address);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView mobileTv;
        TextView addressTv;
        TextView defaultTv;
        TextView editTv;
        TextView deleteTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.address_name_tv);
            mobileTv = (TextView) itemView.findViewById(R.id.address_mobile_tv);
            addressTv = (TextView) itemView.findViewById(R.id.address_detail_tv);
            defaultTv = (TextView) itemView.findViewById(R.id.address_default_tv);
            editTv = (TextView) itemView.findViewById(R.id.address_edit_tv);
            deleteTv = (TextView) itemView.findViewById(R.id.address_delete_tv);
        }
    }
}
