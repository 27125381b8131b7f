/*
 * Builds one add-member item from the channel given at construction and four inputs that arrive in
 * the order user, guild, permissions, items, or null when the item cannot be built.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;

import java.util.List;

import rx.functions.Func4;

final class AddMemberItemFactory implements Func4 {
  private final ModelChannel channel;

  AddMemberItemFactory(ModelChannel channel) {
    this.channel = channel;
  }

  @Override
  public final Object call(Object userValue, Object guildValue, Object permissionsValue, Object itemsValue) {
    ModelChannel channel = this.channel;
    ModelUser user = (ModelUser)userValue;
    ModelGuild guild = (ModelGuild)guildValue;
    Integer permissions = (Integer)permissionsValue;
    List items = (List)itemsValue;
    // The permissions value is not checked, so a null Integer goes into the item. A null channel,
    // guild, user or item list gives null instead of an item.
    return channel != null && guild != null && user != null && items != null
        ? new WidgetChannelSettingsPermissionsAddMember.AddMemberItem(user, guild, channel, permissions, items) : null;
  }
}
