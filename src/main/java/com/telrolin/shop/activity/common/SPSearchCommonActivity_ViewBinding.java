/*
 * Binds the search activity's views: the delete button fills deleteBtn and gets a debounced click
 * handler that calls onButtonClick. Three more required views fill their fields. unbind nulls the
 * fields, removes that handler through the saved view, and then clears target.
 */
package com.telrolin.shop.activity.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.SPSearchView;

public class SPSearchCommonActivity_ViewBinding<T extends SPSearchCommonActivity> implements Unbinder {
  protected T target;

  private View deleteBtnView;

  public SPSearchCommonActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is looked up untyped and then cast, so the plain View stays at hand for the
    // listener and for unbind.
    view = finder.findRequiredView(source, R.id.search_delete_btn, "field 'deleteBtn' and method 'onButtonClick'");
    target.deleteBtn = finder.castView(view, R.id.search_delete_btn, "field 'deleteBtn'", TextView.class);
    // Saved so unbind can detach the listener even after target.deleteBtn has been set to null.
    deleteBtnView = view;
    // DebouncingOnClickListener ignores a click that lands before the previous click's posted
    // reset, so a fast double tap calls onButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick(clickedView);
      }
    });
    target.buttonGallery = finder.findRequiredViewAsType(source, R.id.search_key_layout, "field 'buttonGallery'", LinearLayout.class);
    target.searchKeyList = finder.findRequiredViewAsType(source, R.id.search_key_list, "field 'searchKeyList'", ListView.class);
    target.searchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SPSearchView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deleteBtn = null;
    target.buttonGallery = null;
    target.searchKeyList = null;
    target.searchView = null;

    // The anonymous listener holds target; clearing it stops the view from keeping the activity
    // reachable.
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;

    this.target = null;
  }
}
