/*
 * Looks up the roles screen's recycler and create button by id in the given view and stores them
 * on the fragment, failing if either is missing or of the wrong class; unbind nulls both once.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsRolesList by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsRolesList_ViewBinding implements Unbinder {
  private WidgetServerSettingsRolesList target;

  public WidgetServerSettingsRolesList_ViewBinding(WidgetServerSettingsRolesList target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.server_settings_roles_recycler, "field 'recycler'", android.support.v7.widget.RecyclerView.class);
    target.create = Utils.findRequiredViewAsType(source, R.id.server_settings_roles_create, "field 'create'", android.view.View.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsRolesList target = this.target;
    // A second unbind throws, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.create = null;
  }
}
