/*
 * Butter Knife binding for the message detail screen: the constructor fills the target's four text
 * views from the layout, and unbind clears them and drops the target, so unbind can succeed only
 * once.
 */
package com.telrolin.shop.activity.person.user;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPMessageDetailActivity_ViewBinding<T extends SPMessageDetailActivity> implements Unbinder {
  protected T target;

  public SPMessageDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws naming the quoted field if the id is absent or its view is not
    // a TextView.
    target.messageTitle = finder.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.messageType = finder.findRequiredViewAsType(source, R.id.message_type, "field 'messageType'", TextView.class);
    target.messageTime = finder.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    target.messageContent = finder.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageTitle = null;
    target.messageType = null;
    target.messageTime = null;
    target.messageContent = null;

    this.target = null;
  }
}
