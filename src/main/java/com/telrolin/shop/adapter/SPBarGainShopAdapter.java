/*
 * Shows bargain entries as cards in a RecyclerView, in one of two modes set through setData: mode
 * 0 is the bargain area, and any other mode is the user's own bargains. setData replaces the list,
 * stores the mode and triggers a full refresh. onBindViewHolder fills each card from its SPBarGain
 * and attaches two click handlers: one on the action button and one on the whole card. Both
 * handlers report to the barGainOnCutListener given at construction, sending the user either to
 * product details or to bargain details. Click handlers read mType when the click happens, not
 * when the card is bound, so a click after a later setData follows the new mode.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.model.shop.SPBarGain;
import com.telrolin.shop.utils.SPUtils;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.List;

public class SPBarGainShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context mContext;
    private barGainOnCutListener mListener;
    /**
     * Keeps the caller's list reference, so entries the caller changes show up at the next bind.
     * It stays null until setData first runs, and getItemCount counts that as no items.
     */
    private List<SPBarGain> mSPBarGain;
    private int mType = 0;  //0砍价区1为我的砍价
    private int mStatus = 0;

    public SPBarGainShopAdapter(Context context,barGainOnCutListener listener)
    {
        super();
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Swaps the list and the mode together before one full refresh, so no card is ever bound with
     * the new mode against the old list. A null list is replaced by an empty one, so binding never
     * indexes into null.
     */
    public void setData(List<SPBarGain> data,int type,int status)
    {
        if (data == null)   mSPBarGain = new ArrayList<>();
        else mSPBarGain = data;
        this.mType = type;
        this.mStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bargain_shop_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {

        ViewHolder itemHolder = (ViewHolder) viewHolder;
        // A null entry skips the whole bind, click listeners included, so that position keeps
        // whatever the recycled holder last showed.
        final SPBarGain spBarGain = mSPBarGain.get(i);
        if(spBarGain!=null){
            // Loads the original image through SPUtils.getTotalUrl, shows the placeholder until
            // the bitmap arrives, and keeps the source bytes in Glide's disk cache.
            Glide.with(this.mContext)
                    .load(SPUtils.getTotalUrl(spBarGain.getOriginalImg()))
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(itemHolder.shopImgIv);
            // Remaining count and end price are filled before the mode split because both modes
            // show them.
            itemHolder.shopSalesTv.setText("剩余" + spBarGain.getRemainNum());
            itemHolder.shopBargainMoneyTv.setText("¥ " +spBarGain.getEndPrice());

            if (mType == 0){
                itemHolder.originalPriceTv.setText("原价¥ " +spBarGain.getShopPrice() );
                itemHolder.shopnameTv.setText(spBarGain.getGoodsName());
                // Set visible explicitly because a holder reused from the other mode may have had
                // this block hidden by a status branch.
                itemHolder.moneySalesRal.setVisibility(View.VISIBLE);
                // The button text depends only on whether a first bargain record exists: with one
                // the entry counts as already being cut, without one it invites the user to start.
                if (spBarGain.getBargainFirst() != null){
                    itemHolder.sopBargainTypeBtn.setText("砍价中");
                }else {
                    itemHolder.sopBargainTypeBtn.setText("去砍价");
                }
                itemHolder.shopBargainDescTv.setText("最低可砍至");

            }else {
                // In this mode the product name comes from the nested promotion record, and the
                // rest of the card depends on the status string "0" to "4". A null or unknown
                // status matches no branch, so the button text, background and description stay as
                // an earlier bind left them.
                itemHolder.originalPriceTv.setText("原价¥ " +spBarGain.getGoodsPrice());
                itemHolder.shopnameTv.setText(spBarGain.getPromotionBargains().getGoodsName());
                if (spBarGain.getStatus() != null){
                    // Shown again here because status "4" with an order status hides it, and a
                    // reused holder would otherwise stay hidden.
                    itemHolder.shopBargainMoneyTv.setVisibility(View.VISIBLE);
                    // Only statuses "0" and "1" stay interactive on the button, where a click
                    // opens the bargain details. The other statuses respond on the whole card and
                    // open the order.
                    if (spBarGain.getStatus().equals("0")){
                        itemHolder.sopBargainTypeBtn.setText("砍价中");
                        itemHolder.moneySalesRal.setVisibility(View.VISIBLE);
                        itemHolder.shopBargainDescTv.setText("现价");
                        // Every status branch sets its own background because status "4" switches
                        // the button to gray, and a reused holder would otherwise keep that gray.
                        itemHolder.sopBargainTypeBtn.setBackgroundResource(R.drawable.shape_solid_red_gradient_corners_10dp);

                    }else if(spBarGain.getStatus().equals("1")){
                        itemHolder.sopBargainTypeBtn.setText("待购买");
                        itemHolder.moneySalesRal.setVisibility(View.GONE);
                        itemHolder.sopBargainTypeBtn.setBackgroundResource(R.drawable.shape_solid_red_gradient_corners_10dp);
                        itemHolder.shopBargainDescTv.setText("已砍至最低价");
                    }else if(spBarGain.getStatus().equals("2")){
                        itemHolder.sopBargainTypeBtn.setText("已支付");
                        itemHolder.moneySalesRal.setVisibility(View.GONE);
                        itemHolder.shopBargainDescTv.setText("成交价");
                        itemHolder.sopBargainTypeBtn.setBackgroundResource(R.drawable.shape_solid_red_gradient_corners_10dp);
                    }else if(spBarGain.getStatus().equals("3")){
                        itemHolder.sopBargainTypeBtn.setText("未支付");
                        itemHolder.moneySalesRal.setVisibility(View.GONE);
                        itemHolder.shopBargainDescTv.setText("成交价");
                        itemHolder.sopBargainTypeBtn.setBackgroundResource(R.drawable.shape_solid_red_gradient_corners_10dp);
                    }else if(spBarGain.getStatus().equals("4")){
                        itemHolder.sopBargainTypeBtn.setText("失败");
                        itemHolder.moneySalesRal.setVisibility(View.GONE);
                        itemHolder.sopBargainTypeBtn.setBackgroundResource(R.drawable.shape_solid_gray_corners_10dp);
                        // With an order status, the description gives the reason for failure and
                        // the price is hidden. Order status "5" and "0" have their own texts, and
                        // every other value falls to the default text. Without an order status,
                        // the description keeps its earlier text.
                        if (spBarGain.getOrderStatus() != null){
                            String orderStatus = spBarGain.getOrderStatus();
                            switch (orderStatus){
                                case "5":
                                    itemHolder.shopBargainDescTv.setText("订单作废");
                                    break;
                                case "0":
                                    itemHolder.shopBargainDescTv.setText("活动已结束");
                                    break;
                                default:
                                    itemHolder.shopBargainDescTv.setText("订单取消");
                                    break;
                            }
                            itemHolder.shopBargainMoneyTv.setVisibility(View.GONE);
                        }
                    }
                }
            }


            // In mode 0, an entry with no cut id (null or empty per SPStringUtils) opens product
            // details with its goods and item ids, and an entry with a cut id opens that bargain.
            // Both cases are skipped when no listener was given. In the other mode, only statuses
            // "0" and "1" react, opening bargain details by the entry's own id. Every call here
            // passes true.
            itemHolder.sopBargainTypeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mType == 0){
                        if (mListener != null){
                            if (spBarGain.getCutId() == null || SPStringUtils.isEmpty(spBarGain.getCutId())){
                                mListener.goToShopDetails(spBarGain.getGoodsId(),spBarGain.getItemId());
                            }else {
                                mListener.goToBarGainDetails(spBarGain.getCutId(),true);
                            }
                        }

                    }else {
                        //我的砍价
                        if (spBarGain.getStatus() != null) {
                            if (spBarGain.getStatus().equals("0") || spBarGain.getStatus().equals("1")){
                                mListener.goToBarGainDetails(spBarGain.getId(),true);
                            }
                        }
                    }
                }
            });

            // The card click complements the button. For mType above 0, only statuses other than
            // "0" and "1" react, passing the order id and an empty spec key to goToShopDetails.
            // Otherwise (mType 0) it opens product details just as the button does for an entry
            // with no cut id.
            itemHolder.allView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mType > 0){
                        if (spBarGain.getStatus() != null) {
                            if (!spBarGain.getStatus().equals("0") && !spBarGain.getStatus().equals("1")){
                                mListener.goToShopDetails(spBarGain.getOrderId(),"");
                            }
                        }
                    }else {
                        mListener.goToShopDetails(spBarGain.getGoodsId(),spBarGain.getItemId());
                    }

                }
            });
        }

    }


    @Override
    public int getItemCount()
    {
        return mSPBarGain ==null ? 0 : mSPBarGain.size();
    }

    /**
     * Looks up the card's views once per inflated item_bargain_shop_list layout, so binding only
     * sets values on them.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView shopImgIv;
        TextView shopnameTv;
        TextView originalPriceTv;
        TextView shopSalesTv;
        TextView shopBargainDescTv;
        TextView shopBargainMoneyTv;
        Button sopBargainTypeBtn;
        LinearLayout shopBargainDescLl;
        RelativeLayout moneySalesRal;
        LinearLayout allView;

        public ViewHolder(View itemView)
        {
            super(itemView);
            shopImgIv = ( ImageView)itemView.findViewById(R.id.shop_img_iv);
            shopnameTv = (TextView) itemView.findViewById(R.id.shop_name_tv);
            originalPriceTv = (TextView) itemView.findViewById(R.id.original_price_tv);
            shopSalesTv = (TextView) itemView.findViewById(R.id.shop_sales_tv);
            shopBargainDescTv = (TextView)itemView.findViewById(R.id.shop_bargain_desc_tv);
            shopBargainMoneyTv = (TextView)itemView.findViewById(R.id.shop_bargain_money_tv);
            sopBargainTypeBtn = (Button)itemView.findViewById(R.id.shop_bargain_type_btn);
            shopBargainDescLl = (LinearLayout)itemView.findViewById(R.id.shop_bargain_desc_ll);
            moneySalesRal = (RelativeLayout)itemView.findViewById(R.id.money_sales_ral);
            allView = (LinearLayout)itemView.findViewById(R.id.all_view);
        }
    }



    /**
     * sp砍价的触发事件
     */
    public interface barGainOnCutListener{
        /**
         * 跳转商品详情
         */
        void goToShopDetails(String item_id,String spec_key);

        /**
         * Every call shown here passes true as canBargained.
         */
        void goToBarGainDetails(String barGainId,boolean canBargained);

    }
}
