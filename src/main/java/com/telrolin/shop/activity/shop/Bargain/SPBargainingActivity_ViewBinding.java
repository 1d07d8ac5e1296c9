/*
 * Binds SPBargainingActivity's views. The constructor finds each id in source through the Finder,
 * assigns it to the matching target field, and attaches a debouncing click listener that forwards
 * to onViewClicked on the three clickable views. unbind clears every field and listener and may
 * run only once. Lookups use the required variants, so an id missing from the layout fails at bind
 * time.
 */
package com.telrolin.shop.activity.shop.Bargain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.CountdownView;
import com.telrolin.shop.widget.SPRoundImageView;

public class SPBargainingActivity_ViewBinding<T extends com.telrolin.shop.activity.shop.Bargain.SPBargainingActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields. Null after unbind.
   */
  protected T target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the target
   * fields are cleared.
   */
  private View view2131297452;

  private View view2131296479;

  private View view2131296876;

  public SPBargainingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views use findRequiredView followed by castView because the same View is needed
    // both for the typed field and for the listener.
    view = finder.findRequiredView(source, R.id.rule_tv, "field 'ruleTv' and method 'onViewClicked'");
    target.ruleTv = finder.castView(view, R.id.rule_tv, "field 'ruleTv'", TextView.class);
    view2131297452 = view;
    // The debouncing listener filters out rapid repeat clicks before calling onViewClicked with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call.
    target.bargainingDescTv = finder.findRequiredViewAsType(source, R.id.bargaining_desc_tv, "field 'bargainingDescTv'", TextView.class);
    target.shopImgIv = finder.findRequiredViewAsType(source, R.id.shop_img_iv, "field 'shopImgIv'", ImageView.class);
    target.shopNameTv = finder.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.currentPriceTv = finder.findRequiredViewAsType(source, R.id.current_price_tv, "field 'currentPriceTv'", TextView.class);
    target.originalPrice = finder.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.userHeadImg = finder.findRequiredViewAsType(source, R.id.user_head_img, "field 'userHeadImg'", SPRoundImageView.class);
    target.userNameTv = finder.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.flashCountdownView = finder.findRequiredViewAsType(source, R.id.flash_countdown_view, "field 'flashCountdownView'", CountdownView.class);
    target.timeLl = finder.findRequiredViewAsType(source, R.id.time_ll, "field 'timeLl'", LinearLayout.class);
    target.cutMoneyTv = finder.findRequiredViewAsType(source, R.id.cut_money_tv, "field 'cutMoneyTv'", TextView.class);
    target.shopBar = finder.findRequiredViewAsType(source, R.id.shop_bar, "field 'shopBar'", ProgressBar.class);
    view = finder.findRequiredView(source, R.id.buy_now_tv, "field 'buyNowTv' and method 'onViewClicked'");
    target.buyNowTv = finder.castView(view, R.id.buy_now_tv, "field 'buyNowTv'", TextView.class);
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.help_chop_tv, "field 'helpChopTv' and method 'onViewClicked'");
    target.helpChopTv = finder.castView(view, R.id.help_chop_tv, "field 'helpChopTv'", TextView.class);
    view2131296876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bargainingTv = finder.findRequiredViewAsType(source, R.id.bargaining_tv, "field 'bargainingTv'", TextView.class);
    target.bargainingRal = finder.findRequiredViewAsType(source, R.id.bargaining_ral, "field 'bargainingRal'", RelativeLayout.class);
    target.bargainList = finder.findRequiredViewAsType(source, R.id.bargain_list, "field 'bargainList'", ListView.class);
    target.goodNumTv = finder.findRequiredViewAsType(source, R.id.good_num_tv, "field 'goodNumTv'", TextView.class);
    target.progressIv = finder.findRequiredViewAsType(source, R.id.progress_iv, "field 'progressIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ruleTv = null;
    target.bargainingDescTv = null;
    target.shopImgIv = null;
    target.shopNameTv = null;
    target.currentPriceTv = null;
    target.originalPrice = null;
    target.userHeadImg = null;
    target.userNameTv = null;
    target.flashCountdownView = null;
    target.timeLl = null;
    target.cutMoneyTv = null;
    target.shopBar = null;
    target.buyNowTv = null;
    target.helpChopTv = null;
    target.bargainingTv = null;
    target.bargainingRal = null;
    target.bargainList = null;
    target.goodNumTv = null;
    target.progressIv = null;

    // Detaching the listeners drops the views' references to the activity.
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296876.setOnClickListener(null);
    view2131296876 = null;

    // Clearing target last marks this binding as used, so a later unbind call throws.
    this.target = null;
  }
}
