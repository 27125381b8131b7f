package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserGuildSettings;

import rx.functions.Func4;

/**
 * Turns four values into one settings row for the channel captured at construction.
 */
final class TextChannelSettingsCombiner implements Func4 {
  private final ModelChannel channel;

  @Override
  public final Object call(Object guildValue, Object meValue, Object settingsValue, Object permissionsValue) {
    // The inputs arrive as guild, current user, guild settings, then the permissions, and each is
    // cast in that order. A value of the wrong type throws ClassCastException.
    ModelChannel channel = this.channel;
    ModelGuild guild = (ModelGuild) guildValue;
    ModelUser meUser = (ModelUser) meValue;
    ModelUserGuildSettings settings = (ModelUserGuildSettings) settingsValue;
    Integer permissions = (Integer) permissionsValue;
    // Null is emitted unless guild, user, settings and channel are all present; null permissions are
    // passed through unchecked.
    return (guild != null && meUser != null && channel != null && settings != null) ? new WidgetTextChannelSettings.TextChannelItem(guild, meUser, settings, channel, permissions) : null;
  }

  TextChannelSettingsCombiner(ModelChannel channel) {
    this.channel = channel;
  }
}
