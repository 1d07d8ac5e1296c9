/*
 * ButterKnife binding for SPCustomActivity. The constructor looks up ten views in the source by id
 * and writes them into the activity's fields, and unbind clears them again. Each lookup is
 * required, so a layout missing one of these ids makes binding fail at once instead of leaving a
 * null field.
 */
package com.telrolin.shop.activity.common;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.ObservableScrollView;

public class SPCustomActivity_ViewBinding<T extends SPCustomActivity> implements Unbinder {
  protected T target;

  public SPCustomActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, so a wrong widget type in the layout
    // fails here. messageRl is looked up without a type check.
    target.homeSearchView = finder.findRequiredViewAsType(source, R.id.home_search_view, "field 'homeSearchView'", RelativeLayout.class);
    target.scanImg = finder.findRequiredViewAsType(source, R.id.image_left, "field 'scanImg'", ImageView.class);
    target.searchKeyEt1 = finder.findRequiredViewAsType(source, R.id.search_key_et1, "field 'searchKeyEt1'", EditText.class);
    target.searchKeyEt2 = finder.findRequiredViewAsType(source, R.id.search_key_et2, "field 'searchKeyEt2'", EditText.class);
    target.searchKeyEt3 = finder.findRequiredViewAsType(source, R.id.search_key_et3, "field 'searchKeyEt3'", EditText.class);
    target.messageRl = finder.findRequiredView(source, R.id.message_rl, "field 'messageRl'");
    target.msgImg = finder.findRequiredViewAsType(source, R.id.image_right, "field 'msgImg'", ImageView.class);
    target.homeAutoScrollView = finder.findRequiredViewAsType(source, R.id.home_auto_scroll_view, "field 'homeAutoScrollView'", ObservableScrollView.class);
    target.parentLayout = finder.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.toTopImg = finder.findRequiredViewAsType(source, R.id.to_top_img, "field 'toTopImg'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Clears every field and then the target, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeSearchView = null;
    target.scanImg = null;
    target.searchKeyEt1 = null;
    target.searchKeyEt2 = null;
    target.searchKeyEt3 = null;
    target.messageRl = null;
    target.msgImg = null;
    target.homeAutoScrollView = null;
    target.parentLayout = null;
    target.toTopImg = null;

    this.target = null;
  }
}
