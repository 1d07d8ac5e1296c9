/*
 * Builds a pickup-code popup for a self-pickup order. The constructor inflates a layout and fills
 * it from the order and an optional Base64 image string. It then places that view in a second,
 * separately styled Dialog held in a field. show() and dismiss() are overridden to act on that
 * inner dialog, so callers use this object as a handle while the superclass window carries no
 * content. All text and images are set once in the constructor, so later changes to the order do
 * not appear.
 */
package com.telrolin.shop.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.utils.StringUtil;

/**
 * 提货码dialog
 */

public class LadingCodeDialog extends Dialog {
    private SPOrder order;
    private Dialog dialog;
    private String selfliftCode;

    public LadingCodeDialog(Context context, SPOrder order, String selfliftCode) {
        super(context);
        this.order = order;
        // A null code leaves the field null, which init() reads as "no barcode".
        if(null != selfliftCode) {
            this.selfliftCode = selfliftCode;
        }
        // Must be created before init(), which sets this inner dialog's content and window
        // attributes.
        dialog = new Dialog(context, R.style.DialogStyle);
        init(context);
    }

    @SuppressLint("SetTextI18n")
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.self_lifting_dialog_layout, null);
        ImageView imgBarcode = view.findViewById(R.id.bar_code_img);
        TextView ladingCodeTv = view.findViewById(R.id.lading_code_tv);
        ImageView imgQrcode = view.findViewById(R.id.lading_qr_code_img);
        TextView liftingUserTv = view.findViewById(R.id.lifting_user_tv);
        TextView liftingAddressTv = view.findViewById(R.id.lifting_address_tv);
        TextView liftingTimeTv = view.findViewById(R.id.lifting_time_tv);
        TextView orderSnTv = view.findViewById(R.id.order_sn_tv);
        TextView orderAmountTv = view.findViewById(R.id.order_amount_tv);

        // selfliftCode is expected to be a Base64-encoded image. If it is null or the bytes are not
        // a decodable image, the barcode view stays empty.
        if (null != selfliftCode) {
            byte[] codeBytes = Base64.decode(selfliftCode, Base64.DEFAULT);
            imgBarcode.setImageBitmap(BitmapFactory.decodeByteArray(codeBytes, 0, codeBytes.length));
        }

        // The QR always encodes this fixed base URL, with the order's getWxQr() value appended
        // only when it is non-empty; otherwise the bare base URL is encoded.
        String qrUrl = "http://www.qr-host.example/";
        if (order.getWxQr() != null && !StringUtil.isEmpty(order.getWxQr())) {
            qrUrl += order.getWxQr();
        }
        imgQrcode.setImageBitmap(SPUtils.createQRImage(qrUrl, 70, 70));
        liftingUserTv.setText("提货人：" + order.getConsignee() + "   " + order.getMobile());
        // getLiftingAddress() and getLiftingOrder() are dereferenced directly, so the order must
        // carry both.
        liftingAddressTv.setText("提货地址：" + order.getAddressRegion() + order.getLiftingAddress().getShopAddress());
        liftingTimeTv.setText("提货时间：" + order.getLiftingOrder().getTakeTime());
        orderSnTv.setText("订单编号：" + order.getOrderSn());
        orderAmountTv.setText("实付金额：" + order.getOrderAmount() + "元");

        dialog.setContentView(view);

        // Stretches the inner dialog's window to the full screen width, wraps its height and
        // centres it vertically.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        dialogWindow.setAttributes(lp);

        // A tap outside the popup closes it without calling dismiss() here.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // Shows the inner dialog built in init(), not this Dialog's own window.
        dialog.show();
    }

    @Override
    public void dismiss() {
        // Dismisses the inner dialog that show() displayed.
        dialog.dismiss();
    }
}
