/*
 * Looks up the member row's name and username text views by id in the given row view and stores
 * them on the holder, failing at once if either is missing or not a TextView; unbind clears them
 * again.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of MemberListItem by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsMembersAdapter$MemberListItem_ViewBinding implements Unbinder {
  private WidgetServerSettingsMembersAdapter.MemberListItem target;

  public WidgetServerSettingsMembersAdapter$MemberListItem_ViewBinding(WidgetServerSettingsMembersAdapter.MemberListItem target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.server_settings_member_name, "field 'name'", android.widget.TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.server_settings_member_username, "field 'username'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsMembersAdapter.MemberListItem target = this.target;
    // The target is cleared before the fields, so unbind works once and a second call throws
    // instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.username = null;
  }
}
