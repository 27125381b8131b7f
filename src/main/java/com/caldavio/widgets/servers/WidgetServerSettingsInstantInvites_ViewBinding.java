/*
 * Finds the invites list's RecyclerView by id in the root view and stores it in the screen's
 * recycler field, which onCreateView then needs to build the adapter. unbind clears it once, and a
 * second call throws.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsInstantInvites by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsInstantInvites_ViewBinding implements Unbinder {
  private WidgetServerSettingsInstantInvites target;

  public WidgetServerSettingsInstantInvites_ViewBinding(WidgetServerSettingsInstantInvites target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.server_settings_instant_invites_recycler, "field 'recycler'", android.support.v7.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsInstantInvites target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
