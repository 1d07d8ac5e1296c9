/*
 * Binds the distribution-center screen's views into an SPDistributionCenterNewActivity and routes
 * taps on its five row layouts to the activity's onViewClicked. The constructor looks up each
 * icon, label and row through the Finder and stores it in the target's fields. It keeps each
 * clickable row in its own view field so that unbind can detach the listeners later. Bind once and
 * unbind once: unbind clears every target field, removes the listeners and drops the target, and a
 * second call throws.
 */
package com.telrolin.shop.activity.person.distribution;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPDistributionCenterNewActivity_ViewBinding<T extends SPDistributionCenterNewActivity> implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these five view fields holds one clickable row, so unbind can remove its listener
   * without looking the view up again.
   */
  private View view2131296735;

  private View view2131297149;

  private View view2131297138;

  private View view2131296739;

  private View view2131297143;

  /**
   * Each row follows the same steps: fetch the icon and label with a type check, fetch the row as
   * a plain View, cast it into the LinearLayout field, store it, then attach a listener. A
   * required lookup fails at bind time if the id is missing or the view has the wrong type.
   */
  public SPDistributionCenterNewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.distributionCenterIv = finder.findRequiredViewAsType(source, R.id.distribution_center_iv, "field 'distributionCenterIv'", ImageView.class);
    target.distributionCenterTv = finder.findRequiredViewAsType(source, R.id.distribution_center_tv, "field 'distributionCenterTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.distribution_center_ll, "field 'distributionCenterLl' and method 'onViewClicked'");
    target.distributionCenterLl = finder.castView(view, R.id.distribution_center_ll, "field 'distributionCenterLl'", LinearLayout.class);
    view2131296735 = view;
    // DebouncingOnClickListener ignores further taps that arrive before the current one has been
    // handled. Every row calls the same onViewClicked, so the activity has to tell the rows apart
    // by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myTeamIv = finder.findRequiredViewAsType(source, R.id.my_team_iv, "field 'myTeamIv'", ImageView.class);
    target.myTeamTv = finder.findRequiredViewAsType(source, R.id.my_team_tv, "field 'myTeamTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.my_team_ll, "field 'myTeamLl' and method 'onViewClicked'");
    target.myTeamLl = finder.castView(view, R.id.my_team_ll, "field 'myTeamLl'", LinearLayout.class);
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myAccountIv = finder.findRequiredViewAsType(source, R.id.my_account_iv, "field 'myAccountIv'", ImageView.class);
    target.myAccountTv = finder.findRequiredViewAsType(source, R.id.my_account_tv, "field 'myAccountTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.my_account_ll, "field 'myAccountLl' and method 'onViewClicked'");
    target.myAccountLl = finder.castView(view, R.id.my_account_ll, "field 'myAccountLl'", LinearLayout.class);
    view2131297138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.distributionOrdersIv = finder.findRequiredViewAsType(source, R.id.distribution_orders_iv, "field 'distributionOrdersIv'", ImageView.class);
    target.distributionOrdersTv = finder.findRequiredViewAsType(source, R.id.distribution_orders_tv, "field 'distributionOrdersTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.distribution_orders_ll, "field 'distributionOrdersLl' and method 'onViewClicked'");
    target.distributionOrdersLl = finder.castView(view, R.id.distribution_orders_ll, "field 'distributionOrdersLl'", LinearLayout.class);
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myOnlineStoreIv = finder.findRequiredViewAsType(source, R.id.my_online_store_iv, "field 'myOnlineStoreIv'", ImageView.class);
    target.myOnlineStoreTv = finder.findRequiredViewAsType(source, R.id.my_online_store_tv, "field 'myOnlineStoreTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.my_online_store_ll, "field 'myOnlineStoreLl' and method 'onViewClicked'");
    target.myOnlineStoreLl = finder.castView(view, R.id.my_online_store_ll, "field 'myOnlineStoreLl'", LinearLayout.class);
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Order matters: the target fields are nulled first, then the listeners are cleared through the
   * stored rows, and finally the target is dropped so a later call hits the guard below.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.distributionCenterIv = null;
    target.distributionCenterTv = null;
    target.distributionCenterLl = null;
    target.myTeamIv = null;
    target.myTeamTv = null;
    target.myTeamLl = null;
    target.myAccountIv = null;
    target.myAccountTv = null;
    target.myAccountLl = null;
    target.distributionOrdersIv = null;
    target.distributionOrdersTv = null;
    target.distributionOrdersLl = null;
    target.myOnlineStoreIv = null;
    target.myOnlineStoreTv = null;
    target.myOnlineStoreLl = null;

    // Setting the listener to null lets go of the anonymous listener, which holds a reference to
    // the target activity.
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
    view2131297138.setOnClickListener(null);
    view2131297138 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;

    this.target = null;
  }
}
