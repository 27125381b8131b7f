package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;

import java.util.List;

import rx.functions.Func4;

/**
 * The item type is fixed at construction and is not part of the null check.
 */
final class CreateChannelItemFactory implements Func4 {
  private final int itemType;

  CreateChannelItemFactory(int itemType) {
    this.itemType = itemType;
  }

  @Override
  public final Object call(Object user, Object guild, Object discriminator, Object roles) {
    int itemType = this.itemType;
    ModelUser modelUser = (ModelUser)user;
    ModelGuild modelGuild = (ModelGuild)guild;
    Integer discriminatorValue = (Integer)discriminator;
    List roleList = (List)roles;
    // Returns null unless guild, discriminator, roles and user are all present.
    return modelGuild != null && discriminatorValue != null && roleList != null && modelUser != null
        ? new WidgetCreateChannel.CreateChannelItem(modelUser, modelGuild, discriminatorValue, itemType, roleList) : null;
  }
}
