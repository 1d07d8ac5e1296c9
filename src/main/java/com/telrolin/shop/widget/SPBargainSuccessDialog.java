/*
 * Shows a styled dialog telling the user how much they have cut from the price, closed by a text
 * button. Construction alone displays it: the constructor inflates the layout, fills in the amount
 * and shows the inner dialog field.
 */
package com.telrolin.shop.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telrolin.shop.R;

public class SPBargainSuccessDialog extends Dialog {

    private Dialog dialog;

    public SPBargainSuccessDialog(@NonNull Context context, String cant_price) {
        super(context);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        init(context, cant_price);
    }

    @SuppressLint("InflateParams")
    private void init(Context context, String cant_price) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bargain_success_dialog, null);
        TextView close_tv = view.findViewById(R.id.close_tv);
        TextView cut_price_tv = view.findViewById(R.id.cut_price_tv);
        // cant_price is joined as passed between fixed text, so a null value prints as "null".
        cut_price_tv.setText("你已经砍掉了" + cant_price + "元");

        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the inner dialog, the one the constructor showed.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }
}
