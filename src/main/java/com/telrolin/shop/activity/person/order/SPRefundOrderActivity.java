/*
 * Lets the user ask for a refund on the order passed in the "order" extra. The contact and mobile
 * fields start from the order's consignee and mobile, and a reason is picked from the
 * refund_reason string array. The submit button checks the inputs before calling
 * SPPersonRequest.refundOrder. The field reason is the only state shared between the picker and
 * submit, and it stays null until a list item is chosen.
 */
package com.telrolin.shop.activity.person.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.ListDataDialog;

/**
 * 申请退款: for a paid order (extra "order"): a reason picked from a list, the contact and the mobile;
 * on success the order lists reload (cancel_change) and the screen closes.
 */
public class SPRefundOrderActivity extends SPBaseActivity {

    @BindView(R.id.refund_reason_rl)
    RelativeLayout refundReasonRl;
    @BindView(R.id.refund_reason)
    TextView refundReason;
    @BindView(R.id.refund_contact)
    EditText refundContact;
    @BindView(R.id.refund_mobile)
    EditText refundMobile;
    @BindView(R.id.refund_tv)
    TextView refundTv;

    /**
     * Read from the launching Intent in initSubViews; submit sends its order id.
     */
    private SPOrder order;
    /**
     * Null until the picker sets it; submit refuses to send while it is null.
     */
    private String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.refund_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_order);
        // Fills the @BindView fields; code reached from init() that uses them, such as
        // initSubViews writing refundContact, needs this to run first.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        order = (SPOrder) getIntent().getSerializableExtra("order");
        refundContact.setText(order.getConsignee());
        refundMobile.setText(order.getMobile());
    }

    @Override
    public void initEvent() {
        refundReasonRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is read on each click and kept final so chooseItem can index it;
                // position 2 picks the third string of refund_reason.
                final String[] reasons = getResources().getStringArray(R.array.refund_reason);
                new ListDataDialog(SPRefundOrderActivity.this, getString(R.string.refund_reason_hint), reasons)
                        .setDataDialogLister(new ListDataDialog.DataDialogLister() {
                            @Override
                            public void chooseItem(int position) {
                                reason = reasons[position];
                                refundReason.setText(reason);
                            }
                        });
            }
        });
        refundTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
    }

    private void submit() {
        String contact = refundContact.getText().toString().trim();
        String mobile = refundMobile.getText().toString().trim();
        // The reason check comes first, so with no reason and a bad phone only the reason hint
        // shows.
        if (reason == null) {
            showToast(getString(R.string.refund_reason_hint));
            return;
        }
        // Contact and mobile are trimmed above, so a contact of only spaces counts as empty; both
        // faults share one toast.
        if (SPStringUtils.isEmpty(contact) || !SPUtils.isPhoneLegal(mobile)) {
            showToast(getString(R.string.refund_contact_error));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("order_id", order.getOrderId());
        params.put("reason", reason);
        params.put("consignee", contact);
        params.put("mobile", mobile);
        // Both callbacks hide this loading toast before showing their own message.
        showLoadingSmallToast();
        SPPersonRequest.refundOrder(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // Sent before finish so listeners of cancel_change can reload while this screen
                // closes; on failure the screen stays open with the inputs kept for another try.
                sendBroadcast(new Intent("cancel_change"));
                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }
}
