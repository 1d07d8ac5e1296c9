/*
 * Shows a payment sheet at the bottom of the screen with the given recharge amount, and lets the
 * user pick one of three payment methods. When the pay button is tapped, it reports the chosen
 * method to a RechargeDialogLister. The constructor builds and shows a separate styled Dialog held
 * in the dialog field, so creating the object puts the sheet on screen; the outer Dialog this
 * class extends is not shown here. The row click handlers write the shared type field, and the pay
 * handler reads it only at tap time.
 */
package com.telrolin.shop.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrolin.shop.R;

public class RechargeDialog extends Dialog {

    /**
     * Styled dialog that actually holds the inflated view; each dismiss in this class targets it.
     */
    private Dialog dialog;
    private RechargeDialogLister mLister;
    /**
     * Starts at 1, so tapping pay without choosing a row calls aliPay.
     */
    private int type = 1; //1支付宝，2微信，3银联
    private String rechargePrice;

    public RechargeDialog(Context context, String rechargePrice) {
        super(context);
        this.rechargePrice = rechargePrice;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.recharge_dialog_layout, null);
        ImageView closeImg = view.findViewById(R.id.close_img);
        TextView rechargeTv = view.findViewById(R.id.recharge_tv);
        // rechargePrice is displayed exactly as passed in, with no formatting.
        rechargeTv.setText(rechargePrice);

        LinearLayout aliLl = view.findViewById(R.id.ali_ll);
        ImageView aliCheckImg = view.findViewById(R.id.ali_check_img);
        LinearLayout wxLl = view.findViewById(R.id.wx_ll);
        ImageView wxCheckImg = view.findViewById(R.id.wx_check_img);
        LinearLayout unionLl = view.findViewById(R.id.union_ll);
        ImageView unionCheckImg = view.findViewById(R.id.union_check_img);

        TextView payTv = view.findViewById(R.id.pay_tv);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        aliLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row handler sets type and redraws all three check images, so exactly one of
                // them shows the checked drawable after any tap.
                type = 1;
                aliCheckImg.setImageResource(R.drawable.tx_chengs);
                wxCheckImg.setImageResource(R.drawable.radio_nocheck);
                unionCheckImg.setImageResource(R.drawable.radio_nocheck);
            }
        });

        wxLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                aliCheckImg.setImageResource(R.drawable.radio_nocheck);
                wxCheckImg.setImageResource(R.drawable.tx_chengs);
                unionCheckImg.setImageResource(R.drawable.radio_nocheck);
            }
        });

        unionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 3;
                aliCheckImg.setImageResource(R.drawable.radio_nocheck);
                wxCheckImg.setImageResource(R.drawable.radio_nocheck);
                unionCheckImg.setImageResource(R.drawable.tx_chengs);
            }
        });

        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the sheet stays open.
                if (null != mLister) {
                    if (type == 1) {
                        mLister.aliPay();
                    } else if (type == 2) {
                        mLister.wxPay();
                    }
                    else {
                        // Any type other than 1 or 2 ends up here, so type 3 calls unionPay.
                        mLister.unionPay();
                    }
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
        // The window is read after the content is set; these attributes pin the sheet to the
        // bottom edge, stretch it to full width and let its height follow the layout.
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.horizontalMargin = 0;
        dialog.getWindow().setAttributes(wl);
        dialog.show();
    }

    /**
     * Can be called after the constructor has already shown the sheet, because the pay handler
     * reads mLister only when tapped.
     */
    public void setChargeDialogLister(RechargeDialogLister lister) {
        mLister = lister;
    }

    public interface RechargeDialogLister {

        void wxPay();

        void aliPay();

        void unionPay();
    }
}
