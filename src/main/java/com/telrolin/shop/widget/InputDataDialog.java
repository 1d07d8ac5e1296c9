/*
 * Builds and shows itself inside the constructor; the sure button reads mLister only when it is
 * clicked, so a lister set just after construction is still used. Input that is empty once trimmed
 * shows a toast and keeps the dialog open.
 */
package com.telrolin.shop.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.utils.SPDialogUtils;

/**
 * A dialog asking for one line of text under a title; it shows itself when built. 确定 hands the
 * text (never empty) to the lister and closes it, 取消 just closes it.
 */
public class InputDataDialog extends Dialog {

    public interface InputDataDialogLister {
        void onSureClick(String data);
    }

    /**
     * Null until set; a confirmed input is then dropped after the dialog closes.
     */
    private InputDataDialogLister mLister;

    public InputDataDialog(final Context context, String title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_data);
        ((TextView) findViewById(R.id.input_title_tv)).setText(title);
        final EditText dataEt = (EditText) findViewById(R.id.input_data_et);
        findViewById(R.id.input_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.input_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty.
                String data = dataEt.getText().toString().trim();
                if (data.isEmpty()) {
                    SPDialogUtils.showToast(context, context.getString(R.string.input_data_empty));
                    return;
                }
                // The dialog closes before the callback runs.
                dismiss();
                if (mLister != null) {
                    mLister.onSureClick(data);
                }
            }
        });
        show();
    }

    public void setInputDataDialogLister(InputDataDialogLister lister) {
        mLister = lister;
    }
}
