/*
 * Checked-change listener bound to one settings widget and one channel; it can only be built
 * through create because the constructor is private.
 */
package com.caldavio.widgets.channels;

import android.widget.CompoundButton;

import com.caldavio.models.domain.ModelChannel;

final class GroupDMSettingsCheckedChange implements CompoundButton.OnCheckedChangeListener {
  private final WidgetChannelGroupDMSettings settings;
  private final ModelChannel channel;

  private GroupDMSettingsCheckedChange(WidgetChannelGroupDMSettings settings, ModelChannel channel) {
    this.settings = settings;
    this.channel = channel;
  }

  public static CompoundButton.OnCheckedChangeListener create(WidgetChannelGroupDMSettings settings, ModelChannel channel) {
    return new GroupDMSettingsCheckedChange(settings, channel);
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The new checked state goes straight to setMuted for the captured channel, with no comparison
    // against the previous state, so each toggle makes one call.
    settings.setMuted(channel, isChecked);
  }
}
