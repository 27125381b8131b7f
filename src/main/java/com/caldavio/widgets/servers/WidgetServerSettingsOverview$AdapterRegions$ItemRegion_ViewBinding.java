/*
 * Binds the name TextView of one region list row: the constructor finds the view in the row's
 * inflated layout and stores it on the holder, and unbind clears that reference again.
 */
package com.caldavio.widgets.servers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetServerSettingsOverview$AdapterRegions$ItemRegion_ViewBinding implements Unbinder {
  private WidgetServerSettingsOverview.AdapterRegions.ItemRegion target;

  public WidgetServerSettingsOverview$AdapterRegions$ItemRegion_ViewBinding(
      WidgetServerSettingsOverview.AdapterRegions.ItemRegion target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source,
        R.id.server_settings_overview_region_item_name, "field 'name'", TextView.class);
  }

  @Override public void unbind() {
    WidgetServerSettingsOverview.AdapterRegions.ItemRegion target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
