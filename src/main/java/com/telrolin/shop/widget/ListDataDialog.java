/*
 * Shows a titled list of strings in a full-width popup and reports the tapped row's index to a
 * listener. The constructor builds an inner styled Dialog and shows it at once, so the list
 * appears as soon as the object is created. The listener is set afterwards with
 * setDataDialogLister and must be in place before the user taps.
 */
package com.telrolin.shop.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.soubao.tpshop.utils.SPCommonUtils;

public class ListDataDialog extends Dialog {
    private String title;
    private String[] data;
    private Dialog dialog;
    private DataDialogLister mLister;

    public ListDataDialog(Context context, String title, String[] data) {
        super(context);
        this.title = title;
        this.data = data;

        dialog = new Dialog(context, R.style.DialogStyle);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.data_list_dialog_layout, null);
        TextView titleTv = view.findViewById(R.id.dialog_title_tv);
        ListView dataList = view.findViewById(R.id.dialog_data_list);
        // data must be non-null. More than four entries fixes the list at 200 dp so it scrolls;
        // for example 5 entries give 200 dp, while 3 keep the layout's own height.
        if (data.length > 4) {
            dataList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SPCommonUtils.dip2px(context, 200)));
        }
        titleTv.setText(title);
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dialog_data_item, data);
        dataList.setAdapter(adapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener a tap is ignored and the dialog stays open. With one, the
                // 0-based position, which indexes data, is passed on before the dialog closes.
                if (mLister != null) {
                    mLister.chooseItem(position);
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        dialogWindow.setAttributes(lp);

        // The inner dialog is shown here at the end of construction, not through an overridden
        // show().
        dialog.show();
    }

    public void setDataDialogLister(DataDialogLister lister) {
        this.mLister = lister;
    }

    /**
     * Callback that receives the position of the chosen entry in data.
     */
    public interface DataDialogLister {
        void chooseItem(int position);
    }
}
