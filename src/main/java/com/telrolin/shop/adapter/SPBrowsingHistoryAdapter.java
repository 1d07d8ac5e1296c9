/*
 * Lists browsing history through the sectioned adapter library. Each SPBrowseProduct is one
 * section with a date header, its visit list supplies the rows, and no section has a footer.
 * updateBrowData replaces the sections and the edit flag together and refreshes, and the section
 * and row counts are then read from that list. Header binding compares each section's date with
 * the previous one, so consecutive sections with the same date show one date line. Each row stores
 * its SPBrowItem as the price view's tag, and the holder's click handlers read it back to tell
 * OnItemClickListener which item was tapped, checked or asked about.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.model.SPBrowItem;
import com.telrolin.shop.model.SPBrowseProduct;
import com.telrolin.shop.utils.SPUtils;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SPBrowsingHistoryAdapter extends
        SectionedRecyclerViewAdapter<SPBrowsingHistoryAdapter.HeaderViewHolder, SPBrowsingHistoryAdapter.HistoryItemViewHolder, SPBrowsingHistoryAdapter.FooterViewHolder> {


    /**
     * The caller's own list, not a copy. It is null until updateBrowData is called, and the counts
     * treat null as zero sections.
     */
    private List<SPBrowseProduct> product;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    //是否编辑
    private boolean isEdit;


    public SPBrowsingHistoryAdapter(Context context, OnItemClickListener listener){
        mContext = context;
        mListener = listener;
    }

    /**
     * Data and edit mode are set before one refresh, so switching edit mode means passing the list
     * again. A null list becomes empty.
     */
    public void updateBrowData(List<SPBrowseProduct> data, boolean isEdit){
        if(data==null){
            product = new ArrayList<>();
        }else{
            product = data;
        }
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        if(product!=null){
            return product.size();
        }else{
            return 0;
        }
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A section whose visit list is null still gets its header but contributes no rows.
        if(product!=null && product.get(section).getVisitList()!=null){
            return product.get(section).getVisitList().size();
        }else{
            return 0;
        }
    }

    /**
     * No section gets a footer position, which is why the footer create and bind methods do
     * nothing.
     */
    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        //获取加载header布局的LayoutInflater
        mInflater = LayoutInflater.from(parent.getContext());
        //加载header布局的视图
        View view = mInflater.inflate(R.layout.browing_header, parent, false);
        //将view视图设置给ViewHolder
        HeaderViewHolder viewHolder = new HeaderViewHolder(view);
        //返回ViewHolder实例
        return viewHolder;
    }

    @Override
    protected FooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected HistoryItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        //获取加载item布局的LayoutInflater
        mInflater = LayoutInflater.from(parent.getContext());
        //加载item布局的视图
        View view = mInflater.inflate(R.layout.browing_item, parent, false);
        //将view视图设置给ViewHolder
        HistoryItemViewHolder viewHolder = new HistoryItemViewHolder(view);
        //返回ViewHolder实例
        return viewHolder;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {
        SPBrowseProduct pro = product.get(section);
        holder.browTime.setTag(section);
        // Only the first section in a run of equal dates shows its date and divider. For example,
        // dates A, A, B bind as visible, hidden, visible. The visible branches set VISIBLE
        // explicitly because a recycled header may have been hidden.
        if(section>0){
            if(product.get(section-1).getDate().equals(pro.getDate())){
                holder.browTime.setVisibility(View.GONE);
                holder.browLine.setVisibility(View.GONE);
            }else{
                holder.browTime.setText(pro.getDate());
                holder.browTime.setVisibility(View.VISIBLE);
                holder.browLine.setVisibility(View.VISIBLE);
            }
        }else{
            holder.browTime.setText(pro.getDate());
            holder.browTime.setVisibility(View.VISIBLE);
            holder.browLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(FooterViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(HistoryItemViewHolder holder, int section, int position) {
        SPBrowItem item= (SPBrowItem)product.get(section).getVisitList().get(position);

        // The checkbox visibility and icon are both set on every bind because rows in different
        // states reuse holders. The icon follows only the item's isCheck flag, so it changes only
        // when that flag changes and the row is bound again.
        if(isEdit){
            holder.checkBtn.setVisibility(View.VISIBLE);
        }else{
            holder.checkBtn.setVisibility(View.GONE);
        }

        if(item.isCheck()){
            holder.checkBtn.setBackgroundResource(R.drawable.icon_checked);
        }else{
            holder.checkBtn.setBackgroundResource(R.drawable.icon_checkno);
        }

        holder.goodName.setText(item.getGoodsName());
        String price = item.getShopPrice();

        SpannableString spannableString = new SpannableString("¥"+price);
        float scale = mContext.getResources().getDimension(R.dimen.sp_12);
        spannableString.setSpan(new RelativeSizeSpan(scale), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.goodPrice.setText("¥"+price);
        // The tag links the holder's click handlers to the bound item. It is replaced on every
        // bind, so a recycled holder reports its current row.
        holder.goodPrice.setTag(item);

        //商品图
        Glide.with(mContext)
                .load(SPUtils.getTotalUrl(item.getGoodsImg()))
                .asBitmap()
                .fitCenter()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.goodImg);
    }

    class HistoryItemViewHolder extends RecyclerView.ViewHolder {

        ImageView goodImg;
        TextView goodName;
        TextView goodPrice;
        Button checkBtn;
        TextView similarBtn;

        /**
         * Listeners are attached once, when the holder is created. They find the row's item
         * through the price view's tag at click time, not through a captured variable.
         */
        HistoryItemViewHolder(View itemView) {
            super(itemView);
            goodImg = (ImageView)itemView.findViewById(R.id.good_img);
            goodName = (TextView)itemView.findViewById(R.id.good_name);
            goodPrice = (TextView)itemView.findViewById(R.id.good_price);
            checkBtn = (Button)itemView.findViewById(R.id.check_btn);
            similarBtn = (TextView)itemView.findViewById(R.id.similar_btn);

            goodImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the image reports the item, and is ignored when no listener was
                    // given.
                    if(mListener!=null){
                        SPBrowItem item = (SPBrowItem)goodPrice.getTag();
                        mListener.onItemClick(item);
                    }
                }
            });

            //选中
            checkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener!=null){
                        SPBrowItem item = (SPBrowItem)goodPrice.getTag();
                        // The adapter does not toggle isCheck itself. It only reports the item,
                        // and the icon reflects whatever flag the next bind finds.
                        mListener.checkItem(item);
                    }
                }
            });

            //查找同类
            similarBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the tapped item's category id.
                    SPBrowItem item = (SPBrowItem)goodPrice.getTag();
                    int id = item.getCategoryID();
                    mListener.onSimilarClick(id);
                }
            });


        }
    }

    /**
     * Holds the date text and the divider line that header binding shows and hides together.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView browTime;
        View browLine;

        HeaderViewHolder(View itemView) {
            super(itemView);
            browTime = (TextView)itemView.findViewById(R.id.brow_time);
            browLine = itemView.findViewById(R.id.brow_line);
        }
    }

    /**
     * Only fills the library's footer type parameter, and no code here constructs it.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);

        }
    }

    //点击回调
    public interface OnItemClickListener
    {
        void onItemClick(SPBrowItem item);
        void onSimilarClick(int id);
        void checkItem(SPBrowItem item);
    }
}
