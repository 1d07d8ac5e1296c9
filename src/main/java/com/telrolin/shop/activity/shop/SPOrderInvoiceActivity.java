/*
 * Lets the user choose whether an order needs an invoice and, if so, whether it is for a person or
 * a company, then hands the choice back with setResult. Two flags, needInvoice and company, hold
 * the choice. onClick changes one of them and calls show, which recolors the options and shows or
 * hides the invoice and company sections. done checks the company fields, fills the three extras
 * and saves the company name and tax code in SPSaveData; used then offers each saved value as the
 * only entry under its field next time.
 */
package com.telrolin.shop.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.widget.NoScrollListView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 发票: none, or for a person or a company (name and tax code, the last used ones offered below
 * the fields), with its content. Hands back invoice_title ("" for none), taxpayer, invoice_desc.
 */
public class SPOrderInvoiceActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.need_invoice_tv)
    TextView needInvoiceTv;
    @BindView(R.id.no_invoice_tv)
    TextView noInvoiceTv;
    @BindView(R.id.invoice_ll)
    LinearLayout invoiceLl;
    @BindView(R.id.person_ll)
    LinearLayout personLl;
    @BindView(R.id.company_ll)
    LinearLayout companyLl;
    @BindView(R.id.person_img)
    ImageView personImg;
    @BindView(R.id.company_img)
    ImageView companyImg;
    @BindView(R.id.invoice_user_ll)
    LinearLayout invoiceUserLl;
    @BindView(R.id.company_name_et)
    EditText companyNameEt;
    @BindView(R.id.name_list)
    NoScrollListView nameList;
    @BindView(R.id.invoice_code_et)
    EditText invoiceCodeEt;
    @BindView(R.id.code_list)
    NoScrollListView codeList;
    @BindView(R.id.invoice_list)
    NoScrollListView invoiceList;

    /**
     * Both flags start false, so the screen opens on no invoice, for a person.
     */
    private boolean needInvoice, company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.invoice_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_invoice);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        invoiceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.invoice_contents)));
        invoiceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The first content is checked from the start, so done reads the first content unless the
        // user picks another.
        invoiceList.setItemChecked(0, true);
        used(nameList, companyNameEt, "invoice_name");
        used(codeList, invoiceCodeEt, "invoice_code");
        show();
    }

    /** The last used value (SPSaveData key) offered under its field; a tap fills it in. */
    private void used(ListView list, final EditText field, String key) {
        String value = SPSaveData.getString(this, key);
        // Only one value is stored per key, so the list holds at most one entry; with nothing
        // saved it is empty and offers nothing.
        final String[] values = value == null ? new String[0] : new String[]{value};
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, values));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // values is final so the listener can read it, and position indexes that same
                // array.
                field.setText(values[position]);
            }
        });
    }

    @Override
    public void initEvent() {
        // All five views share this listener; the OK button is not a bound field, so it is found
        // by id.
        for (View v : new View[]{needInvoiceTv, noInvoiceTv, personLl, companyLl, findViewById(R.id.invoice_ok_btn)}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
    }

    private void show() {
        // The chosen option gets the first color and the other gets the second; the invoice
        // section shows only when an invoice is wanted.
        needInvoiceTv.setTextColor(Color.parseColor(needInvoice ? "#e23435" : "#333333"));
        noInvoiceTv.setTextColor(Color.parseColor(needInvoice ? "#333333" : "#e23435"));
        invoiceLl.setVisibility(needInvoice ? View.VISIBLE : View.GONE);
        // The check icons swap with company, and the name and code fields show only for a company.
        personImg.setImageResource(company ? R.drawable.icon_checkno : R.drawable.icon_checked);
        companyImg.setImageResource(company ? R.drawable.icon_checked : R.drawable.icon_checkno);
        invoiceUserLl.setVisibility(company ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.need_invoice_tv:
            case R.id.no_invoice_tv:
                // The two invoice options and the two title options each set one flag from which
                // view was tapped. OK returns before show because done may finish the activity.
                needInvoice = v.getId() == R.id.need_invoice_tv;
                break;
            case R.id.person_ll:
            case R.id.company_ll:
                company = v.getId() == R.id.company_ll;
                break;
            case R.id.invoice_ok_btn:
                done();
                return;
        }
        show();
    }

    private void done() {
        String name = companyNameEt.getText().toString().trim(), code = invoiceCodeEt.getText().toString().trim();
        // Every extra starts as an empty string, so choosing no invoice hands back "" for all
        // three.
        Intent data = new Intent().putExtra("invoice_title", "").putExtra("taxpayer", "").putExtra("invoice_desc", "");
        // A company needs both a name and a tax code, while a person needs neither. For example, a
        // company name with an empty code shows invoice_company_empty and keeps the screen open.
        if (needInvoice && company && (name.isEmpty() || code.isEmpty())) {
            showToast(getString(R.string.invoice_company_empty));
            return;
        }
        if (needInvoice) {
            // A person's invoice gets the invoice_person text as its title and an empty taxpayer;
            // the content is the checked entry's text.
            data.putExtra("invoice_title", company ? name : getString(R.string.invoice_person));
            data.putExtra("taxpayer", company ? code : "");
            data.putExtra("invoice_desc", (String) invoiceList.getItemAtPosition(invoiceList.getCheckedItemPosition()));
        }
        if (needInvoice && company) {
            // Saved only after the check above has passed, so empty values never replace the last
            // used ones.
            SPSaveData.putValue(this, "invoice_name", name);
            SPSaveData.putValue(this, "invoice_code", code);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
