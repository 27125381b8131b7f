/*
 * Looks up the code, inviter and uses text views of one invite row inside its item view and stores
 * them in the holder's fields. unbind clears them, and a second unbind throws.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsInstantInvitesListItem by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsInstantInvitesListItem_ViewBinding implements Unbinder {
  private WidgetServerSettingsInstantInvitesListItem target;

  public WidgetServerSettingsInstantInvitesListItem_ViewBinding(WidgetServerSettingsInstantInvitesListItem target, View source) {
    this.target = target;

    // All three views must be TextViews; a missing id or a view of another class fails with an
    // error naming the quoted field.
    target.code = Utils.findRequiredViewAsType(source, R.id.server_settings_instant_invite_code, "field 'code'", android.widget.TextView.class);
    target.inviter = Utils.findRequiredViewAsType(source, R.id.server_settings_instant_invite_inviter, "field 'inviter'", android.widget.TextView.class);
    target.uses = Utils.findRequiredViewAsType(source, R.id.server_settings_instant_invite_uses, "field 'uses'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsInstantInvitesListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.inviter = null;
    target.uses = null;
  }
}
