/*
 * A non-cancelable dialog that shows itself once it is built. Its sure button dismisses it and
 * then calls the lister if one is set.
 */
package com.telrolin.shop.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.telrolin.shop.R;

/**
 * "提现申请已提交" dialog; it shows itself from its constructor, and its button tells the lister.
 */
public class WithdrawSuccessDialog extends Dialog {

    private WithdrawSuccessDialogLister mLister;

    public WithdrawSuccessDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_success);
        // Back presses and outside touches leave it open, so the user closes it with the sure
        // button.
        setCancelable(false);
        findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mLister != null) {
                    mLister.success();
                }
            }
        });
        // The lister is read only when the button is clicked, so setting it right after
        // construction is still in time.
        show();
    }

    public void setWithdrawSuccessDialogLister(WithdrawSuccessDialogLister lister) {
        mLister = lister;
    }

    public interface WithdrawSuccessDialogLister {
        void success();
    }
}
