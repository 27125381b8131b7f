/*
 * Hand-written view binding for one channel row. It looks up the row's name label by id when the
 * holder is built, and clears it on unbind. Each instance may be unbound only once.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of ChannelListItem by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsChannelsAdapter$ChannelListItem_ViewBinding implements Unbinder {
  private WidgetServerSettingsChannelsAdapter.ChannelListItem target;

  public WidgetServerSettingsChannelsAdapter$ChannelListItem_ViewBinding(WidgetServerSettingsChannelsAdapter.ChannelListItem target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.server_settings_channel_item_name, "field 'name'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsChannelsAdapter.ChannelListItem target = this.target;
    // Unbinding twice throws rather than silently nulling fields on a target that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
