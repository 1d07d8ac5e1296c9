/*
 * Shows a styled dialog listing the fixed bargaining rules, with a close icon that dismisses it.
 * The constructor inflates the layout, fills in the text and shows the inner dialog held in the
 * dialog field, so creating the object is enough to display it.
 */
package com.telrolin.shop.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrolin.shop.R;

public class SPBargainRulesDialog extends Dialog {


    private Dialog dialog;

    public SPBargainRulesDialog(@NonNull Context context) {
        super(context);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rules_of_activity_bargaining, null);
        TextView rules_desc_tv = view.findViewById(R.id.rules_desc_tv);
        ImageView rules_close_iv = view.findViewById(R.id.rules_close_iv);
        // The rules text is fixed here rather than read from resources, with one numbered rule per
        // line.
        rules_desc_tv.setText("1、选择想买的商品分享到好友让他们帮你砍价；\n" +
                "2、每位好友砍掉的金额随机；\n" +
                "3、消费者须在有效期内购买砍价商品，逾期商品将恢复原价；\n" +
                "4、砍价商品数量有限，商品售罄后，将无法购买，即使您已经发起砍价；\n" +
                "5、同一商品，同一用户仅可享受一次优惠价格；\n" +
                "6、砍价活动不与其它优惠共享；\n" +
                "7、订单提交后，未支付的订单超时将自动取消；");
        rules_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the inner dialog, which is the one actually shown.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }
}
