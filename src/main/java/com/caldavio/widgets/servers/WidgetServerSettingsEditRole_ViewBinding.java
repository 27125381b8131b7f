/*
 * Looks up the seven views of the role-editing screen by id in the given root and stores them in
 * its fields; unbind clears them again. Binding must run after the layout is inflated, and a
 * binding can be unbound only once.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsEditRole by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsEditRole_ViewBinding implements Unbinder {
  private WidgetServerSettingsEditRole target;

  public WidgetServerSettingsEditRole_ViewBinding(WidgetServerSettingsEditRole target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent or the view
    // has another class; permissions must be a ViewGroup because the screen adds rows to it.
    target.name = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_role_name, "field 'name'", android.widget.EditText.class);
    target.color = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_role_color, "field 'color'", android.view.View.class);
    target.permissions = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_role_permissions, "field 'permissions'", android.view.ViewGroup.class);
    target.moveUp = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_role_move_up, "field 'moveUp'", android.view.View.class);
    target.moveDown = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_role_move_down, "field 'moveDown'", android.view.View.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_role_delete, "field 'delete'", android.view.View.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_role_save, "field 'save'", android.view.View.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsEditRole target = this.target;
    // Nulling target first makes any second unbind throw here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.color = null;
    target.permissions = null;
    target.moveUp = null;
    target.moveDown = null;
    target.delete = null;
    target.save = null;
  }
}
