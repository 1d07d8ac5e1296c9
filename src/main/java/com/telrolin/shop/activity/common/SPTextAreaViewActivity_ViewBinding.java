/*
 * Binds the text area activity: valueEt and limitTv are filled from required views, and ok_btn
 * gets a debounced click handler that calls onButtonClick. unbind reverses this, clears the fields
 * and the handler, and throws if it is called twice.
 */
package com.telrolin.shop.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPTextAreaViewActivity_ViewBinding<T extends SPTextAreaViewActivity> implements Unbinder {
  protected T target;

  private View okBtnView;

  public SPTextAreaViewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.valueEt = finder.findRequiredViewAsType(source, R.id.value_et, "field 'valueEt'", EditText.class);
    target.limitTv = finder.findRequiredViewAsType(source, R.id.limit_tv, "field 'limitTv'", TextView.class);
    // ok_btn has no field on the activity, only a click method, so the view is kept just in
    // okBtnView.
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'onButtonClick'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick(clickedView);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valueEt = null;
    target.limitTv = null;

    // The handler lives on the view rather than in a field, so it is removed through okBtnView;
    // the removed handler no longer holds target.
    okBtnView.setOnClickListener(null);
    okBtnView = null;

    this.target = null;
  }
}
