/*
 * Connects the invoice screen's thirteen view fields on SPOrderInvoiceActivity to views found in
 * source, and later disconnects them. The constructor fills every field at once. Unbind clears
 * them all and forgets the target, so it can succeed only once per binding.
 */
package com.telrolin.shop.activity.shop;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.NoScrollListView;

public class SPOrderInvoiceActivity_ViewBinding<T extends SPOrderInvoiceActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup passes a layout id, a description naming the field for the error message, and the
   * expected class. A missing id or a wrong view type makes the lookup throw instead of leaving
   * the field null.
   */
  public SPOrderInvoiceActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.needInvoiceTv = finder.findRequiredViewAsType(source, R.id.need_invoice_tv, "field 'needInvoiceTv'", TextView.class);
    target.noInvoiceTv = finder.findRequiredViewAsType(source, R.id.no_invoice_tv, "field 'noInvoiceTv'", TextView.class);
    target.invoiceLl = finder.findRequiredViewAsType(source, R.id.invoice_ll, "field 'invoiceLl'", LinearLayout.class);
    target.personLl = finder.findRequiredViewAsType(source, R.id.person_ll, "field 'personLl'", LinearLayout.class);
    target.companyLl = finder.findRequiredViewAsType(source, R.id.company_ll, "field 'companyLl'", LinearLayout.class);
    target.personImg = finder.findRequiredViewAsType(source, R.id.person_img, "field 'personImg'", ImageView.class);
    target.companyImg = finder.findRequiredViewAsType(source, R.id.company_img, "field 'companyImg'", ImageView.class);
    target.invoiceUserLl = finder.findRequiredViewAsType(source, R.id.invoice_user_ll, "field 'invoiceUserLl'", LinearLayout.class);
    target.companyNameEt = finder.findRequiredViewAsType(source, R.id.company_name_et, "field 'companyNameEt'", EditText.class);
    // The three lists are typed as NoScrollListView, so the view in the layout must be that custom
    // type, not a plain ListView.
    target.nameList = finder.findRequiredViewAsType(source, R.id.name_list, "field 'nameList'", NoScrollListView.class);
    target.invoiceCodeEt = finder.findRequiredViewAsType(source, R.id.invoice_code_et, "field 'invoiceCodeEt'", EditText.class);
    target.codeList = finder.findRequiredViewAsType(source, R.id.code_list, "field 'codeList'", NoScrollListView.class);
    target.invoiceList = finder.findRequiredViewAsType(source, R.id.invoice_list, "field 'invoiceList'", NoScrollListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.needInvoiceTv = null;
    target.noInvoiceTv = null;
    target.invoiceLl = null;
    target.personLl = null;
    target.companyLl = null;
    target.personImg = null;
    target.companyImg = null;
    target.invoiceUserLl = null;
    target.companyNameEt = null;
    target.nameList = null;
    target.invoiceCodeEt = null;
    target.codeList = null;
    target.invoiceList = null;

    // Dropping the reference lets the activity be collected and marks this binding as spent.
    this.target = null;
  }
}
