/*
 * Shows brand logos in a RecyclerView grid of four per row. The item count is padded so the last
 * row is always full, and each cell's rounded bottom corners and side margins are chosen from its
 * position. updateData swaps the list and refreshes. getItemCount decides how many cells exist,
 * and onBindViewHolder fills real brands or blanks the padding cells. The adapter itself is the
 * click listener for each real cell and reads the brand id back from the view's tag. The row width
 * of four is written into both getItemCount and onBindViewHolder, so both must change together.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.model.shop.SPBrand;
import com.telrolin.shop.utils.SPUtils;

import java.util.List;

public class SPBrandStreetAdapter extends RecyclerView.Adapter<SPBrandStreetAdapter.BrandViewHolder> implements View.OnClickListener
{

    public interface OnBrandItemClickListener{

        void onItemClick(String brandId);

    }

    private Context mContext;
    private OnBrandItemClickListener mListener;
    /**
     * Null until updateData is called. getItemCount then returns 0, so onBindViewHolder, which
     * reads this list's size, is never reached with null.
     */
    private List<SPBrand> mBrandLst;

    public SPBrandStreetAdapter(Context context,OnBrandItemClickListener listener)
    {
      super();
      this.mContext = context;
      this.mListener = listener;
    }

    /**
     * Stores the caller's list as it is, null included, and a null list empties the grid.
     */
    public void updateData(List<SPBrand> data)
    {
        this.mBrandLst = data;
        notifyDataSetChanged();

    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.brand_street_item, viewGroup, false);
        return new BrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandViewHolder brandViewHolder, int i)
    {
        // Positions past the list are padding cells; a reused holder's logo and click listener are
        // cleared for them.
        if(i< mBrandLst.size()){
            final SPBrand brand = mBrandLst.get(i);
            String imgUrl = SPUtils.getTotalUrl(brand.getLogo());
            Glide.with(mContext)
                    .load(imgUrl)
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.icon_brand_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(brandViewHolder.brandLogoImg);
            // The tag set next to the listener is what tells the shared onClick which brand was
            // tapped.
            brandViewHolder.itemView.setOnClickListener(this);
            brandViewHolder.itemView.setTag(brand.getBrandId());

        }else {
            // The pending Glide load is cancelled before the image is dropped, so a request
            // started for a brand in a previous binding cannot fill this blank cell later.
            Glide.clear(brandViewHolder.brandLogoImg);
            brandViewHolder.brandLogoImg.setImageDrawable(null);
            brandViewHolder.itemView.setOnClickListener(null);
        }


        // Rounded backgrounds go on the bottom-left and bottom-right cells of the padded last row.
        // With fewer than 4 brands there is one row, so those are indices 0 and 3. Example with 6
        // brands: 6 % 4 = 2, so the right corner is 6 + 2 - 1 = 7 and the left corner is 4. Other
        // cells get the plain white background back.
        if (mBrandLst.size() > 0) {
            // Starting from plain white means a recycled holder that used to be a corner loses its
            // rounded drawable, unless this position is a corner too.
            brandViewHolder.streetLay.setBackgroundResource(R.color.white);
            if (mBrandLst.size() < 4){
                if (i == 0){
                    brandViewHolder.streetLay.setBackgroundResource(R.drawable.shape_solid_white_corners_left_bottom_6dp);
                }else if (i == 3){
                    brandViewHolder.streetLay.setBackgroundResource(R.drawable.shape_solid_white_corners_right_bottom_6dp);
                }
            }else {
                if (mBrandLst.size() % 4 == 0) {
                    if (i == (mBrandLst.size() - 1)) {
                        brandViewHolder.streetLay.setBackgroundResource(R.drawable.shape_solid_white_corners_right_bottom_6dp);
                    }else if (i == (mBrandLst.size() - 4)){
                        brandViewHolder.streetLay.setBackgroundResource(R.drawable.shape_solid_white_corners_left_bottom_6dp);
                    }
                } else {
                    if (i == mBrandLst.size() + (4 - mBrandLst.size() % 4) - 1) {
                        brandViewHolder.streetLay.setBackgroundResource(R.drawable.shape_solid_white_corners_right_bottom_6dp);
                    }
                    else if (i == mBrandLst.size() + (4 - mBrandLst.size() % 4) - 4) {
                        brandViewHolder.streetLay.setBackgroundResource(R.drawable.shape_solid_white_corners_left_bottom_6dp);
                    }
                }
            }

            // (i+1) % 4 == 1 holds for every first-column cell, which gets a 10dp left margin.
            // Last-column cells get a 10dp right margin, middle-column cells none.
            if (i == 0 || (i+1) % 4 == 1){
                Log.e("aaaa",""+i);
                // New layout params are built for every column case instead of editing the old
                // ones, so a recycled holder never keeps margins from its previous position.
                FrameLayout.LayoutParams layoutParams;
                layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(SPUtils.dipToPx(mContext,10), 0, 0, 0);
                if (i != 1) brandViewHolder.streetLay.setLayoutParams(layoutParams);
            }else if((i+1) % 4 == 0){
                FrameLayout.LayoutParams layoutParams;
                layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, SPUtils.dipToPx(mContext,10), 0);
                brandViewHolder.streetLay.setLayoutParams(layoutParams);
            }else {
                // Middle columns still get fresh params with no margins. This clears any margin a
                // recycled holder carried over from an edge column.
                brandViewHolder.streetLay.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Runs after the column branches and resets index 1 to a white background and zero
            // margins, whatever was set above.
            if (i == 1){
                brandViewHolder.streetLay.setBackgroundResource(R.color.white);
                FrameLayout.LayoutParams layoutParams;
                layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                brandViewHolder.streetLay.setLayoutParams(layoutParams);
            }
        }


    }

    @Override
    public int getItemCount()
    {
        if(mBrandLst!=null){
            // The grid always has at least one full row. An empty list still yields 4 cells, which
            // bind as blanks. Example with 9 brands: 9 % 4 = 1, so the count is 9 + 3 = 12.
            if(mBrandLst.size()<=4){
                return 4;
            }else{
                // pad the last row up to a full row of 4
                int rem = mBrandLst.size()%4;
                return rem == 0 ? mBrandLst.size() : mBrandLst.size()+(4-rem);
            }
        }else{
            return 0;
        }
    }

    /**
     * Holds the logo and the container whose background and layout params are rewritten for each
     * position.
     */
    class BrandViewHolder extends RecyclerView.ViewHolder
    {
        ImageView brandLogoImg;
        LinearLayout streetLay;
        BrandViewHolder(View itemView)
        {
            super(itemView);
            brandLogoImg = (ImageView) itemView.findViewById(R.id.brand_img);
            streetLay = (LinearLayout)itemView.findViewById(R.id.stree_lay);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only real-brand cells carry this listener, and their tag was set to the brand id when
        // they were bound.
        if(mListener==null)
            return;
        String brandID = v.getTag().toString();
        mListener.onItemClick(brandID);
    }
}
