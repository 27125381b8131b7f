/*
 * Hand-written view binding for the channels settings screen: it fills the screen's channel list,
 * dimmer and create button by id when bound, and nulls them on unbind, which may happen only once.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsChannels by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsChannels_ViewBinding implements Unbinder {
  private WidgetServerSettingsChannels target;

  public WidgetServerSettingsChannels_ViewBinding(WidgetServerSettingsChannels target, View source) {
    this.target = target;

    target.textChannelsRecycler = Utils.findRequiredViewAsType(source, R.id.widget_server_settings_text_channels_recycler, "field 'textChannelsRecycler'", android.support.v7.widget.RecyclerView.class);
    // The dimmer has a custom view type, so the cast fails at bind time if the layout puts another
    // view under this id.
    target.dimmer = Utils.findRequiredViewAsType(source, R.id.dimmer_view, "field 'dimmer'", com.caldavio.utilities.dimmer.DimmerView.class);
    target.createFab = Utils.findRequiredViewAsType(source, R.id.widget_server_settings_create_channel, "field 'createFab'", android.support.design.widget.FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsChannels target = this.target;
    // A repeated unbind throws; the target reference is dropped first so later calls see null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textChannelsRecycler = null;
    target.dimmer = null;
    target.createFab = null;
  }
}
