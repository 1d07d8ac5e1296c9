/*
 * Connects the activity's two tab views. Each is looked up as required, cast to TextView, stored
 * in the activity and given a click listener that forwards to onViewClicked. unbind reverses this
 * and works only once.
 */
package com.telrolin.shop.activity.shop.Bargain;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPBargainOrderActivity_ViewBinding<T extends SPBargainOrderActivity> implements Unbinder {
  protected T target;

  /**
   * The tab views are kept here so unbind can still detach their listeners after the activity's
   * own fields are cleared.
   */
  private View view2131296425;

  private View view2131297140;

  public SPBargainOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.bargain_list_tv, "field 'bargainListTv' and method 'onViewClicked'");
    target.bargainListTv = finder.castView(view, R.id.bargain_list_tv, "field 'bargainListTv'", TextView.class);
    view2131296425 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // released, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.my_bargain_tv, "field 'myBargainTv' and method 'onViewClicked'");
    target.myBargainTv = finder.castView(view, R.id.my_bargain_tv, "field 'myBargainTv'", TextView.class);
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bargainListTv = null;
    target.myBargainTv = null;

    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;

    this.target = null;
  }
}
