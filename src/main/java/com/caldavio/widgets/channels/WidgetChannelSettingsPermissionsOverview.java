/*
 * Lists a guild channel's permission overwrites as two lists, roles and members, and opens the
 * editor or an add screen from them. The channel's store stream goes through
 * ChannelOverwritesLoader into OverviewItem values. Each one either closes the screen for lack of
 * MANAGE_ROLES or refills both adapters and rebinds the add buttons. The intent extra keys and
 * MANAGE_ROLES declared here are shared by the edit and add screens, so they must stay in step
 * with those readers.
 */
package com.caldavio.widgets.channels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelPermissionOverwrite;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;

import com.discorb.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The permission overwrites of a guild channel: the roles and the members that have one, each
 * opening its editor, and the ways to add one for another role or member.
 */
public class WidgetChannelSettingsPermissionsOverview extends AppFragment {
  static final String INTENT_EXTRA_CHANNEL_ID = "INTENT_EXTRA_CHANNEL_ID";
  static final String INTENT_EXTRA_TARGET_ID = "INTENT_EXTRA_TARGET_ID";
  static final String INTENT_EXTRA_TARGET_TYPE = "INTENT_EXTRA_TARGET_TYPE";
  /**
   * Bit 28 (268435456) is the permission every screen in this package checks before it shows
   * anything.
   */
  static final int MANAGE_ROLES = 1 << 28;

  private SimpleRolesAdapter rolesAdapter;
  private SimpleMembersAdapter membersAdapter;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_channel_settings_permissions_overview;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    rolesAdapter = MGRecyclerAdapter.configure(new SimpleRolesAdapter((RecyclerView) view.findViewById(R.id.channel_permissions_overview_roles)));
    membersAdapter = MGRecyclerAdapter.configure(new SimpleMembersAdapter((RecyclerView) view.findViewById(R.id.channel_permissions_overview_members)));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // Id 0 is used when the extra is missing.
    long channelId = getActivity().getIntent().getLongExtra(INTENT_EXTRA_CHANNEL_ID, 0L);
    StoreStream.getChannels().get(channelId)
        .switchMap(new ChannelOverwritesLoader(channelId))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(item -> configureUI((OverviewItem) item), getClass()));
  }

  private void configureUI(OverviewItem item) {
    if (item == null || !ModelPermissions.can(MANAGE_ROLES, item.permissions)) {
      getActivity().finish();
      return;
    }
    List<SimpleRolesAdapter.RoleItem> roles = new ArrayList<>();
    // Role overwrites whose role is not in the guild's role map are skipped, so a stale overwrite
    // never appears.
    for (Long roleId : OverviewItem.getOverwriteIds(item.channel, OverviewItem.TYPE_ROLE)) {
      ModelGuildRole role = item.roles.get(roleId);
      if (role != null) {
        roles.add(new SimpleRolesAdapter.RoleItem(role));
      }
    }
    // Relies on RoleItem's natural ordering; the map's iteration order is not used for display.
    Collections.sort(roles);
    // The editor reads these three extras back, so the type string must be the
    // ModelPermissionOverwrite constant it tests against.
    rolesAdapter.setRoles(roles, role -> edit(item.channel, role.getId(), ModelPermissionOverwrite.TYPE_ROLE));
    // Member rows come from the item as they are, with no filtering or sorting here.
    membersAdapter.setMembers(item.members, user -> edit(item.channel, user.getId(), ModelPermissionOverwrite.TYPE_MEMBER));
    // Rebound on every emission, so the listeners always hold the latest item.
    getView().findViewById(R.id.channel_permissions_overview_add_role).setOnClickListener(PermissionsAddRoleClickListener.create(this, item));
    getView().findViewById(R.id.channel_permissions_overview_add_member).setOnClickListener(PermissionsAddMemberClickListener.create(this, item));
  }

  private void edit(ModelChannel channel, long targetId, String type) {
    // Starts the edit screen with the channel id, the target id and the type string that
    // WidgetChannelSettingsEditPermissions reads back.
    ScreenAux.start(getContext(), ScreenAux.ScreenType.CHANNEL_PERMISSIONS_EDIT, new Intent().putExtra(INTENT_EXTRA_CHANNEL_ID, channel.getId())
        .putExtra(INTENT_EXTRA_TARGET_ID, targetId).putExtra(INTENT_EXTRA_TARGET_TYPE, type));
  }

  static void openAddRole(WidgetChannelSettingsPermissionsOverview overview, OverviewItem item) {
    // The add screens receive only the channel id and load everything else themselves.
    start(overview.getContext(), ScreenAux.ScreenType.CHANNEL_PERMISSIONS_ADD_ROLE, item.channel);
  }

  static void openAddMember(WidgetChannelSettingsPermissionsOverview overview, OverviewItem item) {
    start(overview.getContext(), ScreenAux.ScreenType.CHANNEL_PERMISSIONS_ADD_MEMBER, item.channel);
  }

  private static void start(Context context, ScreenAux.ScreenType type, ModelChannel channel) {
    ScreenAux.start(context, type, new Intent().putExtra(INTENT_EXTRA_CHANNEL_ID, channel.getId()));
  }

  static final class OverviewItem {
    /**
     * Selectors for getOverwriteIds only; the overwrite models store their type as a string.
     */
    static final int TYPE_ROLE = 0;
    static final int TYPE_MEMBER = 1;

    final ModelUser me;
    final ModelGuild guild;
    final ModelChannel channel;
    final int permissions;
    final Map<Long, ModelGuildRole> roles;
    final List<SimpleMembersAdapter.MemberItem> members;

    OverviewItem(ModelUser me, ModelGuild guild, ModelChannel channel, int permissions, Map roles, List members) {
      this.me = me;
      this.guild = guild;
      this.channel = channel;
      this.permissions = permissions;
      this.roles = roles;
      this.members = members;
    }

    /**
     * The ids of the channel's role (type 0) or member (type 1) overwrites.
     */
    static Collection<Long> getOverwriteIds(ModelChannel channel, int type) {
      // Only TYPE_MEMBER selects member overwrites; any other int, not just TYPE_ROLE, selects
      // role overwrites.
      String wanted = type == TYPE_MEMBER ? ModelPermissionOverwrite.TYPE_MEMBER : ModelPermissionOverwrite.TYPE_ROLE;
      List<Long> ids = new ArrayList<>();
      // A channel with no overwrite map yields an empty list rather than null.
      if (channel.getPermissionOverwrites() != null) {
        // Ids come in the map's value iteration order, which is why configureUI sorts the roles it
        // builds.
        for (ModelPermissionOverwrite overwrite : channel.getPermissionOverwrites().values()) {
          if (wanted.equals(overwrite.getType())) {
            ids.add(overwrite.getId());
          }
        }
      }
      return ids;
    }
  }
}
