/*
 * Builds one add-role item from the channel given at construction and four inputs in the order
 * guild, user, permissions, items. ChannelRolesLoader uses it as the combiner of its
 * combineLatest, so it runs again whenever any source emits.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;

import java.util.List;

import rx.functions.Func4;

final class AddRoleItemFactory implements Func4 {
  private final ModelChannel channel;

  AddRoleItemFactory(ModelChannel channel) {
    this.channel = channel;
  }

  @Override
  public final Object call(Object guildValue, Object userValue, Object permissionsValue, Object itemsValue) {
    ModelChannel channel = this.channel;
    ModelGuild guild = (ModelGuild)guildValue;
    ModelUser user = (ModelUser)userValue;
    Integer permissions = (Integer)permissionsValue;
    List items = (List)itemsValue;
    // Only channel, guild and user are checked, so null permissions or a null item list still go
    // into the item.
    return channel != null && guild != null && user != null
        ? new WidgetChannelSettingsPermissionsAddRole.AddRoleItem(user, guild, channel, permissions, items) : null;
  }
}
