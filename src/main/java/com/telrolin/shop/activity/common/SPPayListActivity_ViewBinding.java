/*
 * Binds the pay-list screen's views onto a target activity's fields and sends clicks on the pay
 * button and the four payment-option rows to the target's onViewClicked. The constructor looks up
 * each required view by id through the Finder, casts it and stores it on the target. It also keeps
 * the five clickable views in its own fields. unbind nulls the target's fields, detaches those
 * listeners and clears target, so it can run only once; a second call throws
 * IllegalStateException.
 */
package com.telrolin.shop.activity.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPPayListActivity_ViewBinding<T extends SPPayListActivity> implements Unbinder {
  /**
   * Held until unbind; null here is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as on the target because unbind nulls the target's
   * fields first and still needs these references to remove the listeners.
   */
  private View payBtnClickView;

  private View balanceLlClickView;

  private View unionpayLlClickView;

  private View alipayLlClickView;

  private View weixinLlClickView;

  public SPPayListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view is not a
    // TextView, and the description string names the field in that error.
    target.payMoneyTv = finder.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    target.orderIdTv = finder.findRequiredViewAsType(source, R.id.order_id_tv, "field 'orderIdTv'", TextView.class);
    target.balanceCheck = finder.findRequiredViewAsType(source, R.id.balance_check, "field 'balanceCheck'", ImageView.class);
    target.unionpayCheck = finder.findRequiredViewAsType(source, R.id.unionpay_check, "field 'unionpayCheck'", ImageView.class);
    target.alipayCheck = finder.findRequiredViewAsType(source, R.id.alipay_check, "field 'alipayCheck'", ImageView.class);
    target.weixinCheck = finder.findRequiredViewAsType(source, R.id.weixin_check, "field 'weixinCheck'", ImageView.class);
    // One lookup serves both as the field value and as the click source, so the description names
    // both the field and the handler method.
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = finder.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    payBtnClickView = view;
    // DebouncingOnClickListener swallows further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five clickable views share this one handler, and it receives the clicked view so the
        // target can tell which one was tapped.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.balance_ll, "field 'balanceLl' and method 'onViewClicked'");
    target.balanceLl = finder.castView(view, R.id.balance_ll, "field 'balanceLl'", LinearLayout.class);
    balanceLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.unionpay_ll, "field 'unionpayLl' and method 'onViewClicked'");
    target.unionpayLl = finder.castView(view, R.id.unionpay_ll, "field 'unionpayLl'", LinearLayout.class);
    unionpayLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_ll, "field 'alipayLl' and method 'onViewClicked'");
    target.alipayLl = finder.castView(view, R.id.alipay_ll, "field 'alipayLl'", LinearLayout.class);
    alipayLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_ll, "field 'weixinLl' and method 'onViewClicked'");
    target.weixinLl = finder.castView(view, R.id.weixin_ll, "field 'weixinLl'", LinearLayout.class);
    weixinLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This view has no click handler, so it is bound only as a field and is not tracked for
    // unbind.
    target.moneyTv = finder.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit null click-view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payMoneyTv = null;
    target.orderIdTv = null;
    target.balanceCheck = null;
    target.unionpayCheck = null;
    target.alipayCheck = null;
    target.weixinCheck = null;
    target.payBtn = null;
    target.balanceLl = null;
    target.unionpayLl = null;
    target.alipayLl = null;
    target.weixinLl = null;
    target.moneyTv = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable.
    payBtnClickView.setOnClickListener(null);
    payBtnClickView = null;
    balanceLlClickView.setOnClickListener(null);
    balanceLlClickView = null;
    unionpayLlClickView.setOnClickListener(null);
    unionpayLlClickView = null;
    alipayLlClickView.setOnClickListener(null);
    alipayLlClickView = null;
    weixinLlClickView.setOnClickListener(null);
    weixinLlClickView = null;

    // Clearing target last makes any later unbind call fail at the guard above.
    this.target = null;
  }
}
