/*
 * Shows a list of orders as sections of a sectioned RecyclerView: each order gets a header with
 * its number and status, one row per product, and a footer with totals and action buttons. Nothing
 * appears until updateData supplies a list, because mOrders starts null and the count methods
 * return zero until then. Clicks on footer action buttons go to the Handler with the order and the
 * button's code as what. Taps on a product row or on the footer button strip send message 11 with
 * the order. Return taps on a product go to OnProductClickListener. Every callback looks orders up
 * by section index in mOrders.
 */
package com.telrolin.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrolin.shop.R;
import com.telrolin.shop.model.OrderButtonModel;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.utils.SPUtils;
import com.soubao.tpshop.utils.SPStringUtils;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SPGroupOrderListAdapter extends SectionedRecyclerViewAdapter<SPGroupOrderListAdapter.HeaderViewHolder,
        SPGroupOrderListAdapter.OrderItemViewHolder, SPGroupOrderListAdapter.FooterViewHolder> implements View.OnClickListener {
    /**
     * Section n shows mOrders.get(n). The list stays null until updateData is first called.
     */
    private List<SPOrder> mOrders;
    /**
     * Receives the order messages. If it is null, taps on order buttons and rows do nothing.
     */
    private Handler mHandler;
    private Context mContext;
    /**
     * Receives the apply-return and check-return taps. A null listener is tolerated.
     */
    private OnProductClickListener mListener;
    private LayoutInflater mInflater;

    /**
     * The inflater is not created here. Each onCreate...ViewHolder method takes it from the
     * parent's context.
     */
    public SPGroupOrderListAdapter(Context context, Handler handler, SPGroupOrderListAdapter.OnProductClickListener listener) {
        mContext = context;
        mHandler = handler;
        mListener = listener;
    }

    /* 刷新数据 */
    public void updateData(List<SPOrder> orders) {
        // A null list becomes an empty one, so after any update mOrders is non-null and there are
        // zero sections.
        if (orders == null) {
            orders = new ArrayList<>();
        }
        this.mOrders = orders;

        notifyDataSetChanged();
    }

    /**
     * Handles taps on footer buttons built by buildProductButtonGallery. key_tag_index1 holds the
     * button code and key_tag_index2 the section index, and both are read back through toString
     * and Integer.valueOf. A pay tap on the third order sends what=667 with obj=mOrders.get(2).
     */
    @Override
    public void onClick(View v) {
        //订单按钮点击：what为按钮类型，obj为所属订单
        int tag = Integer.valueOf(v.getTag(R.id.key_tag_index1).toString());
        int parentTag = Integer.valueOf(v.getTag(R.id.key_tag_index2).toString());
        if (mHandler != null) {
            // The initial what of 10 is replaced by the button code below, so the handler sees the
            // code.
            Message message = mHandler.obtainMessage(10);
            message.obj = mOrders.get(parentTag);
            message.what = tag;
            mHandler.sendMessage(message);
        }
    }

    @Override
    protected int getSectionCount() {
        // One section per order. This is zero before the first updateData.
        if(mOrders == null) {
            return 0;
        }
        return mOrders.size();
    }

    @Override
    protected int getItemCountForSection(int i) {
        // A null product list gives zero rows, but the section still draws its header and footer.
        if(mOrders == null || mOrders.get(i).getProducts() == null){
            return 0;
        }
        return mOrders.get(i).getProducts().size();
    }

    @Override
    protected boolean hasFooterInSection(int i) {
        // Every order gets a footer, even when it has no products.
        return true;
    }

    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup viewGroup, int i) {
        // inflate with attachToRoot false lets the RecyclerView attach the view itself.
        mInflater = LayoutInflater.from(viewGroup.getContext());

        View view = mInflater.inflate(R.layout.order_list_item_header, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected OrderItemViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        mInflater = LayoutInflater.from(viewGroup.getContext());

        View view = mInflater.inflate(R.layout.order_list_item, viewGroup, false);
        return new OrderItemViewHolder(view);
    }

    @Override
    protected FooterViewHolder onCreateSectionFooterViewHolder(ViewGroup viewGroup, int i) {
        mInflater = LayoutInflater.from(viewGroup.getContext());

        View view = mInflater.inflate(R.layout.order_list_item_footer, viewGroup, false);

        return new FooterViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {

        SPOrder order = mOrders.get(section);
        holder.orderSnTv.setText(order.getOrderSn());
        holder.orderStatusTv.setText(order.getOrderStatusDetail());
    }

    /**
     * Shared by the footer button strip and every product row. The view's tag holds the section
     * index set at bind time. Message 11 carries the order and no button code.
     */
    private View.OnClickListener orderButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int tag = Integer.valueOf(view.getTag().toString());
            if (mHandler != null) {
                Message message = mHandler.obtainMessage(11);
                message.obj = mOrders.get(tag);
                mHandler.sendMessage(message);
            }
        }
    };

    @Override
    protected void onBindSectionFooterViewHolder(FooterViewHolder holder, int section) {

        SPOrder order = mOrders.get(section);

        String totalAmount = order.getTotalAmount();
        //底部按钮scroll点击跳转
        holder.orderButtonScroll.setOnClickListener(orderButtonClickListener);
        // The tag is reset on every bind because recycled holders move between sections.
        holder.orderButtonScroll.setTag(section);
        //底部按钮
        List<OrderButtonModel> models = getOrderButtonModelByOrder(order);

        // The buttons are rebuilt on every bind, since the set depends on this order's flags.
        buildProductButtonGallery(holder.orderButtonLl, models, section);

        //底部商品数量
        int totalNum = 0;
        // Counts units, not lines: two products with quantities 1 and 3 give 4.
        List<SPProduct> products = order.getProducts();
        if (products != null) {
            for (SPProduct model : order.getProducts()) {
                totalNum += model.getGoodsNum();
            }
        }

        // 共2件商品 订单金额：¥739.00含运费(¥23.00)
        String countString = "共" + totalNum + "件商品 订单金额：\u00a5" + totalAmount + "含运费(\u00a5" + order.getShippingPrice() + ")";
        // 11 is the one character before the count plus the ten characters between the count and
        // the amount. With count 2 and amount "739.00", the span runs from 12 to 18, which is
        // exactly "739.00". If the text before the amount changes, this offset must change with
        // it.
        int firstStart = 11;
        int firstLength = String.valueOf(totalNum).length();
        // 设置字号
        SpannableString spannableString = new SpannableString(countString);
        // The span's end uses totalAmount's length, so only the amount digits are enlarged 1.3
        // times.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), firstStart + firstLength, firstStart + firstLength + totalAmount.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.orderProductDetailTv.setText(spannableString);
    }

    /**
     * Each order flag equal to 1 adds its button in a fixed order: pay 667, cancel 666, confirm
     * receipt 668, view logistics 669, review 700. Contact service 701 is always added last. An
     * order with only pay and cancel flags gets 667, 666, 701. Only pay and contact are light.
     */
    private List<OrderButtonModel> getOrderButtonModelByOrder(SPOrder order) {
        List<OrderButtonModel> dataArray = new ArrayList<>();
        if (order.getPayBtn() == 1) {
            dataArray.add(new OrderButtonModel("支付", 667, true));
        }
        if (order.getCancelBtn() == 1) {
            dataArray.add(new OrderButtonModel("取消订单", 666, false));
        }
        if (order.getReceiveBtn() == 1) {
            dataArray.add(new OrderButtonModel("确认收货", 668, false));
        }
        if (order.getShippingBtn() == 1) {
            dataArray.add(new OrderButtonModel("查看物流", 669, false));
        }
        if (order.getCommentBtn() == 1) {
            dataArray.add(new OrderButtonModel("评价晒单", 700, false));
        }
        dataArray.add(new OrderButtonModel("联系客服", 701, true));
        return dataArray;
    }

    //根据订单构造按钮选择
    private void buildProductButtonGallery(LinearLayout linearLayout, List<OrderButtonModel> models, int dataIndex) {
        // Clearing first stops buttons from an order bound earlier to this recycled holder from
        // stacking up.
        linearLayout.removeAllViews();
        if (models == null) {
            return;
        }
        for (int i = 0; i < models.size(); i++) {
            OrderButtonModel model = models.get(i);
            // Passing the parent with attachToRoot false gives the item LinearLayout params. The
            // view is added explicitly below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.order_button_gallery_item, linearLayout, false);
            TextView button = view.findViewById(R.id.id_index_gallery_item_button);
            button.setText(model.getText());
            button.setFocusable(false);
            // These two tags are what onClick parses back into a button code and an order index.
            button.setTag(R.id.key_tag_index1, model.getTag());
            button.setTag(R.id.key_tag_index2, dataIndex);
            // Light buttons use the red selector and red text, the others white with black text.
            if (model.isLight()) {
                button.setBackgroundResource(R.drawable.red_button_selector);
                button.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                button.setBackgroundResource(R.drawable.white_button_selector);
                button.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            // The adapter itself handles the tap through its onClick.
            button.setOnClickListener(this);
            linearLayout.addView(view);
        }
    }

    /**
     * i is the section (order index) and i1 is the product's row within that order.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindItemViewHolder(OrderItemViewHolder itemViewHolder, int i, int i1) {
        final SPProduct product = mOrders.get(i).getProducts().get(i1);
        // The divider shows under every row except the last. With three products, rows 0 and 1
        // show it and row 2 hides it.
        if (mOrders.get(i).getProducts().size() > 0 && (i1 + 1) != mOrders.get(i).getProducts().size()) {
            itemViewHolder.orderProductLine.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.orderProductLine.setVisibility(View.GONE);
        }
        itemViewHolder.productNameTv.setText(product.getGoodsName());
        itemViewHolder.productCountTv.setText("x" + product.getGoodsNum());
        itemViewHolder.productPriceTv.setText("\u00a5" + product.getMemberGoodsPrice());

        // An empty spec name shows "规格:无". A non-empty one is shown on its own, without the
        // prefix.
        String specString = "规格:";
        String name = product.getSpecKeyName();
        if (SPStringUtils.isEmpty(name)) {
            specString = specString + "无";
        } else {
            specString = product.getSpecKeyName();
        }
        itemViewHolder.productSpecTv.setText(specString);

        itemViewHolder.itemView.setOnClickListener(orderButtonClickListener);
        // Tapping anywhere on a product row sends message 11 for the whole order, via the section
        // index.
        itemViewHolder.itemView.setTag(i);

        // Loads the full image URL from SPUtils.getTotalUrl as a bitmap, fit-centered, with a
        // placeholder while loading. Source data is cached on disk.
        Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(itemViewHolder
                .productImg);

        // There are three states. If the product already has a return record, only the check
        // button shows. Otherwise, if the order's return flag is 1, only the apply button shows.
        // Otherwise neither shows.
        if (product.getReturnGoodsObj() != null) {
            itemViewHolder.applyReturnBtn.setVisibility(View.GONE);
            itemViewHolder.checkReturnBtn.setVisibility(View.VISIBLE);
        } else if (mOrders.get(i).getReturnBtn() == 1) {
            itemViewHolder.applyReturnBtn.setVisibility(View.VISIBLE);
            itemViewHolder.checkReturnBtn.setVisibility(View.GONE);
        } else {
            itemViewHolder.applyReturnBtn.setVisibility(View.GONE);
            itemViewHolder.checkReturnBtn.setVisibility(View.GONE);
        }

        // New listeners are made on each bind and capture this row's product, so a recycled holder
        // always reports the product currently shown.
        itemViewHolder.applyReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.applyReturn(product);
                }
            }
        });

        itemViewHolder.checkReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.checkReturn(product);
                }
            }
        });
    }

    /**
     * Receives taps on a product row's return buttons, with the product of that row.
     */
    public interface OnProductClickListener {
        void applyReturn(SPProduct product);

        void checkReturn(SPProduct product);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView orderSnTv;
        TextView orderStatusTv;

        HeaderViewHolder(View view) {
            super(view);

            orderSnTv = view.findViewById(R.id.order_sn_tv);
            orderStatusTv = view.findViewById(R.id.order_status_tv);
        }
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        ImageView productImg;
        TextView productNameTv;
        TextView productPriceTv;
        TextView productSpecTv;
        TextView productCountTv;
        TextView applyReturnBtn;
        TextView checkReturnBtn;
        //最后一个的line没有了
        View orderProductLine;

        OrderItemViewHolder(View view) {
            super(view);
            productImg = view.findViewById(R.id.product_pic_img);
            productNameTv = view.findViewById(R.id.product_name_tv);
            productPriceTv = view.findViewById(R.id.product_price_tv);
            productSpecTv = view.findViewById(R.id.product_spec_tv);
            productCountTv = view.findViewById(R.id.product_count_tv);
            applyReturnBtn = view.findViewById(R.id.product_apply_return_btn);
            checkReturnBtn = view.findViewById(R.id.check_return_btn);
            orderProductLine = view.findViewById(R.id.order_product_line);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView orderProductDetailTv;
        HorizontalScrollView orderButtonScroll;
        LinearLayout orderButtonLl;

        FooterViewHolder(View view) {
            super(view);

            orderProductDetailTv = view.findViewById(R.id.order_product_detail_tv);
            orderButtonScroll = view.findViewById(R.id.order_button_scroll);
            orderButtonLl = view.findViewById(R.id.order_button_ll);
        }
    }

}
