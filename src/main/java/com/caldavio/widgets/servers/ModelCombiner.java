/*
 * Builds the channels screen's model from the user, the guild, the permission value, the channel
 * list and the roles map, marking every channel row with one shared manage flag.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.mg_recycler.CategoricalDragAndDropAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Func5;

/**
 * Builds the channels screen's model from the user, the guild, the user's guild permissions, the
 * sorted channels and the roles. A missing guild gives null, which closes the screen.
 */
final class ModelCombiner implements Func5<ModelUser, ModelGuild, Integer, List<ModelChannel>, Map<Long, ModelGuildRole>, WidgetServerSettingsChannels.Model> {
  /**
   * Stateless, so create returns this same shared instance every time.
   */
  private static final ModelCombiner INSTANCE = new ModelCombiner();

  private ModelCombiner() {
  }

  static ModelCombiner create() {
    return INSTANCE;
  }

  @Override
  public WidgetServerSettingsChannels.Model call(ModelUser user, ModelGuild guild, Integer permissions, List<ModelChannel> channels, Map<Long, ModelGuildRole> roles) {
    if (user == null || guild == null) {
      return null;
    }
    // Manage channels (bit 16), or owning the guild.
    boolean canManage = guild.isOwner(user.getId())
        || ModelPermissions.canAndIsElevated(16, permissions, user.isMfaEnabled(), guild.getMfaLevel());
    // Sized to the channel count and filled in the incoming order; no sorting happens here.
    List<CategoricalDragAndDropAdapter.Payload> items = new ArrayList<>(channels.size());
    for (ModelChannel channel : channels) {
      // Every row gets the same canManage value, so the user can manage either all rows or none.
      items.add(new WidgetServerSettingsChannelsAdapter.ChannelItem(channel, canManage));
    }
    return new WidgetServerSettingsChannels.Model(canManage, guild, items);
  }
}
