package com.caldavio.widgets.channels;

import android.view.View;

import com.caldavio.models.domain.ModelChannel;

/**
 * Captures the screen, channel and label when the listener is made, so a click uses those values
 * and not ones read later.
 */
final class GroupDMSettingsLabelClick implements View.OnClickListener {
  private final WidgetChannelGroupDMSettings settings;
  private final ModelChannel channel;
  private final String label;

  private GroupDMSettingsLabelClick(WidgetChannelGroupDMSettings settings, ModelChannel channel, String label) {
    this.settings = settings;
    this.channel = channel;
    this.label = label;
  }

  public static View.OnClickListener create(WidgetChannelGroupDMSettings settings, ModelChannel channel, String label) {
    return new GroupDMSettingsLabelClick(settings, channel, label);
  }

  @Override
  public final void onClick(View view) {
    // The clicked view is ignored.
    WidgetChannelGroupDMSettings.saveName(settings, channel, label);
  }
}
