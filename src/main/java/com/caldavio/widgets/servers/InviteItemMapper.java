/*
 * Rx map step that wraps each invite in a list item tagged with the guild id given at
 * construction, so every item from one mapper shares that id.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelInvite;

import rx.functions.Func1;

final class InviteItemMapper implements Func1<ModelInvite, WidgetServerSettingsInstantInvites.Model.InviteItem> {
  private final long guildId;

  InviteItemMapper(long guildId) {
    this.guildId = guildId;
  }

  @Override
  public final WidgetServerSettingsInstantInvites.Model.InviteItem call(ModelInvite invite) {
    return new WidgetServerSettingsInstantInvites.Model.InviteItem(invite, guildId);
  }
}
