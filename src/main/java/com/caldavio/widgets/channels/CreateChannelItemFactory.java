/*
 * Builds one create-channel item from user, guild, permissions and roles, plus the item type fixed
 * at construction. Every item one instance makes carries that same type.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;

import java.util.List;

import rx.functions.Func4;

final class CreateChannelItemFactory implements Func4 {
  /**
   * Stored as given, with no check on its value.
   */
  private final int itemType;

  CreateChannelItemFactory(int itemType) {
    this.itemType = itemType;
  }

  @Override
  public final Object call(Object userValue, Object guildValue, Object permissionsValue, Object rolesValue) {
    ModelUser user = (ModelUser)userValue;
    ModelGuild guild = (ModelGuild)guildValue;
    Integer permissions = (Integer)permissionsValue;
    List roles = (List)rolesValue;
    // Returns null unless guild, permissions, roles and user are all present.
    return guild != null && permissions != null && roles != null && user != null
        ? new WidgetCreateChannel.CreateChannelItem(user, guild, permissions, itemType, roles) : null;
  }
}
