/*
 * Save button listener built by WidgetChannelGroupDMSettings.configureUI; a click passes its
 * captured values to saveName.
 */
package com.caldavio.widgets.channels;

import android.view.View;

import com.caldavio.models.domain.ModelChannel;

/**
 * Captures the screen, channel and current name when the listener is made, so a click uses those
 * values and not ones read later.
 */
final class GroupDMSettingsSaveClick implements View.OnClickListener {
  private final WidgetChannelGroupDMSettings settings;
  private final ModelChannel channel;
  /**
   * The channel name when the listener was built; configureUI rebuilds the listener on every model
   * emission, so this follows the latest name, and saveName sends nothing when the trimmed text
   * equals it.
   */
  private final String currentName;

  private GroupDMSettingsSaveClick(WidgetChannelGroupDMSettings settings, ModelChannel channel, String currentName) {
    this.settings = settings;
    this.channel = channel;
    this.currentName = currentName;
  }

  public static View.OnClickListener create(WidgetChannelGroupDMSettings settings, ModelChannel channel, String currentName) {
    return new GroupDMSettingsSaveClick(settings, channel, currentName);
  }

  @Override
  public final void onClick(View view) {
    // The clicked view is ignored.
    WidgetChannelGroupDMSettings.saveName(settings, channel, currentName);
  }
}
