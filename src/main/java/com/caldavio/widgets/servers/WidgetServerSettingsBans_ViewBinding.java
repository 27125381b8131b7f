/*
 * Hand-written view binding for the bans screen: the constructor fills the screen's search field
 * and list from the inflated view by id, and unbind clears them again. Each instance binds one
 * target once and may be unbound only once.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsBans by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsBans_ViewBinding implements Unbinder {
  private WidgetServerSettingsBans target;

  public WidgetServerSettingsBans_ViewBinding(WidgetServerSettingsBans target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type,
    // so a layout change shows up at once rather than as a later null.
    target.search = Utils.findRequiredViewAsType(source, R.id.server_settings_bans_search, "field 'search'", android.widget.EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.server_settings_bans_recycler, "field 'recycler'", android.support.v7.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsBans target = this.target;
    // A second unbind is an error, not a no-op; the target is cleared before its fields so this
    // check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.recycler = null;
  }
}
