/*
 * Lists guild roles as candidates for a new overwrite on a channel. The channel id comes from the
 * intent, and each channel emission is passed to ChannelRolesLoader, which switchMap turns into
 * the stream of AddRoleItem values. configureUI then either closes the screen or replaces the
 * adapter's roles. Picking a role creates an overwrite for it with nothing allowed or denied and
 * closes the screen.
 */
package com.caldavio.widgets.channels;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelPermissionOverwrite;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import java.util.List;

/**
 * The guild's roles that have no overwrite on the channel yet; picking one adds an empty overwrite
 * for it, to be edited from the overview.
 */
public class WidgetChannelSettingsPermissionsAddRole extends AppFragment {
  private SimpleRolesAdapter rolesAdapter;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_channel_settings_permissions_add_role;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    rolesAdapter = MGRecyclerAdapter.configure(new SimpleRolesAdapter((RecyclerView) view.findViewById(R.id.channel_permissions_add_role_list)));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // Id 0 is used when the extra is missing.
    long channelId = getActivity().getIntent().getLongExtra(WidgetChannelSettingsPermissionsOverview.INTENT_EXTRA_CHANNEL_ID, 0L);
    StoreStream.getChannels().get(channelId)
        .switchMap(new ChannelRolesLoader(channelId))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(item -> configureUI((AddRoleItem) item), getClass()));
  }

  private void configureUI(AddRoleItem item) {
    // Both a null item and missing MANAGE_ROLES close the screen, as on the other permission
    // screens.
    if (item == null || !ModelPermissions.can(WidgetChannelSettingsPermissionsOverview.MANAGE_ROLES, item.permissions)) {
      getActivity().finish();
      return;
    }
    // Each emission replaces the whole role list and binds clicks to this emission's channel.
    rolesAdapter.setRoles(item.roles, role -> addOverwrite(item.channel, role));
  }

  private void addOverwrite(ModelChannel channel, ModelGuildRole role) {
    // The role's id is both the path target and the overwrite id. Allow and deny of 0 create an
    // overwrite that changes nothing, and success only closes the screen.
    RestAPI.getApi().updatePermissionOverwrites(channel.getId(), role.getId(), new RestAPIParams.ChannelPermissionOverwrites(role.getId(), ModelPermissionOverwrite.TYPE_ROLE, 0, 0))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(ignored -> getActivity().finish(), this));
  }

  /**
   * One load result: channel, guild, current user, the user's permission bits as an Integer, and
   * the role rows to offer.
   */
  static final class AddRoleItem {
    final ModelUser me;
    final ModelGuild guild;
    final ModelChannel channel;
    final Integer permissions;
    final List<SimpleRolesAdapter.RoleItem> roles;

    AddRoleItem(ModelUser me, ModelGuild guild, ModelChannel channel, Integer permissions, List roles) {
      this.me = me;
      this.guild = guild;
      this.channel = channel;
      this.permissions = permissions;
      this.roles = roles;
    }
  }
}
