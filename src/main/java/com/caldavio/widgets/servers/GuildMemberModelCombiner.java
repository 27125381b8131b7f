/*
 * Builds the edit-member screen's item from the guild, the member, the guild's roles and the
 * permission value, listing each assignable role with whether the member holds it.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.functions.Func4;

/**
 * The edit-member screen's model for user userId: null when they are not a member, or when the
 * signed-in user may not manage members (kick, bit 2).
 */
final class GuildMemberModelCombiner implements Func4<ModelGuild, ModelGuildMember.Computed, Map<Long, ModelGuildRole>, Integer, WidgetServerSettingsEditMember.MemberItem> {
  private final ModelUser user;
  private final long userId;

  GuildMemberModelCombiner(ModelUser user, long userId) {
    this.user = user;
    this.userId = userId;
  }

  @Override
  public WidgetServerSettingsEditMember.MemberItem call(ModelGuild guild, ModelGuildMember.Computed member, Map<Long, ModelGuildRole> roles, Integer permissions) {
    // Null unless all of these hold: guild and member are present, the held user's id equals
    // userId, and permission value 2 passes ModelPermissions.can. Failing any one of them is
    // enough.
    if (guild == null || member == null || user.getId() != userId || !ModelPermissions.can(2, permissions)) {
      return null;
    }
    List<WidgetServerSettingsEditMember.MemberRoleItem> roleItems = new ArrayList<>();
    // The item is created before its roles so that each role row can point back to it; roleItems
    // is filled afterwards.
    WidgetServerSettingsEditMember.MemberItem item = new WidgetServerSettingsEditMember.MemberItem(guild, user, member.getNick(), roleItems);
    // Copied into a new list so that sorting leaves the map untouched; the order comes from
    // ModelGuildRole's natural ordering.
    List<ModelGuildRole> sorted = new ArrayList<>(roles.values());
    Collections.sort(sorted);
    for (ModelGuildRole role : sorted) {
      // The @everyone role has the guild's id; managed roles belong to integrations.
      if (role.getId() != guild.getId() && !role.isManaged()) {
        // The flag records whether the member's role ids contain this role's id.
        roleItems.add(new WidgetServerSettingsEditMember.MemberRoleItem(role, member.getRoles().contains(role.getId()), item));
      }
    }
    return item;
  }
}
