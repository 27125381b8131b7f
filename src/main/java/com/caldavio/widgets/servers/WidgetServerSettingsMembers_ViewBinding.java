/*
 * Looks up the members screen's search field and recycler by id in the given view and stores them
 * on the fragment, failing if either is missing or of the wrong class; unbind nulls both once.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsMembers by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsMembers_ViewBinding implements Unbinder {
  private WidgetServerSettingsMembers target;

  public WidgetServerSettingsMembers_ViewBinding(WidgetServerSettingsMembers target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.server_settings_members_search, "field 'search'", android.widget.EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.server_settings_members_recycler, "field 'recycler'", android.support.v7.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsMembers target = this.target;
    // Clearing the target first makes unbind single use: a repeat call throws rather than nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.recycler = null;
  }
}
