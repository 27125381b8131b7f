/*
 * Looks up the five views of the member-editing screen inside the given root view and stores them
 * in that screen's fields. unbind clears the same fields again. Binding must happen after the
 * layout is inflated, and each binding object can be unbound only once.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsEditMember by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsEditMember_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses the null to detect a second call.
   */
  private WidgetServerSettingsEditMember target;

  public WidgetServerSettingsEditMember_ViewBinding(WidgetServerSettingsEditMember target, View source) {
    this.target = target;

    // A missing id, or a view of another class than the one given, makes the lookup fail with an
    // error naming the quoted field, so the layout and the field types must agree.
    target.name = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_member_name, "field 'name'", android.widget.TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_member_nickname, "field 'nickname'", android.widget.EditText.class);
    target.nicknameSave = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_member_nickname_save, "field 'nicknameSave'", android.view.View.class);
    target.rolesRecycler = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_member_roles, "field 'rolesRecycler'", android.support.v7.widget.RecyclerView.class);
    target.transferOwnership = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_member_transfer_ownership, "field 'transferOwnership'", android.view.View.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsEditMember target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.nickname = null;
    target.nicknameSave = null;
    target.rolesRecycler = null;
    target.transferOwnership = null;
  }
}
