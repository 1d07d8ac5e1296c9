/*
 * Builds an update dialog in the UpdateDialogStyle theme that shows a message in the dialog_update
 * layout. The Builder keeps the message until create(). create() inflates the layout, sets the
 * message text and keeps the cancel and download buttons so that the two listener setters can
 * attach to them afterwards.
 */
package com.telrolin.shop.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrolin.shop.R;

/**
 * Tells of a newer app version and its log, with cancel and download buttons.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        super(context, R.style.UpdateDialogStyle);
    }

    public static class Builder {

        private Context context;
        private String message;
        private View cancelBtn;
        private View downloadBtn;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public UpdateDialog create() {
            // Each create() makes a new dialog and replaces the kept buttons, so the listener
            // setters act on the dialog made last.
            UpdateDialog dialog = new UpdateDialog(context);
            dialog.setContentView(R.layout.dialog_update);
            ((TextView) dialog.findViewById(R.id.update_msg_tv)).setText(message);
            cancelBtn = dialog.findViewById(R.id.update_cancel_btn);
            downloadBtn = dialog.findViewById(R.id.update_download_btn);
            return dialog;
        }

        /** Only after create(). */
        public void setCancelOnClickListener(View.OnClickListener listener) {
            cancelBtn.setOnClickListener(listener);
        }

        /** Only after create(). */
        public void setDownloadOnClickListener(View.OnClickListener listener) {
            downloadBtn.setOnClickListener(listener);
        }
    }
}
