/*
 * Builds and shows a confirm dialog in one call and returns it, so the caller can dismiss it. Only
 * the 确定 button reports back, and it passes the caller's tag so one listener can tell several
 * dialogs apart.
 */
package com.telrolin.shop.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A two-button dialog: 确定 hands its tag back to the listener, 取消 only closes it.
 */
public class SPConfirmDialog {

    public interface ConfirmDialogListener {
        void clickOk(int tag);
    }

    public static AlertDialog show(Context context, String message, String title, final ConfirmDialogListener listener, final int tag) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.clickOk(tag);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
