/*
 * Shows a guild's roles in a list, with a button to create a new role. The adapter is built once
 * when the view is created, with the guild id from the launching intent. On each create or resume,
 * the guild and its sorted roles are combined into RoleListData, which sets the title, fills the
 * adapter and rebinds the create button. A missing guild closes the screen, and creating a role
 * sends a request and shows a toast on success.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.rest.RestAPI;

import java.util.List;

import rx.Observable;

/**
 * The guild's roles, highest first, each in its colour.
 */
public class WidgetServerSettingsRolesList extends AppFragment {

  @BindView(R.id.server_settings_roles_recycler) RecyclerView recycler;
  @BindView(R.id.server_settings_roles_create) View create;

  /**
   * Made in onCreateView and used only by configureUI, so the view must exist before the stream
   * delivers data.
   */
  private WidgetServerSettingsRolesListAdapter adapter;

  public static void launch(Context context, long guildId) {
    Intent intent = new Intent();
    intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);
    ScreenAux.start(context, ScreenAux.ScreenType.SERVER_SETTINGS_ROLES, intent);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_server_settings_roles;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getAppActivity().getSupportActionBar() != null) {
      getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    // The guild id is read from the intent both here and in onCreateViewOrOnResume, and defaults
    // to -1 when absent.
    long guildId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L);
    adapter = MGRecyclerAdapter.configure(new WidgetServerSettingsRolesListAdapter(recycler, guildId));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    long guildId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L);
    // Each sorted list is mapped role by role to row data and collected. switchMap drops a mapping
    // still in progress when a newer list arrives. A null guild maps to null data so configureUI
    // closes the screen, and the raw (List) cast changes only the element type.
    Observable.combineLatest(
            StoreStream.getGuilds().get(guildId),
            StoreStream.getGuilds().getSortedRoles(guildId)
                .switchMap(roles -> Observable.from(roles).map(RolesListMapper.getInstance()).toList()),
            (guild, roles) -> guild == null ? null : new RoleListData(guild, (List<WidgetServerSettingsRolesListAdapter.RoleItemData>) (List) roles))
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(this::configureUI, getClass()));
  }

  /**
   * Runs on every distinct emission: the title, rows and create listener are all refreshed from
   * the newest data.
   */
  final void configureUI(RoleListData data) {
    if (data == null) {
      if (getActivity() != null) {
        getActivity().finish();
      }
      return;
    }
    if (getAppActivity().getCustomViewTitle() != null) {
      getAppActivity().getCustomViewTitle().setTitle(R.string.roles);
      getAppActivity().getCustomViewTitle().setSubtitle(data.guild.getName());
    }
    adapter.setData(data.roles);
    // The listener is rebuilt with the current data, so create always uses the guild being shown.
    create.setOnClickListener(RoleCreateClickListener.create(this, data));
  }

  /**
   * A new role, shown when the guild update from the server lists it.
   */
  static void onCreateRoleClick(WidgetServerSettingsRolesList list, RoleListData data) {
    // Only the guild id is sent; the new role's details are not set here.
    RestAPI.getApi().createRole(data.guild.getId())
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(list))
        .compose(AppTransformers.subscribeWithRestClient(new RoleCreatedAction(list), list));
  }

  static void onRoleCreated(WidgetServerSettingsRolesList list) {
    // Shows a toast only and leaves the list unchanged.
    AppToast.show(list, R.string.role_created);
  }

  static WidgetServerSettingsRolesListAdapter.RoleItemData toRoleItem(ModelGuildRole role) {
    // The row's equality is the role's equality, which decides whether a changed role makes
    // RoleListData differ.
    return new WidgetServerSettingsRolesListAdapter.RoleItemData(role);
  }

  /**
   * Equality compares the guild and the whole row list, so a change to any role lets the new data
   * through the distinct step. For example, a guild hash of 3 and a list hash of 5 give 3 * 59 + 5
   * = 182.
   */
  static final class RoleListData {
    final ModelGuild guild;
    final List<WidgetServerSettingsRolesListAdapter.RoleItemData> roles;

    RoleListData(ModelGuild guild, List<WidgetServerSettingsRolesListAdapter.RoleItemData> roles) {
      this.guild = guild;
      this.roles = roles;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof RoleListData && guild.equals(((RoleListData) o).guild) && roles.equals(((RoleListData) o).roles);
    }

    @Override
    public int hashCode() {
      return guild.hashCode() * 59 + roles.hashCode();
    }
  }
}
