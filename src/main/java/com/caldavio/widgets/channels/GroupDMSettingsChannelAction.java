/*
 * Rx callback bound to one settings widget and one channel; it discards whatever value it
 * receives, and each call passes both captured references to
 * WidgetChannelGroupDMSettings.leaveGroup.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;

final class GroupDMSettingsChannelAction implements rx.functions.Action1 {
  private final WidgetChannelGroupDMSettings settings;
  private final ModelChannel channel;

  GroupDMSettingsChannelAction(WidgetChannelGroupDMSettings settings, ModelChannel channel) {
    this.settings = settings;
    this.channel = channel;
  }

  @Override
  public final void call(Object id) {
    WidgetChannelGroupDMSettings.leaveGroup(settings, channel);
  }
}
