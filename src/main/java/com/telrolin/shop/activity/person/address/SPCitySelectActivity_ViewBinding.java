/*
 * Binds SPCitySelectActivity to its views: the constructor finds the list view and six clickable
 * views through the Finder, stores the list in the target's dataListView, and sends every click to
 * target.onViewClick through debouncing listeners. The clickable views are kept in fields so that
 * unbind can detach their listeners and drop the references. Unbind works once per instance; a
 * second call throws.
 */
package com.telrolin.shop.activity.person.address;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPCitySelectActivity_ViewBinding<T extends SPCitySelectActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind, which checks for null to detect a
   * repeated call.
   */
  protected T target;

  private View rbProvince;

  private View rbCity;

  private View rbDistrict;

  private View rbTown;

  private View btnBack;

  private View btnRight;

  public SPCitySelectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookups fail when the id is absent from source, and the quoted text names the
    // field or method in that error.
    target.dataListView = finder.findRequiredViewAsType(source, R.id.data_list_view, "field 'dataListView'", ListView.class);
    view = finder.findRequiredView(source, R.id.rb_province, "method 'onViewClick'");
    rbProvince = view;
    // The debouncing listener ignores clicks that arrive too soon after a handled one, so a quick
    // double tap reaches onViewClick once; passing the clicked view lets the single handler tell
    // the six views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_city, "method 'onViewClick'");
    rbCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_district, "method 'onViewClick'");
    rbDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_town, "method 'onViewClick'");
    rbTown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onViewClick'");
    btnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dataListView = null;

    // Removing each listener drops its reference to target, so these views no longer keep the
    // activity reachable.
    rbProvince.setOnClickListener(null);
    rbProvince = null;
    rbCity.setOnClickListener(null);
    rbCity = null;
    rbDistrict.setOnClickListener(null);
    rbDistrict = null;
    rbTown.setOnClickListener(null);
    rbTown = null;
    btnBack.setOnClickListener(null);
    btnBack = null;
    btnRight.setOnClickListener(null);
    btnRight = null;

    // Cleared last, so later calls hit the null check above.
    this.target = null;
  }
}
