/*
 * Finds the settings list and the exit label in the source view, stores them on the activity, and
 * sets them back to null on unbind, which may run only once per binding.
 */
package com.telrolin.shop.activity.person.user;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;

public class SPSettingListActivity_ViewBinding<T extends SPSettingListActivity> implements Unbinder {
  protected T target;

  public SPSettingListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, and the error names the field.
    target.settingListView = finder.findRequiredViewAsType(source, R.id.setting_list_view, "field 'settingListView'", ListView.class);
    target.exitTv = finder.findRequiredViewAsType(source, R.id.exit_tv, "field 'exitTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingListView = null;
    target.exitTv = null;

    this.target = null;
  }
}
