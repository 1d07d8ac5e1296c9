/*
 * Binds orders into RecyclerView rows and routes every tap outward. Order-level taps become
 * Handler messages carrying the order, and a goods row's return buttons call the
 * OnProductClickListener. Each bind rebuilds the row's goods list and button bar, because holders
 * are reused. bindProduct, getOrderButtons and buildButtons are public and static, so they need no
 * adapter instance, and they hold the goods-row drawing and the mapping from order flags to
 * buttons. updateData replaces the list and redraws.
 */
package com.telrolin.shop.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soubao.tpshop.utils.SPStringUtils;
import com.telrolin.shop.R;
import com.telrolin.shop.model.OrderButtonModel;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The order lists: one row per order (number and status, its goods, the total and the action buttons).
 * Taps go to the handler as messages whose obj is the order: 11 a row, and each button's tag (666 cancel,
 * 667 pay, 668 confirm receipt, 669 logistics, 701 contact, 702 cancel details); a goods row's return
 * buttons go to the listener.
 */
public class SPNormalOrderListAdapter extends RecyclerView.Adapter<SPNormalOrderListAdapter.OrderHolder> {

    private Context mContext;
    private Handler mHandler;
    private OnProductClickListener mListener;
    /**
     * Starts empty so getItemCount works before data arrives.
     */
    private List<SPOrder> mOrders = new ArrayList<>();

    public SPNormalOrderListAdapter(Context context, Handler handler, OnProductClickListener listener) {
        mContext = context;
        mHandler = handler;
        mListener = listener;
    }

    public void updateData(List<SPOrder> orders) {
        // Null becomes an empty list; any other list is held, not copied.
        mOrders = orders == null ? new ArrayList<SPOrder>() : orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(mContext).inflate(R.layout.order_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        final SPOrder order = mOrders.get(position);
        holder.orderSnTv.setText(mContext.getString(R.string.order_list_sn, order.getOrderSn()));
        holder.orderStatusTv.setText(order.getOrderStatusDetail());
        // Clears goods rows left from the order this holder showed before; without this, a reused
        // row would keep adding goods.
        holder.goodsLl.removeAllViews();
        // Sums the goods counts for the total line; goods with counts 2 and 3 give 5.
        int totalNum = 0;
        // An order without products shows no goods rows and a total count of 0.
        List<SPProduct> products = order.getProducts() == null ? new ArrayList<SPProduct>() : order.getProducts();
        for (final SPProduct product : products) {
            // Inflated against goodsLl for its layout params but not attached; addView below
            // attaches it.
            View item = LayoutInflater.from(mContext).inflate(R.layout.order_list_item, holder.goodsLl, false);
            bindProduct(mContext, item, product);
            TextView applyBtn = (TextView) item.findViewById(R.id.product_apply_return_btn);
            TextView checkBtn = (TextView) item.findViewById(R.id.check_return_btn);
            // A goods row with a return record can show it; otherwise the order's return flag allows applying.
            boolean hasReturn = !SPStringUtils.isEmpty(product.getReturnGoodsObj());
            checkBtn.setVisibility(hasReturn ? View.VISIBLE : View.GONE);
            // Apply shows only with no return record and a return flag of 1, so a goods row never
            // shows both buttons.
            applyBtn.setVisibility(!hasReturn && order.getReturnBtn() == 1 ? View.VISIBLE : View.GONE);
            applyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.applyReturn(product);
                }
            });
            checkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.checkReturn(product);
                }
            });
            // Tapping anywhere else on a goods row opens the order, as message 11.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(11, order);
                }
            });
            holder.goodsLl.addView(item);
            totalNum += product.getGoodsNum();
        }
        // The order number is the other row-level tap and sends the same message 11.
        holder.orderSnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(11, order);
            }
        });
        // The total line fills order_list_total with the summed count, the order amount and the
        // shipping price.
        holder.detailTv.setText(mContext.getString(R.string.order_list_total, totalNum, order.getOrderAmount(), order.getShippingPrice()));
        // The virtual-code line is shown only when the order has a code, but its text is set
        // either way.
        holder.codeTv.setVisibility(SPStringUtils.isEmpty(order.getVrCode()) ? View.GONE : View.VISIBLE);
        holder.codeTv.setText(mContext.getString(R.string.order_vr_code, order.getVrCode()));
        // One listener serves every button and reads the message code from the tapped button's
        // tag, which buildButtons sets. The cast needs that tag to be an Integer.
        buildButtons(mContext, holder.buttonLl, getOrderButtons(order), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send((Integer) v.getTag(), order);
            }
        });
    }

    /**
     * obtainMessage takes a pooled Message with what already set; obj carries the order to the
     * Handler given at construction, which handles it on its looper's thread.
     */
    private void send(int what, SPOrder order) {
        Message message = mHandler.obtainMessage(what);
        message.obj = order;
        mHandler.sendMessage(message);
    }

    /** A goods row: picture, name, spec, price and count. */
    public static void bindProduct(Context context, View item, SPProduct product) {
        ((TextView) item.findViewById(R.id.product_name_tv)).setText(product.getGoodsName());
        ((TextView) item.findViewById(R.id.product_spec_tv)).setText(SPStringUtils.isEmpty(product.getSpecKeyName())
                ? "规格:无" : product.getSpecKeyName());
        ((TextView) item.findViewById(R.id.product_price_tv)).setText("\u00a5" + product.getGoodsPrice());
        ((TextView) item.findViewById(R.id.product_count_tv)).setText("x" + product.getGoodsNum());
        // Above, an empty spec shows a fixed no-spec label, and price and count go to separate
        // texts, e.g. "¥12.5" and "x2". The picture loads as a still bitmap fitted to the view,
        // and the original download is kept on disk.
        Glide.with(context).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) item.findViewById(R.id.product_pic_img));
    }

    /** The buttons the order's flags allow, in display order; contact is always last. */
    public static List<OrderButtonModel> getOrderButtons(SPOrder order) {
        // Buttons appear in the order of the checks below. With payBtn 1 and cancelBtn 1 and
        // payStatus 0, the list is pay 667, cancel 666, then contact 701.
        List<OrderButtonModel> buttons = new ArrayList<>();
        // Each flag adds its button only when it is exactly 1.
        if (order.getPayBtn() == 1) {
            buttons.add(new OrderButtonModel("去支付", 667, true));
        }
        if (order.getCancelBtn() == 1) {
            // Cancel always keeps code 666, but its label depends on payStatus: 1 shows the refund
            // label, any other value shows the cancel-order label.
            buttons.add(new OrderButtonModel(order.getPayStatus() == 1 ? "申请退款" : "取消订单", 666, false));
        }
        if (order.getReceiveBtn() == 1) {
            buttons.add(new OrderButtonModel("确认收货", 668, true));
        }
        if (order.getShippingBtn() == 1) {
            buttons.add(new OrderButtonModel("查看物流", 669, false));
        }
        if (order.getCancelInfo() == 1) {
            buttons.add(new OrderButtonModel("取消详情", 702, false));
        }
        // Added with no condition, so the list is never empty and contact is last.
        buttons.add(new OrderButtonModel("联系客服", 701, false));
        return buttons;
    }

    /**
     * Puts a button per model into the layout (emptied first); each button's tag is its message code.
     * order_button_gallery_item's root is the button.
     */
    public static void buildButtons(Context context, LinearLayout layout, List<OrderButtonModel> models, View.OnClickListener listener) {
        // Emptied first so that rebinding a reused row does not stack a second set of buttons.
        layout.removeAllViews();
        for (OrderButtonModel model : models) {
            // Inflated against layout for its params, then attached by addView. If the button were
            // a child of the inflated root, addView would throw because the button already has a
            // parent.
            TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.order_button_gallery_item, layout, false)
                    .findViewById(R.id.id_index_gallery_item_button);
            button.setText(model.getText());
            button.setTag(model.getTag());
            // Light buttons get the red background and red text; the others get the white
            // background and black text.
            button.setBackgroundResource(model.isLight() ? R.drawable.red_button_selector : R.drawable.white_button_selector);
            button.setTextColor(context.getResources().getColor(model.isLight() ? R.color.red : R.color.black));
            button.setOnClickListener(listener);
            layout.addView(button);
        }
    }

    /**
     * Return actions on a single goods row; order-level actions go through the handler instead.
     */
    public interface OnProductClickListener {
        void applyReturn(SPProduct product);

        void checkReturn(SPProduct product);
    }

    /**
     * Holds the fixed parts of an order row; goodsLl and buttonLl are emptied and refilled on each
     * bind.
     */
    static class OrderHolder extends RecyclerView.ViewHolder {
        TextView orderSnTv;
        TextView orderStatusTv;
        LinearLayout goodsLl;
        TextView detailTv;
        TextView codeTv;
        LinearLayout buttonLl;

        OrderHolder(View view) {
            super(view);
            orderSnTv = (TextView) view.findViewById(R.id.order_sn_tv);
            orderStatusTv = (TextView) view.findViewById(R.id.order_status_tv);
            goodsLl = (LinearLayout) view.findViewById(R.id.order_goods_ll);
            detailTv = (TextView) view.findViewById(R.id.order_product_detail_tv);
            codeTv = (TextView) view.findViewById(R.id.order_code_tv);
            buttonLl = (LinearLayout) view.findViewById(R.id.order_button_ll);
        }
    }
}
