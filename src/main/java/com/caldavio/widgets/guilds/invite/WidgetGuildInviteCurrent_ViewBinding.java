/*
 * Binds the invite-code and channel text views of a WidgetGuildInviteCurrent from its inflated
 * view, and clears them again when unbind runs.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetGuildInviteCurrent_ViewBinding implements Unbinder {
  private WidgetGuildInviteCurrent target;

  public WidgetGuildInviteCurrent_ViewBinding(WidgetGuildInviteCurrent target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view there is not a TextView, so a layout
    // missing either view fails at binding time.
    target.code = Utils.findRequiredViewAsType(source, R.id.invite_current_code, "field 'code'", TextView.class);
    target.channel = Utils.findRequiredViewAsType(source, R.id.invite_current_channel, "field 'channel'", TextView.class);
  }

  @Override
  public void unbind() {
    WidgetGuildInviteCurrent target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.channel = null;
  }
}
