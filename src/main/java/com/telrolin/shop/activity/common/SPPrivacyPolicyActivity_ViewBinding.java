/*
 * Binds the privacy page's text_tv into target.textTv when constructed, and clears the field and
 * the target on unbind, which throws if called twice.
 */
package com.telrolin.shop.activity.common;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPPrivacyPolicyActivity_ViewBinding<T extends SPPrivacyPolicyActivity> implements Unbinder {
  protected T target;

  public SPPrivacyPolicyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails with an error naming textTv when the layout has no text_tv.
    target.textTv = finder.findRequiredViewAsType(source, R.id.text_tv, "field 'textTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTv = null;

    this.target = null;
  }
}
