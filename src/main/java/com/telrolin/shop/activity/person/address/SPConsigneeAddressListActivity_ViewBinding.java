/*
 * Fills the address list activity's refresh list and add button fields through the finder when
 * constructed, and nulls them in unbind. The target reference is dropped last, so unbind works
 * once per binding.
 */
package com.telrolin.shop.activity.person.address;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPConsigneeAddressListActivity_ViewBinding<T extends SPConsigneeAddressListActivity> implements Unbinder {
  protected T target;

  public SPConsigneeAddressListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookup: an absent id or a view of another class throws rather than leaving the
    // field null.
    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
    target.addAddressTv = finder.findRequiredViewAsType(source, R.id.add_address_tv, "field 'addAddressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind once the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;
    target.addAddressTv = null;

    this.target = null;
  }
}
