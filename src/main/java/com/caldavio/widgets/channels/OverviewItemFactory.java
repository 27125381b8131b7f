/*
 * Builds the permissions overview item from guild, current user, channel permissions, roles map
 * and member item list, in that argument order. This matches the sources ChannelOverwritesLoader
 * combines, and the channel is fixed at construction.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;

import java.util.List;
import java.util.Map;

import rx.functions.Func5;

final class OverviewItemFactory implements Func5 {
  private final ModelChannel channel;

  OverviewItemFactory(ModelChannel channel) {
    this.channel = channel;
  }

  @Override
  public final Object call(Object guildValue, Object userValue, Object permissionsValue, Object rolesValue, Object membersValue) {
    ModelChannel channel = this.channel;
    ModelGuild guild = (ModelGuild)guildValue;
    ModelUser user = (ModelUser)userValue;
    Integer permissions = (Integer)permissionsValue;
    Map roles = (Map)rolesValue;
    List members = (List)membersValue;
    // A null roles map or member list still goes into the item. A null permissions value gives
    // null here, before intValue could throw.
    return user != null && guild != null && channel != null && permissions != null
        ? new WidgetChannelSettingsPermissionsOverview.OverviewItem(user, guild, channel, permissions.intValue(), roles, members)
        : null;
  }
}
