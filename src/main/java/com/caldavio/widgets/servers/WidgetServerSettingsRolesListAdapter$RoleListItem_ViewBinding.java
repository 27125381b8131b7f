/*
 * Binds the role row's single name view by id from the given view, failing if it is missing or not
 * a TextView; unbind nulls it and may run only once.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of RoleListItem by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsRolesListAdapter$RoleListItem_ViewBinding implements Unbinder {
  private WidgetServerSettingsRolesListAdapter.RoleListItem target;

  public WidgetServerSettingsRolesListAdapter$RoleListItem_ViewBinding(WidgetServerSettingsRolesListAdapter.RoleListItem target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.server_settings_role_name, "field 'name'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsRolesListAdapter.RoleListItem target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
